/*
 * Runs the item game around an Item_surface. Accelerometer readings are scaled and passed to the
 * drawing thread's move_MyBall. A handler polls the thread every 100 ms to show the score and,
 * once the ball is dead, shows the game-over texts and updates the best score. The best score is
 * read from the BestItem preferences in onResume and written back in onPause. onPause also ends
 * the activity with RESULT_OK, so leaving the screen ends the session.
 */
package PridaRio.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Random;

public class Item_Mode extends Activity {
	Item_surface Is;
    TextView tv_gameOver, tv_score, tv_best_score, tv_press;           
    SensorManager mSm;
    Random rnd;
    PowerManager.WakeLock mWakeLock;
    PowerManager mPm;
    float pitch, roll;
    float mGravity[] = null;
    float mGeoMagnetic[] = null;
    int eat_cnt_before = 0, best_score;    
    int bar_max;    
    SharedPreferences pref;
    
	public void onCreate(Bundle savedInstanceState)	{
		super.onCreate(savedInstanceState);
		
		Window win = getWindow();
        win.requestFeature(Window.FEATURE_NO_TITLE);
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.item_surface);
        
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        mSm = (SensorManager) getSystemService(SENSOR_SERVICE);
        mPm = (PowerManager) getSystemService(POWER_SERVICE);
        mWakeLock = mPm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeAlways");
		
        Is = (Item_surface)findViewById(R.id.item_surf);
        
        tv_gameOver = (TextView)findViewById(R.id.textView_gameover_item);
        // Is.mThread already exists because Item_surface builds it in its constructor during
        // setContentView. getTextSize divides the surface height by its argument, so larger
        // arguments give smaller text.
        tv_gameOver.setTextSize(Is.mThread.getTextSize(7));

        tv_score = (TextView)findViewById(R.id.textview_score);
        tv_score.setTextSize(Is.mThread.getTextSize(20));
        
        tv_best_score = (TextView)findViewById(R.id.textview_best_score);
        tv_best_score.setTextSize(Is.mThread.getTextSize(30));
        
        tv_press = (TextView)findViewById(R.id.textView_pressMenu);
        tv_press.setTextSize(Is.mThread.getTextSize(35));
        
        rnd = new Random();       
        // Starts the 100 ms polling loop in mHandler; the loop stops by itself after it reports a
        // death.
        mHandler.sendEmptyMessageDelayed(0, 100);
    }

	@Override
    protected void onPause() {
		super.onPause();
	    Is.StopGame();
		// Releasing a reference-counted wake lock that is not held throws, hence the isHeld check.
		if (mWakeLock.isHeld())
			mWakeLock.release();   
		mSm.unregisterListener(mSensorListener);
		// pref is first assigned in onResume, which the activity lifecycle runs before onPause.
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("best_score", best_score);
		edit.commit();
	    Intent itemIntent = new Intent();
        setResult(RESULT_OK, itemIntent);
		finish();
	}
              
    protected void onResume() {
        super.onResume();
        Is.ResumeGame();
        mWakeLock.acquire();
        
        // The listener is registered here and unregistered in onPause, so readings arrive only
        // between those two callbacks.
        mSm.registerListener(mSensorListener, mSm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
                
        pref = getSharedPreferences("BestItem", MODE_PRIVATE);
		best_score = pref.getInt("best_score", 0);
		tv_best_score.setText("Your Best : " + best_score);
	}
    
    @Override
	protected void onStop() {
		super.onStop();
		Is.PauseGame();
	}
    
    public boolean onCreateOptionsMenu(Menu m){
		m.add(Menu.NONE, 1, Menu.NONE, "Stop");        
		m.add(Menu.NONE, 4, Menu.NONE, "Restart");
		return true;
	}
    
    public boolean onOptionsItemSelected(MenuItem item){
    	Intent itemIntent;
		switch(item.getItemId()) {
		case 1:
			Is.StopGame();
			itemIntent = new Intent();
	        setResult(RESULT_OK, itemIntent);
			finish();
			break;
		case 4:
			// The poll loop ends after a death, so it is posted again. It runs after RestartGame
			// below has replaced mThread, because both run on the UI thread and the message is
			// delayed.
			if (Is.mThread.me.dead)
				mHandler.sendEmptyMessageDelayed(0, 100);
			eat_cnt_before = 0;
			tv_score.setText(eat_cnt_before + "");
			tv_gameOver.setVisibility(View.INVISIBLE);
			tv_press.setVisibility(View.INVISIBLE);
			Is.RestartGame();                    
			break;
		}
		return true;
	}
	
    SensorEventListener mSensorListener = new SensorEventListener() {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
        
        public void onSensorChanged(SensorEvent event) {
            ///////////////////accelerometer///////////////////////
            float[] v = event.values;
            if (v != null)  {
            	pitch = toAccelX(v[0]);
            	roll = toAccelY(v[1]);
        	    Is.mThread.move_MyBall(pitch, roll);
            }
        }
    };

    /**
     * Divides by 13 and negates, so a reading of 6.5 becomes -0.5, which move_MyBall then
     * multiplies by the current speed.
     */
    public float toAccelX(float x){
    	return -(x/13);
    }
    
    public float toAccelY(float y){
    	return y/13;
    }
    
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	// eat_cnt_before holds the last score shown, so the TextView is rewritten only when
        	// the thread's count has grown past it.
        	if (!Is.mThread.me.dead && !Is.mThread.isWait && eat_cnt_before < Is.mThread.eat_cnt) {
        		eat_cnt_before = Is.mThread.eat_cnt;
        		tv_score.setText(eat_cnt_before + "");
        		if (bar_max > 20)
        			bar_max = 40 - eat_cnt_before;        		
        	}
        	
        	// After a death the game is paused and no further poll is posted; otherwise the loop
        	// re-posts itself in 100 ms.
        	if (Is.mThread.me.dead) {
        		tv_gameOver.setVisibility(View.VISIBLE);
        		// nextInt(156)+100 puts alpha and each colour channel in 100..255, giving a random
        		// but never faint colour.
        		tv_press.setTextColor(Color.argb(rnd.nextInt(156)+100, rnd.nextInt(156)+100, rnd.nextInt(156)+100, rnd.nextInt(156)+100));
       			tv_press.setVisibility(View.VISIBLE);
        		Is.PauseGame();
        		if (best_score < Is.mThread.eat_cnt) {
        			best_score = Is.mThread.eat_cnt;
        			tv_best_score.setText("Your Best : " + best_score);
        		}
        		Is.mThread.speed = 1;
        	} else          	
        		mHandler.sendEmptyMessageDelayed(0, 100);
        }
    };
}
