/*
 * Runs the mode-selection screen. onCreate sizes the views from the display, wires the three mode
 * images to one click listener and, after 1500 ms, clears the opening flag of the MyOpening view.
 * A click swaps that image, shows the loading text, calls endHandler and starts the matching
 * activity for a result. onActivityResult hides the text, restores the image chosen by request
 * code and calls reHandler.
 */
package PridaRio.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class Ball_GameActivity extends Activity {
	ImageView imageView_eatMode, imageView_timeMode, imageView_itemMode, imageView_title;
	TextView tv_load;
    int width, height; //window size
    boolean opening = true;
    Handler mHandler;
    MyOpening mOpening;
    
    /**
     * These are the request codes passed to startActivityForResult, and onActivityResult tells the
     * modes apart by them.
     */
    static final int TIME_MODE = 1;
    static final int EAT_MODE = 2;
    static final int ITEM_MODE = 3;
    
    	
	public void onCreate(Bundle savedInstanceState) { //set the windowsize and find the each components
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.main);          
        Display dis = ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        
        width = dis.getWidth();
        height = dis.getHeight();
        
        mOpening = (MyOpening)findViewById(R.id.myopening);
        
        tv_load = (TextView)findViewById(R.id.main_text_loading);
        // The text size follows the screen width, so a display 720 pixels wide gives a size value
        // of 72.
        tv_load.setTextSize(width/10);
        
        imageView_eatMode = (ImageView)findViewById(R.id.imageView_eatMode);
        // The padding scales with height: at 1280 pixels the top is 25 and the bottom is 106.
        imageView_eatMode.setPadding(0, height/50, 0, height/12);
        imageView_eatMode.setOnClickListener(mClick);
        
        imageView_timeMode = (ImageView)findViewById(R.id.imageView_timeMode);
        imageView_timeMode.setOnClickListener(mClick);
        
        imageView_itemMode = (ImageView)findViewById(R.id.imageview_itemmode);
        imageView_itemMode.setOnClickListener(mClick);
        
        imageView_title = (ImageView)findViewById(R.id.imageView_title);
        imageView_title.setPadding(0, height/10, 0, 0);      
 
        mHandler = new Handler () {
        	@Override
        	public void handleMessage(Message msg) { //Delayed finishing opening
        		mOpening.opening = false;
        	}
        };
        // The handler ignores the message's what value, so 0 is arbitrary; only the 1500 ms delay
        // matters.
        mHandler.sendEmptyMessageDelayed(0, 1500);       
    }

    @Override
	protected void onResume(){
    	
    	super.onResume();
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       
    	tv_load.setVisibility(View.INVISIBLE);
    	// Any code other than TIME_MODE or EAT_MODE lands in the last branch, not only ITEM_MODE.
    	if(requestCode==TIME_MODE) //3 modes have individual request code
    	{
    		imageView_timeMode.setImageResource(R.drawable.time1);
    	}
    	else if(requestCode==EAT_MODE)
    	{
    		imageView_eatMode.setImageResource(R.drawable.eat1);
    	}
    	else
    	{
    		imageView_itemMode.setImageResource(R.drawable.item1);
    	}
    	mOpening.reHandler();
    }
   
    View.OnClickListener mClick = new View.OnClickListener() {
			
		public void onClick(View v) {
			switch(v.getId())
			{
			// Every case follows the same order: pressed image, loading text, endHandler on the
			// opening view, then a launch with that mode's request code.
			case R.id.imageView_eatMode:
				imageView_eatMode.setImageResource(R.drawable.eat2);
				tv_load.setVisibility(View.VISIBLE);
				mOpening.endHandler();
				Intent eatIntent = new Intent(Ball_GameActivity.this, Survive_Mode.class);
				startActivityForResult(eatIntent, EAT_MODE);
				break;
			case R.id.imageView_timeMode:
				imageView_timeMode.setImageResource(R.drawable.time2);
				tv_load.setVisibility(View.VISIBLE);
				mOpening.endHandler();
				Intent timeIntent = new Intent(Ball_GameActivity.this, Time_Mode.class);
				startActivityForResult(timeIntent, TIME_MODE);
				break;
			case R.id.imageview_itemmode:
				imageView_itemMode.setImageResource(R.drawable.item2);
				tv_load.setVisibility(View.VISIBLE);
				mOpening.endHandler();
				Intent itemIntent = new Intent(Ball_GameActivity.this, Item_Mode.class);
				startActivityForResult(itemIntent, ITEM_MODE);
				break;
			}
		}
	};
	
	/**
	 * These are fixed four-slot buffers filled by set_r1 and set_r2.
	 */
	int	r1[] =new int[4];
	int r2[] =new int[4];
	
	/**
	 * Copies _r into r1 element by element. An array longer than four throws
	 * ArrayIndexOutOfBoundsException, and a shorter one leaves the remaining slots as they were.
	 */
	public void set_r1(int []_r)
	{
		for(int i=0; i<_r.length;i++)
			r1[i] = _r[i];
	}
	
	/**
	 * Uses the same copy rules as set_r1, but writes into r2.
	 */
	public void set_r2(int []_r)
	{
		for(int i=0; i<_r.length;i++)
			r2[i] = _r[i];
	}

}
