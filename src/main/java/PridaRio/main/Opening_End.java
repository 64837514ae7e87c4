/*
 * Works out two stacked button rectangles from the display size and loads the title and both mode
 * bitmaps, but onDraw paints nothing, so the view shows no content of its own. Other code reads
 * the rectangles through getRect1 and getRect2. Sizing follows the same onMeasure rules as the
 * opening view, with a default of 26 by 100 px.
 */
package PridaRio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

class Opening_End extends View {

	// =======================================================
	// 변수 선언
	// =======================================================
	
	Bitmap title, time_mode, eat_mode; // 타이틀 그림, 모드 그림 2개
	int width, height; // 화면의 가로, 세로
	Paint pnt;

	int title_wd, title_hi; // 사진의 좌표 값
	int[] rect1 = new int[4], rect2 =  new int[4];

	
	// =======================================================
	// 생성자
	// =======================================================
	public Opening_End(Context context) {
		super(context);
		init(context);
	}

	public Opening_End(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Opening_End(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}


	public void init(Context mContext)
	{
		// 화면 크기를 구함
		Display display = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();

		// 버튼 위치 저장
		rect1[0] = width/7;
		rect1[1] = (width/5)*4;
		// Integer division runs first, so (height/9)*6 can come out smaller than height*6/9.
		rect1[2] = (height/9)*6;
		rect1[3] = rect1[2] + height/9;
		rect2[0] = rect1[0];
		rect2[1] = rect1[1];
		rect2[2] = rect1[3] + height/50;
		rect2[3] = rect2[2] + height/9;


		time_mode = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.time1);
		eat_mode = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.eat1);
		pnt = new Paint();
		pnt.setAntiAlias(true);
		
		title = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.main_title);
		title_wd = title.getWidth()/2;
		title_hi = title.getHeight()/2;
	}

	
	@Override
	protected void onDraw(Canvas canvas) {
		
	}
	
	/**
	 * Returns the field's own array, so a caller's writes change the stored rectangle.
	 */
	public int[] getRect1() { return rect1; }
	public int[] getRect2() { return rect2; }
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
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
}
