/*
 * Runs a catching game on a SurfaceView. An inner drawing thread moves the balls and draws them
 * with the player's ball and a pause button. When the player's ball touches a ball, the thread
 * counts the catch and spawns a new ball at a random spot. The view starts the thread when the
 * surface is created and stops and joins it when the surface is destroyed. The host's StopGame,
 * PauseGame, ResumeGame and RestartGame flip the thread's canRun and isWait flags and notify its
 * monitor, while touch presses go to the thread's button hit test.
 */
package PridaRio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Random;

public class Survive_surface extends SurfaceView implements SurfaceHolder.Callback{

	static final int MAKE_BALL = 1;
	static final int BTN = 2;

	DrawThread mThread;
	SurfaceHolder mHolder;
	Context mContext;
	
	public Survive_surface(Context context , AttributeSet attrs){	
		super(context, attrs);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		mHolder = holder;
		mContext = context;
		mThread = new DrawThread(holder , context);
		setFocusable(true);
	}
	public void surfaceChanged(SurfaceHolder arg0 , int arg1 , int arg2 , int arg3){}
	/**
	 * The thread starts only once the surface exists, because run() locks the holder's canvas
	 * straight away and returns if it gets null.
	 */
	public void surfaceCreated(SurfaceHolder arg0){
		mThread.start();
	}
	/**
	 * Tells the draw thread to stop, which also wakes it from a pause, then blocks until it
	 * leaves run(). An interrupt only retries the join.
	 */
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
	 * A fresh DrawThread brings a new ball list, catch count and player ball; the old thread is
	 * only told to stop.
	 */
	public void RestartGame(){
		mThread.StopThread();
		mThread = null;
		mThread = new DrawThread(mHolder , mContext);
		mThread.start();
	}
	public boolean onTouchEvent(MotionEvent event)
	{
		 // Only a press is hit-tested; every other action returns false.
		 switch(event.getAction())
         {
			case MotionEvent.ACTION_DOWN:
				return mThread.onTouch_Pause(event);
         }
		return false;
	}	
	
	
	/**
	 * Owns the game state and the frame loop. canRun ends the loop and isWait parks it in wait()
	 * after the current frame; both are set from other threads and take effect at the loop's next
	 * check.
	 */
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
		 * A fixed 40 px radius puts the button's centre at (width-45, 45), with a 10 px inner dot.
		 */
		int btn_rad= 40;
		int eat_cnt = 0;
		int width;  
		int height;
		DrawThread(SurfaceHolder Holder , Context context){
			mHolder = Holder;
			mContext = context;
			WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();     
			width = display.getWidth();  
			height = display.getHeight();
			
			me = new MyBall(context, width , height , MyBall.SURVIVE); 
			Pnt.setStyle(Style.STROKE);
			Pnt.setStrokeWidth(5);
			Pnt.setColor(Color.WHITE);
			Pnt.setAntiAlias(true);
			pnt_pause.setStyle(Style.FILL);
			pnt_pause.setColor(Color.RED);
			pnt_pause.setAntiAlias(true);
			back = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_back);
			back = Bitmap.createScaledBitmap(back, width, height, false);
			makeBall();
		}
		public void makeBall()
		{
			Random rnd = new Random();
			// nextInt(width-100)+50 gives x from 50 to width-51, so width 720 yields 50..669, and
			// height 1280 yields y from 50 to 1129. nextInt rejects a bound of zero or less, so
			// this needs width above 100 and height above 200.
			int x = rnd.nextInt(width-100)+50;
			int y = rnd.nextInt(height-200)+50;
			mBall.add(new Ball(mContext , x , y , width , height , 1));
		}
		public void move_MyBall(float _x , float _y)
		{
			if(isWait == false)
				me.Move(_x, _y);
		}
		public void crash()
		{
			// A catch is when the centre distance is at most the ball's rad plus img_wd, e.g.
			// offsets 30 and 40 give 50. This class removes one ball and adds one per catch, so
			// the list size stays fixed. The break matters because removal shifts later indices.
			for(int i = 0 ; i < mBall.size() ; i ++)
			{
				double pita = Math.sqrt(Math.pow(mBall.get(i).x-me.x, 2)+Math.pow(mBall.get(i).y-me.y, 2));
				if(pita <= (mBall.get(i).rad + me.img_wd))
				{
					mBall.remove(i);
					eat_cnt ++;
					makeBall();
					break;
				}
			}
		}
		public void run(){
			
			// Each pass moves the balls, draws under the holder lock, tests for a catch, draws the
			// button, posts the frame and then waits if paused. A null canvas ends run() outright.
			while(canRun){
				for(int idx = 0 ; idx < mBall.size() ; idx ++)
				{
					Ball B = mBall.get(idx);
					B.Move(width , height);
				}
				synchronized(mHolder){	
					Canvas canvas = mHolder.lockCanvas();
					if(canvas == null){
						return;
					}
					canvas.drawBitmap(back, 0, 0, null);
					for(int i = 0 ; i < mBall.size() ; i ++)
						mBall.get(i).Draw(canvas);
					me.Draw(canvas);
					crash();
					
					//BTN
					canvas.drawCircle(width-btn_rad-5, btn_rad+5, btn_rad, Pnt);
					canvas.drawCircle(width-btn_rad-5, btn_rad+5, btn_rad/4, pnt_pause);
					
					mHolder.unlockCanvasAndPost(canvas);
				}
				// The pause check comes after posting, so the frame drawn at the moment of pausing
				// still shows. A notify from PauseNResume or StopThread releases the wait.
				synchronized(this){
		        	if(isWait)
		        		try{wait();}catch(Exception e){}
		        }
			}
		}
		/**
		 * canRun is cleared before notify, so a paused thread wakes, fails the loop test and
		 * returns without drawing again.
		 */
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
		 * Integer division: height 1280 with div 20 gives 64.
		 */
		public float getTextSize(int div){return height/div;}
		public boolean onTouch_Pause(MotionEvent event)
		{
			// A press counts only if it lands strictly inside the outer circle while the player is
			// alive. It toggles pause, showing a green dot while paused and a red one while
			// running, and returns true to consume the press.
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
