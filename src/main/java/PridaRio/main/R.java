package PridaRio.main;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int bomb=0x7f020000;
        public static final int eat1=0x7f020001;
        public static final int eat2=0x7f020002;
        public static final int icon3=0x7f020003;
        public static final int item=0x7f020004;
        public static final int item1=0x7f020005;
        public static final int item2=0x7f020006;
        public static final int item_05=0x7f020007;
        public static final int item_def=0x7f020008;
        public static final int item_x2=0x7f020009;
        public static final int main_back=0x7f02000a;
        public static final int main_title=0x7f02000b;
        public static final int myball=0x7f02000c;
        public static final int myblue=0x7f02000d;
        public static final int mygreen=0x7f02000e;
        public static final int mynam=0x7f02000f;
        public static final int myorange=0x7f020010;
        public static final int mypupple=0x7f020011;
        public static final int myred=0x7f020012;
        public static final int myyellow=0x7f020013;
        public static final int time1=0x7f020014;
        public static final int time2=0x7f020015;
    }
    public static final class id {
        public static final int imageView_bomb=0x7f05001a;
        public static final int imageView_bombEffect=0x7f050014;
        public static final int imageView_eatMode=0x7f050009;
        public static final int imageView_timeMode=0x7f05000a;
        public static final int imageView_title=0x7f050008;
        public static final int imageview_itemmode=0x7f05000b;
        public static final int item_surf=0x7f050000;
        public static final int main_text_loading=0x7f05000c;
        public static final int myopening=0x7f050006;
        public static final int progress=0x7f050012;
        public static final int relative=0x7f050015;
        public static final int relative_item=0x7f050001;
        public static final int relative_opening_end=0x7f050007;
        public static final int relative_surv=0x7f05000e;
        public static final int textView_gameover=0x7f050017;
        public static final int textView_gameover_item=0x7f050002;
        public static final int textView_gameover_surv=0x7f05000f;
        public static final int textView_pressMenu=0x7f050003;
        public static final int textView_pressMenu_time=0x7f050018;
        public static final int textView_time=0x7f050016;
        public static final int textview_best_score=0x7f050005;
        public static final int textview_score=0x7f050004;
        public static final int time_surf=0x7f050013;
        public static final int surv_surf=0x7f05000d;
		public static final int textView_eat_num=0x7f050010;
		public static final int textView_best_eat=0x7f050011;
		public static final int textView_bestTime=0x7f050019;
    }
    public static final class layout {
        public static final int item_surface=0x7f030000;
        public static final int main=0x7f030001;
        public static final int survive_surface=0x7f030002;
        public static final int time_surface=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
}
