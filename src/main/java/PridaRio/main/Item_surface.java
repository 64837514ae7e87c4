/*
 * Hosts the item game. The inner DrawThread starts once the surface exists, loops drawing the
 * background, items, the player's ball and a pause button, and checks for one collision per frame.
 * Two handlers built in the thread's constructor run on the creating thread's looper: one adds an
 * item every 3 s, and the other times a speed effect. The thread and the UI thread share canRun,
 * isWait, speed and mItems. canRun ends the loop and both handler chains, and isWait makes the
 * loop wait until notified.
 */
package PridaRio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Random;

public class Item_surface extends SurfaceView implements SurfaceHolder.Callback {
	SurfaceHolder mHolder;
    DrawThread mThread;
    Context mContext;
    
    static final int MAKE_ITEM = 1, BTN = 2; 
    
    public Item_surface(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceHolder holder = getHolder();
        holder.addCallback(this);
        mHolder = holder;
        mContext = context;
        mThread = new DrawThread(holder, context);
        setFocusable(true); // make the view focusable so it can handle events
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceCreated(SurfaceHolder holder) { //This surface view work from after surface is created.     
        mThread.start();
    }

    /**
     * Tells the drawing thread to stop, then blocks until it ends, retrying on interrupt. A
     * paused thread is woken, so it sees canRun is cleared.
     */
    public void surfaceDestroyed(SurfaceHolder holder){
        mThread.StopThread();
        boolean retry = true;
        while (retry) {
            try {
                mThread.join();
                retry = false;
            } catch (InterruptedException e){
            }
        }
    }
    
    public void StopGame() {
		mThread.StopThread();
	}
    
    public void PauseGame() {
		mThread.PauseNResume(true);
	}
    
    public void ResumeGame() {
		mThread.PauseNResume(false);
	}
    
    public void RestartGame() {
    	// A Thread object can be started only once, so a restart builds a new DrawThread with a
    	// fresh ball, score 0 and speed 1. The old thread is told to stop but is not joined.
    	mThread.StopThread();
    	mThread = null;
    	mThread = new DrawThread(mHolder, mContext);
    	mThread.start();	
    }
       
    public boolean onTouchEvent(MotionEvent event) {
    	// Only ACTION_DOWN reaches the pause test. Returning false when the button is missed means
    	// the rest of that gesture is not delivered to this view.
    	if (event.getAction() == MotionEvent.ACTION_DOWN)
    		return mThread.onTouch_Pause(event);
    	return false;
	}
    
    class DrawThread extends Thread {
    	Paint Pnt, pnt_pause;
        /**
         * With btn_rad 40, the pause button's centre is (width-45, 45).
         */
        int eat_cnt = 0, width, height, btn_rad = 40;	// variable for eating cnt(score), width and height is surface size, pause button radius
        SurfaceHolder mHolder;
        Context mContext;
        MyBall me;
        Bitmap back;
        float speed = 1;
        int speed_time_counter = 0;
        
        ArrayList<Items> mItems = new ArrayList<Items>();
                
        /**
         * canRun false ends run and both handler chains. isWait true pauses drawing, ball
         * movement, item creation and the speed countdown.
         */
        boolean canRun = true, isWait = false;
        
        Handler myHandler = new Handler() {
        	@Override
        	public void handleMessage(Message msg) {
        		// The chain reposts itself every 3000 ms while canRun holds, even when the ball is
        		// dead or the game is paused, so item creation resumes without a new post.
        		if(canRun) {
	        		if (!me.dead && !isWait)
	        			makeItem();
	        		myHandler.sendEmptyMessageDelayed(MAKE_ITEM, 3000);
        		}
        	}
        };
        
        Handler speedHandler = new Handler() {
        	@Override
        	public void handleMessage(Message msg) {
        		if (canRun) {
	        		if (!me.dead && !isWait)
	        			speed_time_counter += 1000;
	        		// Counts whole seconds of play. The seventh tick makes 7000, the first value
	        		// above 6000, so speed returns to 1 and the chain ends until crash starts
	        		// another.
	        		if (speed_time_counter > 6000) {
	        			speed = 1;
	        			speed_time_counter = 0;	        			
	        		}else
	        			speedHandler.sendEmptyMessageDelayed(0, 1000);
        		}
        	}
        };
        
        DrawThread(SurfaceHolder Holder, Context context) {
            mHolder = Holder;
            mContext = context;
            Display dis = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            width = dis.getWidth();
            height = dis.getHeight();
            me = new MyBall(context, width, height, MyBall.SURVIVE);
            Pnt = new Paint();
            Pnt.setStyle(Paint.Style.STROKE);
            Pnt.setStrokeWidth(5);
            Pnt.setColor(Color.WHITE);
            Pnt.setAntiAlias(true);
            pnt_pause = new Paint();
            pnt_pause.setStyle(Paint.Style.FILL);
            pnt_pause.setColor(Color.RED);
            pnt_pause.setAntiAlias(true);           
            back = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_back);
            back = Bitmap.createScaledBitmap(back, width, height, false);
            myHandler.sendEmptyMessageDelayed(MAKE_ITEM, 2000);
        }
        
		public void makeItem() {
			Random rnd = new Random();
			int x, y;
			// x lies in 50..width-51; with width 720, nextInt(620)+50 gives 50 to 669. y lies in
			// 50..height-151. A width of 100 or less, or a height of 200 or less, makes nextInt
			// throw.
			x = rnd.nextInt(width-100) + 50;
			y = rnd.nextInt(height-200) + 50; // prevent that item is generated on soft key
			// myHandler adds on the UI thread while run() draws and crash() removes, so both
			// hold mItems.
			synchronized (mItems) {
				mItems.add(new Items(mContext, x, y, width, height));
			}
		}
        
        public void move_MyBall(float _x, float _y){
        	// Tilt is ignored while paused. Otherwise it is multiplied by speed, so a slowing item
        	// gives one fifth of the movement and a speeding item three times as much.
        	if (!isWait)
        		me.Move(_x*speed, _y*speed);
        }

        public void crash() {  // after ball eat items this method will be excuted
        	int i;
        	double pita;        	
            // run calls this while holding mItems, so the list cannot change during the loop. The
            // break means at most one item is eaten per frame.
            for (i = 0; i < mItems.size(); i++) {
                pita = Math.sqrt(Math.pow(mItems.get(i).x - me.x, 2) + Math.pow(mItems.get(i).y - me.y, 2));
                if (pita <= mItems.get(i).rad + me.img_wd) {
                	// Kind 0 slows, kind 1 speeds up and kind 2 only scores. Both speed effects
                	// restart the 7 s timer: the running tick chain is dropped, so only one counts.
                	switch (mItems.get(i).kind){
                	case 0: 
                		speed = 0.2f;
                		speed_time_counter = 0;
                		speedHandler.removeMessages(0);
                		speedHandler.sendEmptyMessageDelayed(0, 1000);                	
	        			break;
                	case 1:
                		speed = 3;
                		speed_time_counter = 0;
                		speedHandler.removeMessages(0);
                		speedHandler.sendEmptyMessageDelayed(0, 1000); 
	        			break;
                	}
                    // Removal and scoring apply to every kind, including kind 2, which matches
                    // neither switch case.
                    mItems.remove(i);                    
                    eat_cnt++;
                    break;
                }
            }
        }
       
        
        @Override
        public void run() {
			while (canRun) {
                Canvas canvas = null;
                synchronized (mHolder) {
	                canvas = mHolder.lockCanvas();
					// A null canvas, as when the surface is unavailable, ends run without posting
					// a frame.
					if (canvas == null)
						return;
					canvas.drawBitmap(back, 0, 0, null);
					synchronized (mItems) {
						for (int idx = 0; idx < mItems.size(); idx++) {
		                	mItems.get(idx).Draw(canvas); // display items     
		                }                                    
		                me.Draw(canvas); // display myBall  
		                crash(); 
					}
	                // The outer white ring and inner dot form the pause button that onTouch_Pause
	                // tests against.
	                canvas.drawCircle(width-btn_rad-5, btn_rad+5, btn_rad, Pnt);
	                canvas.drawCircle(width-btn_rad-5, btn_rad+5, btn_rad/4, pnt_pause);	                
	                mHolder.unlockCanvasAndPost(canvas);
                 }
                // The pause check comes after a frame is posted, so the screen keeps the last
                // frame. wait returns on a notify from PauseNResume or StopThread.
                synchronized(this){
                	if(isWait)
                		try {                			
							wait();
						} catch (Exception e) {}
                }
            }
        }
        
        public void StopThread() {
            // The flag is set before notify, so a woken thread sees it when the while loop
            // rechecks.
            canRun = false;
            synchronized (this) {
                this.notify();
            }
        }
        
        public void PauseNResume(boolean wait) {
        	isWait = wait;
        	synchronized (this) {
                this.notify();
            }
        }
        
        public float getTextSize(int n) {
			// Uses integer division: a height of 1280 with n of 7 gives 182.
			return height / n;
		}
        
        public boolean onTouch_Pause(MotionEvent event) {
        	boolean flag = false;
        	double distance, x, y;
			x = event.getX();
			y = event.getY();
			distance = Math.sqrt(Math.pow(x - (width - btn_rad - 5), 2) + Math.pow(y - (btn_rad + 5), 2));
			// A touch within the button radius while the ball is alive toggles pause. The dot
			// turns green while paused and red while running.
			if (distance < btn_rad && !me.dead) {
				flag = true;
				if (isWait) { 
					pnt_pause.setColor(Color.RED);
					PauseNResume(false);
				} else {
					pnt_pause.setColor(Color.GREEN);
					PauseNResume(true);
				}
			}
			return flag;
		}
    }   
}
