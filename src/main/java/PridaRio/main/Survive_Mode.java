/*
 * Runs the survival game screen. Accelerometer readings are scaled and passed to
 * Ss.mThread.move_MyBall. A Handler loop drains a progress bar every 100 ms, refills it whenever
 * Ss.mThread.eat_cnt rises, and sets Ss.mThread.me.dead when the bar empties. On death the loop
 * shows the game-over texts, calls Ss.PauseGame and raises the best count. The best count is read
 * from the "BestEat" preferences in onResume and written back in onPause. The Restart menu item
 * resets the bar and counters and starts the loop again.
 */
package PridaRio.main;

import android.app.Activity;
import android.content.Context;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Random;

public class Survive_Mode extends Activity{

	//===========================================================
	// Layout에 있는 객체들
	//===========================================================
	Survive_surface Ss;
	TextView tv_gameOver, tv_press, tv_eat_num, tv_best_eat;
	Rainbow_progress progress_bar;
	
	//===========================================================
	// WakeLock, Sensor 관련 변수
	//===========================================================
	SensorManager mSm; // 센서 매니져 선언
	PowerManager mPm;
	PowerManager.WakeLock mWakeLock;

	float[] mGravity = null;
	float[] mGeoMagnetic = null;

	//===========================================================
	// 게임 관련 변수
	//===========================================================
	Random rnd;
	float pitch, roll;
	int bar_max;
	/**
	 * Last eat count the loop has seen; when Ss.mThread.eat_cnt rises past it, the bar refills.
	 */
	int eat_cnt_before = 0;
	
	SharedPreferences pref; // SharedPreferences를 선언
	int best_eat;

	// ===========================================================
	// 핸들러들 선언
	// ===========================================================
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) {

			// The bar only drains while Ss.mThread.me.dead and Ss.mThread.isWait are both false.
			if(Ss.mThread.me.dead == false && Ss.mThread.isWait== false)
			{
				if(progress_bar.getPos() > 0)
				{
					progress_bar.setPos(progress_bar.mPos-1);
				}
				else
					Ss.mThread.me.dead = true;
				
				if(eat_cnt_before < Ss.mThread.eat_cnt)
				{
					eat_cnt_before = Ss.mThread.eat_cnt;
					tv_eat_num.setText(eat_cnt_before + "");
					// While bar_max is above 20 it becomes 40 minus the eat count. The first eat
					// gives 39 ticks (3.9 s) and the twentieth gives 20 (2 s). Once the value is
					// 20 or less it no longer changes.
					if(bar_max > 20)
					{
						bar_max = 40 - eat_cnt_before;
					}
					progress_bar.setMax(bar_max);
					progress_bar.setPos(progress_bar.mMax);
				}
			}
			
			// This branch posts no new message, so the loop stops until Restart posts one. The
			// prompt colour, with every channel in 100..255, is therefore picked once per game
			// over.
			if(Ss.mThread.me.dead == true)
			{
				//종료를 알리는 TextView를 보여줌
				tv_gameOver.setVisibility(TextView.VISIBLE);
				tv_press.setTextColor(Color.argb(rnd.nextInt(156)+100, rnd.nextInt(156)+100, rnd.nextInt(156)+100, rnd.nextInt(156)+100));
				tv_press.setVisibility(TextView.VISIBLE);
				Ss.PauseGame();
				
				if(best_eat < Ss.mThread.eat_cnt)
				{
					best_eat = Ss.mThread.eat_cnt;
					tv_best_eat.setText("Your Best : "+ best_eat);
				}
			}
			else
				mHandler.sendEmptyMessageDelayed(0, 100);
		}
	};

	// ===========================================================
	// onCreate
	// ===========================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//제목 없애고 Full Screen모드로 설정
		Window win = getWindow();
		// requestFeature has to run before setContentView, or Android throws an exception.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	

		setContentView(R.layout.survive_surface);


		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		mSm = (SensorManager)getSystemService(SENSOR_SERVICE);

		// WakeLock 관련
		mPm = (PowerManager)getSystemService(Context.POWER_SERVICE);
		mWakeLock = mPm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeAlways");

		// Progress Bar 찾기
		progress_bar = (Rainbow_progress)findViewById(R.id.progress);
		bar_max = progress_bar.mMax;
		
		Ss = (Survive_surface)findViewById(R.id.surv_surf);

		// TextView 찾기
		tv_gameOver = (TextView)findViewById(R.id.textView_gameover_surv);
		tv_gameOver.setTextSize(Ss.mThread.getTextSize(7));

		tv_eat_num = (TextView)findViewById(R.id.textView_eat_num);
		tv_eat_num.setTextSize(Ss.mThread.getTextSize(20));

		tv_best_eat = (TextView)findViewById(R.id.textView_best_eat);
		tv_best_eat.setTextSize(Ss.mThread.getTextSize(30));

		tv_press = (TextView)findViewById(R.id.textView_pressMenu);
		tv_press.setTextSize(Ss.mThread.getTextSize(35));

		// 랜덤 선언
		rnd = new Random();

		mHandler.sendEmptyMessageDelayed(0, 100);

	}

	// ===========================================================
	// onPause
	// ===========================================================
	@Override
	protected void onPause(){
		super.onPause();

		// Leaving the screen ends the session: the game is stopped, the wake lock and sensor
		// listener are released, the best count is saved, and the activity finishes with
		// RESULT_OK.
		Ss.StopGame();

		// WakeLock 관련
		if(mWakeLock.isHeld() == true)
			mWakeLock.release();
		mSm.unregisterListener(mSensorListener);

		// SharedPreference에 값 저장
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt("best_eat", best_eat);
		edit.commit();
				
		// 이전 Activity로 돌아감
		Intent intent = new Intent();
		setResult(RESULT_OK, intent);
		finish();
	}

	// ===========================================================
	// onResume
	// ===========================================================
	@Override
	protected void onResume(){
		super.onResume();

		Ss.ResumeGame();
		
		// WakeLock 관련
		mWakeLock.acquire();
		mSm.registerListener(mSensorListener, mSm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

		// SharedPreference 받아오기
		pref = getSharedPreferences("BestEat", MODE_PRIVATE);
		best_eat = pref.getInt("best_eat", 0);
		tv_best_eat.setText("Your Best : "+best_eat);
		
	}

	// ===========================================================
	// onStop
	// ===========================================================
	@Override
	protected void onStop() {
		super.onStop();
		
		Ss.PauseGame();
	}
	
	// ===========================================================
	// 메뉴 만들기
	// ===========================================================
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, 1, Menu.NONE, "Stop");
		menu.add(Menu.NONE, 4, Menu.NONE, "Restart");
		return true;
	}

	// ===========================================================
	// 메뉴 선택
	// ===========================================================
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Ss.StopGame();
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;

		case 4:
			// Only re-post when dead. A live loop keeps posting itself, and a second message would
			// make it tick twice as often.
			if(Ss.mThread.me.dead == true)
				mHandler.sendEmptyMessageDelayed(0, 100);
				
			// The bar returns to 40, and bar_max restarts from 40 for the refill formula.
			progress_bar.setPos(40);
			eat_cnt_before = 0;
			tv_eat_num.setText(eat_cnt_before + "");
			progress_bar.setMax(40);
			progress_bar.setPos(40);
			bar_max = progress_bar.mMax;
			
			tv_gameOver.setVisibility(TextView.INVISIBLE);
			tv_press.setVisibility(TextView.INVISIBLE);
			Ss.RestartGame();
			
			break;
		}
		return true;
	}

	// ===========================================================
	// 센서 선언
	// ===========================================================
	SensorEventListener mSensorListener = new SensorEventListener() {

		// 값이 바뀌었을 때
		public void onSensorChanged(SensorEvent event) {
			float[] v;

			if (event.values != null) { // 입력 데이터가 있을 때
				v = event.values; // 입력 데이터 받기

				pitch = toAccelX(v[0]); // 좌우 기울기 값 구하기
				roll = toAccelY(v[1]); // 앞뒤 기울기 값 구하기

				// Readings go to Ss.mThread directly from the sensor callback, apart from the 100
				// ms loop.
				Ss.mThread.move_MyBall(pitch, roll);
			}
		}

		// 정확도가 바뀌었을 때
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	/**
	 * Scales a reading by 1/13 and negates x, so 6.5 gives -0.5 here and 0.5 from toAccelY.
	 */
	public float toAccelX(float x) { return -(x / 13); }

	public float toAccelY(float y) { return (y / 13); }
}
