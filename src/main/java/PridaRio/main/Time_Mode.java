/*
 * Hosts the timed survival mode: accelerometer readings steer the player's ball on a Time_surface.
 * A Handler counts elapsed time in tenths of a second until the drawing thread marks the player
 * dead, and the best time is kept in shared preferences. onResume loads the best time and takes
 * the wake lock and the sensor. onPause stops the game, saves the best time and finishes the
 * activity, so leaving the screen ends the round. The menu stops or restarts the round, and a bomb
 * clears every ball once per round.
 */
package PridaRio.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class Time_Mode extends Activity{

	SensorManager mSm;
	PowerManager mPm;
	WakeLock mWakeLock;
	
	Time_surface ts;
	boolean loading = true;
	
	TextView tv_time , tv_best, tv_gameOver , tv_press;
	/**
	 * time_cnt holds whole seconds and time_cnt_sosu holds tenths, from 0 to 9.
	 */
	int time_cnt_sosu = 0 , time_cnt = 0;
	ImageView imgBomb, imgBomb_Effect;
	Random rnd;
	
	SharedPreferences pref;
	int bestTime, bestTime_sosu;
	
	int width, height;
	float pitch, roll;
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//Full Screen
		Window win = getWindow();
		// Window features must be requested before setContentView.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    setContentView(R.layout.time_surface);
	    
	    //Orientation Fix
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	
	    
	    mSm = (SensorManager)getSystemService(SENSOR_SERVICE);
	    mPm = (PowerManager)getSystemService(Context.POWER_SERVICE);
	    mWakeLock = mPm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "WakeAlways");
	    
	    //surface
	    ts = (Time_surface)findViewById(R.id.time_surf);
	    
	    //TextView
	    tv_time = (TextView)findViewById(R.id.textView_time);
	    // Text sizes are fractions of the screen height, taken from the surface's thread, which
	    // exists once the layout is inflated.
	    tv_time.setTextSize(ts.mThread.getTextSize(20));
	    tv_gameOver = (TextView)findViewById(R.id.textView_gameover);
	    tv_gameOver.setTextSize(ts.mThread.getTextSize(7));
	    tv_best = (TextView)findViewById(R.id.textView_bestTime);
	    tv_best.setTextSize(ts.mThread.getTextSize(30));
	    tv_press = (TextView)findViewById(R.id.textView_pressMenu_time);
	    tv_press.setTextSize(ts.mThread.getTextSize(35));
	    
	    //Bomb button, clears all balls
	    imgBomb = (ImageView)findViewById(R.id.imageView_bomb);
	    imgBomb.setOnClickListener(mClick);
	    imgBomb.setPadding(0, 0, 10, 10);
	    imgBomb_Effect = (ImageView)findViewById(R.id.imageView_bombEffect);
	    rnd = new Random();
	    
	    //Timer
	    mHandler.sendEmptyMessageDelayed(0, 100);
	}
	protected void onResume(){
		super.onResume();
		mWakeLock.acquire();
		ts.ResumeGame();
		mSm.registerListener(mSensorListener , mSm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
		// The best time is reread each time the screen returns, as two ints for seconds and
		// tenths.
		pref = getSharedPreferences("BestTime", MODE_PRIVATE);
		bestTime = pref.getInt("bestTime", 0);
		bestTime_sosu = pref.getInt("bestTime_sosu", 0);
		tv_best.setText("Your Best : "+ bestTime+ "."+ bestTime_sosu+ "s");
	}
	protected void onPause()
	{
		super.onPause();
		ts.StopGame();
		if(mWakeLock.isHeld()){
			mWakeLock.release();
		}
		mSm.unregisterListener(mSensorListener);
		// pref is set in onResume, which always runs before onPause.
		Editor edit = pref.edit();
		edit.putInt("bestTime", bestTime);
		edit.putInt("bestTime_sosu", bestTime_sosu);
		edit.commit();
		Intent intent = new Intent();
		setResult(Activity.RESULT_OK, intent);
		// Finishing here means the mode never resumes from the background; returning needs a new
		// launch and a new round.
		finish();
	}
	protected void onStop(){
		super.onStop();
		ts.PauseGame();
	}
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(Menu.NONE, 1, Menu.NONE, "Stop");
		menu.add(Menu.NONE, 4, Menu.NONE, "Restart");
		return true;
	}
	public boolean onOptionsItemSelected(MenuItem _item)
	{
		switch(_item.getItemId())
		{
			case 1:
				ts.StopGame();
				Intent intent = new Intent();
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case 4:
				// Only a dead round has ended its tick chain. Reposting while alive would run two
				// chains and count twice as fast.
				if(ts.mThread.me.dead)
					mHandler.sendEmptyMessageDelayed(0, 100);
				ts.RestartGame();
				time_cnt_sosu = 0;
				time_cnt = 0;
				tv_gameOver.setVisibility(TextView.INVISIBLE);
				tv_press.setVisibility(TextView.INVISIBLE);
				imgBomb.setVisibility(ImageView.VISIBLE);
				break;
		}
		
		return true;
	}
	/**
	 * Sensor values are divided by 13, with x negated; e.g. a reading of 6.5 gives -0.5.
	 */
	public float toAccelX(float _x){return -(_x/13);}
	public float toAccelY(float _y){return (_y/13);}
	
	 Handler mHandler = new Handler()
     {
         public void handleMessage(Message msg)
         {
        	if(!ts.mThread.me.dead) 
        	{
        		// Ticks during a pause are not counted, but the chain keeps reposting.
        		if(ts.mThread.isWait == false)
        		{
        			time_cnt_sosu++;
        			// Rollover example: at 4.9 the increment makes tenths 10, which becomes 5.0.
        			if(time_cnt_sosu % 10 == 0)
        			{
        				time_cnt_sosu = 0;
        				time_cnt ++;
        			}
        			tv_time.setText(time_cnt+"."+time_cnt_sosu+"s");
        		}
        	}
         	if(ts.mThread.me.dead == true)
         	{
         		tv_gameOver.setVisibility(TextView.VISIBLE);
         		// Each ARGB channel falls between 100 and 255.
         		tv_press.setTextColor(Color.argb(rnd.nextInt(156)+100, rnd.nextInt(156)+100, rnd.nextInt(156)+100, rnd.nextInt(156)+100));
         		tv_press.setVisibility(TextView.VISIBLE);
         		// Seconds are compared first and tenths only on a tie, so 12.3 beats 12.1 but not
         		// 13.0.
         		if(time_cnt > bestTime)
         		{
         			bestTime = time_cnt;
         			bestTime_sosu = time_cnt_sosu;
        			tv_best.setText("Your Best : "+ bestTime+ "."+ bestTime_sosu+ "s");
         		}
         		else if(time_cnt == bestTime && time_cnt_sosu > bestTime_sosu)
         		{
         			bestTime = time_cnt;
         			bestTime_sosu = time_cnt_sosu;
         			tv_best.setText("Your Best : "+ bestTime+ "."+ bestTime_sosu+ "s");
         		}
         	}
         	else
        		mHandler.sendEmptyMessageDelayed(0, 100);
         }
     };
   View.OnClickListener mClick = new View.OnClickListener()
   {
   		public void onClick(View v) 
   		{
   			// Does nothing after death. Hiding the bomb limits it to one use until Restart shows
   			// it again. The balls are cleared between the pause and the resume while the 500 ms
   			// fade plays on the effect image.
   			if(!ts.mThread.me.dead)
   			{
   				imgBomb.setVisibility(ImageView.INVISIBLE);
   				ts.PauseGame();
   				Animation anim = new AlphaAnimation(1, 0);
   				anim.setDuration(500);
   				imgBomb_Effect.startAnimation(anim);
   				ts.mThread.remove_Ball();
   				ts.ResumeGame();
   			}
   		}   	   	
   };
   
   SensorEventListener mSensorListener = new SensorEventListener()
	{
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}
		public void onSensorChanged(SensorEvent event) 
		{
			float values[] = event.values;
			
			// Steering goes through move_MyBall, which ignores input while the thread is paused.
			if(values != null)
			{
				pitch = toAccelX(values[0]);
				roll = toAccelY(values[1]);
				ts.mThread.move_MyBall(pitch, roll);
			}
		}
	};
}
