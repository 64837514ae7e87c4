/*
 * Shows the animated opening screen: a background scaled to the full display, with ten Balls drawn
 * over it. A Handler message chain started by init ticks every 20 ms; each tick moves every ball,
 * redraws the view and posts the next message. endHandler sets opening_stop so the next tick posts
 * nothing and the chain ends. reHandler clears the flag and posts one message to start the chain
 * again.
 */
package PridaRio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Random;

public class MyOpening extends View {

	// =======================================================
	// 변수 선언
	// =======================================================
	ArrayList<Ball> mBall_List = new ArrayList<Ball>();
	int width, height; // 화면의 가로, 세로
	Bitmap back;
	Context mContext;

	int opening_cnt = 0; // 오프닝 동작 제한 변수
	boolean opening = true; // 오프닝을 보여줄지 말지 체크
	boolean opening_stop = false;

	// =======================================================
	// Handler 선언	: 공 움직이기
	// =======================================================
	Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) {
			if(opening_stop == false)
			{
				for(Ball tmp : mBall_List)
					tmp.Move(width, height); // 공을 이동시킴
				
				opening_cnt++;
				
				// Both branches redraw and re-post. After 100 ticks (about 2 seconds at 20 ms
				// each) the only change is that opening becomes false, and the count keeps
				// growing.
				if(opening_cnt < 100)
				{
					invalidate();
					sendEmptyMessageDelayed(0, 20);
				}
				else {
					opening = false;
					invalidate();
					sendEmptyMessageDelayed(0, 20);
				}
			}
		}
	};

	// =======================================================
	// 생성자
	// =======================================================	
	public MyOpening(Context context) {
		super(context);
		init(context);
	}

	public MyOpening(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyOpening(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void init(Context context) {
		mContext = context;
		
		//현재의 화면 사이즈를 구함
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The display size, not the view's measured size, sets the background scale and the ranges
		// for ball placement.
		width = display.getWidth();
		height = display.getHeight();
		back = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_back);
		back = Bitmap.createScaledBitmap(back, width, height, false);

		// 공10개 생성
		for (int i = 0; i < 10; i++)
			makeBall();
		
		// Handler 시작~
		mHandler.sendEmptyMessageDelayed(0, 20);
	}


	// =======================================================
	// onDraw
	// =======================================================
	@Override
	protected void onDraw(Canvas canvas)
	{
			//배경그림
			canvas.drawBitmap(back, 0, 0, null);

			for(Ball tmp : mBall_List)
				tmp.Draw(canvas);
	}
	
	public void reHandler()
	{
		opening_stop = false;
		mHandler.sendEmptyMessageDelayed(0, 20);
	}
	
	public void endHandler()
	{
		opening_stop = true;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST takes the smaller of the default and the limit, EXACTLY takes the given size,
		// and UNSPECIFIED keeps the default; an AT_MOST width limit of 480 gives 26.
		int Width = 26; // default size in pixels
		int Height = 100; // default size in pixels
		
		switch (MeasureSpec.getMode(widthMeasureSpec)) {
		case MeasureSpec.AT_MOST: // wrap_content
			Width = Math.min(MeasureSpec.getSize(widthMeasureSpec), Width);
			break;
		case MeasureSpec.EXACTLY: // fill_parent
			Width = MeasureSpec.getSize(widthMeasureSpec);
			break;
		case MeasureSpec.UNSPECIFIED: // Undefined
			// Do nothing - use default value
		}
		
		switch (MeasureSpec.getMode(heightMeasureSpec)) {
		case MeasureSpec.AT_MOST: // wrap_content
			Height = Math.min(MeasureSpec.getSize(heightMeasureSpec), Height);
			break;
		case MeasureSpec.EXACTLY: // fill_parent
			Height = MeasureSpec.getSize(heightMeasureSpec);
			break;
		case MeasureSpec.UNSPECIFIED: // Undefined
			// Do nothing - use default value
		}
		setMeasuredDimension(Width, Height);
	}
	
	public void makeBall()
	{
		Random rnd = new Random();
		// x falls in 50..width-51 and y in 50..height-151. The display must be wider than 100 px
		// and taller than 200 px, or nextInt throws IllegalArgumentException.
		int x = rnd.nextInt(width-100)+50;
		int y = rnd.nextInt(height-200)+50;
		
		// The last argument is 1 or 2, chosen at random.
		mBall_List.add(new Ball(mContext, x, y, width, height, rnd.nextInt(2)+1)); // 공 정보 입력 및 리스트에 넣음
	}
}
