/*
 * Draws the timed mode on a SurfaceView: an inner thread moves and draws the balls and the
 * player's ball and ends the round when they touch. A Handler adds a new ball every three seconds.
 * The frame loop, the spawn and the bomb's clear each hold mBall's lock, since they run on
 * different threads. Surface creation starts the thread, destruction stops and joins it, and a
 * press on the corner button toggles pause.
 */
package PridaRio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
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

public class Time_surface extends SurfaceView implements SurfaceHolder.Callback{

	static final int MAKE_BALL = 1;
	static final int BTN = 2;

	DrawThread mThread;
	SurfaceHolder mHolder;
	Context mContext;
	
	public Time_surface(Context context , AttributeSet attrs){	
		super(context, attrs);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		mHolder = holder;
		mContext = context;
		mThread = new DrawThread(holder , context);
		setFocusable(true);
	}
	public void surfaceChanged(SurfaceHolder arg0 , int arg1 , int arg2 , int arg3){}
	public void surfaceCreated(SurfaceHolder arg0){
		mThread.start();
	}
	public void surfaceDestroyed(SurfaceHolder arg0){
		mThread.StopThread();
		boolean retry = true;
		while(retry){
			try{
				mThread.join();
				retry = false;
			}catch(InterruptedException e){}
		}
	}
	public void StopGame(){
		mThread.StopThread();
	}
	public void PauseGame(){
		mThread.PauseNResume(true);
	}
	public void ResumeGame(){
		mThread.PauseNResume(false);
	}
	/**
	 * The new DrawThread brings an empty ball list, a live player and its own spawn chain. The old
	 * thread's chain ends at its next tick because its canRun is false.
	 */
	public void RestartGame(){
		mThread.StopThread();
		mThread = null;
		mThread = new DrawThread(mHolder , mContext);
		mThread.start();
	}
	public boolean onTouchEvent(MotionEvent event)
	{
		 switch(event.getAction())
         {
			case MotionEvent.ACTION_DOWN:
				return mThread.thread_onTouch(event);
         }
		return false;
	}	

	class DrawThread extends Thread{
		boolean canRun = true;
		boolean isWait = false;
		Paint Pnt = new Paint();
		Paint pnt_pause = new Paint();
		SurfaceHolder mHolder;
		ArrayList<Ball> mBall = new ArrayList<Ball>();
		MyBall me;
		Bitmap back;
		Context mContext;
		/**
		 * btn_rad scales with the screen: height 1280 gives 64, so the button is centred at
		 * (width-69, 69).
		 */
		int width;int height;int btn_rad;
		DrawThread(SurfaceHolder Holder , Context context){
			mHolder = Holder;
			mContext = context;
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();     
			width = display.getWidth();  
			height = display.getHeight();
			btn_rad = height/20;
			me = new MyBall(context, width , height , MyBall.TIME); 
			Pnt.setStyle(Style.STROKE);
			Pnt.setStrokeWidth(5);
			Pnt.setColor(Color.WHITE);
			Pnt.setAntiAlias(true);
			pnt_pause.setStyle(Style.FILL);
			pnt_pause.setColor(Color.RED);
			pnt_pause.setAntiAlias(true);
			back = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_back);
			back = Bitmap.createScaledBitmap(back, width, height, false);
			// The first ball comes three seconds after construction; until then the list is empty.
			myHandler.sendEmptyMessageDelayed(MAKE_BALL, 3000);
		}
		public void makeBall()
		{
			Random rnd = new Random();
			int x = rnd.nextInt(width-100)+50;
			int y = rnd.nextInt(height-200)+50;
			// The handler adds and the bomb clears on the UI thread while run() walks the list,
			// so each side holds mBall.
			synchronized(mBall){
				mBall.add(new Ball(mContext , x , y , width , height , 2));
			}
		}
		public void move_MyBall(float _x , float _y)
		{
			if(isWait == false)
				me.Move(_x, _y);
		}
		/**
		 * Clears every ball at once for the bomb; spawning goes on at the next handler tick.
		 */
		public void remove_Ball(){synchronized(mBall){mBall.clear();}}

		public void crash()
		{
			// A hit is when the centres are within rad plus img_wd. It marks the player dead and
			// pauses the thread; the activity's timer reads dead to end the round.
			for(Ball tmp : mBall)
			{
				double pita = Math.sqrt(Math.pow(tmp.x-me.x, 2)+Math.pow(tmp.y-me.y, 2));
				if(pita <= (tmp.rad + me.img_wd))
				{
					me.dead = true;
					PauseNResume(true);
					break;
				}
			}
		}
		public void run(){
			while(canRun){
				// Moving and drawing take the lock separately, so a ball can be added or cleared
				// between them.
				synchronized(mBall){
					for(int idx = 0 ; idx < mBall.size() ; idx ++)
					{
						Ball B = mBall.get(idx);
						B.Move(width , height);
					}
				}
				synchronized(mHolder){	
					Canvas canvas = mHolder.lockCanvas();
					if(canvas == null){
						return;
					}
					canvas.drawBitmap(back, 0, 0, null);
					synchronized(mBall){
						for(int i = 0 ; i < mBall.size() ; i ++)
							mBall.get(i).Draw(canvas);
						me.Draw(canvas);
						crash();
					}
					
					//BTN
					canvas.drawCircle(width-btn_rad-5, btn_rad+5, btn_rad, Pnt);
					canvas.drawCircle(width-btn_rad-5, btn_rad+5, btn_rad/4, pnt_pause);
					
					mHolder.unlockCanvasAndPost(canvas);
				}
				synchronized(this){
		        	// After death the thread stays here until StopThread wakes it, since the
		        	// button ignores presses once the player is dead.
		        	if(isWait)
		        		try{wait();}catch(Exception e){}
		        }
			}
		}
		public void StopThread(){
			canRun = false;
			synchronized(this){
				notify();
			}
		}
		public void PauseNResume(boolean wait){
			isWait = wait;
			synchronized(this){
				notify();
			}
		}
		 /**
		  * The Handler is created while DrawThread is constructed, so its messages run on the
		  * constructing thread's looper, not inside run().
		  */
		 Handler myHandler = new Handler()
		 {
		     public void handleMessage(Message msg)
		     {
		    	if(canRun)
		    	{
		    		// Skipped spawns still reschedule, so spawning picks up again after a pause;
		    		// clearing canRun ends the chain.
		    		if(!me.dead && !isWait)
		    			makeBall();
		    		myHandler.sendEmptyMessageDelayed(MAKE_BALL, 3000);
		    	}
		     }
		 };
		 public float getTextSize(int div){return height/div;}
		 public boolean thread_onTouch(MotionEvent event)
		 {
			// Hit-tests against the scaled btn_rad and toggles pause only while the player is
			// alive.
			double distance = Math.sqrt(Math.pow(event.getX() - (width-btn_rad-5), 2) + Math.pow(event.getY() - (btn_rad+5), 2));
			if(distance < btn_rad && me.dead == false)
			{
				if(isWait) 
				{
					pnt_pause.setColor(Color.RED);
					PauseNResume(false);
				}
				else
				{
					pnt_pause.setColor(Color.GREEN);
					PauseNResume(true);
				}
				return true;
			}
			return false;
		 }
	};
}
