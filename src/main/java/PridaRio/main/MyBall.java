/*
 * Tracks the player's ball: a bitmap scaled to a width/20 square, a center position that starts
 * mid-screen, and a velocity that Move grows by each input step. Move zeroes a velocity component
 * once the ball passes a margin from the edge it is heading to, and the margin is wider in TIME
 * mode than in SURVIVE mode. Draw then paints the bitmap centered on the new position.
 */
package PridaRio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

public class MyBall {

	public int rad; // 반지름
	public Bitmap imgMyBall; 
	public int img_wd, img_hi;
	float x, y; // X, Y 좌표
	float sx, sy; // 속력
	int color; // 색상
	Paint pnt;
	private int width, height;
	int rangs_wid, rangs_hei;
	boolean dead = false;
	static final int TIME = 1;
	static final int SURVIVE = 2;

	// ======================================================
	// 생성자
	// ======================================================
	public MyBall(Context mContext, int _width, int _height, int mode) {
		width = _width;
		height = _height;
		imgMyBall = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.myball);
		imgMyBall = Bitmap.createScaledBitmap(imgMyBall, width / 20, width
				/ 20, false);
		img_wd = imgMyBall.getWidth() / 2;
		img_hi = imgMyBall.getHeight() / 2;
		x = width / 2;
		y = height / 2;
		// A tiny nonzero start speed sends the first Move calls into the accumulating branches;
		// from exactly zero, speed only resumes beyond a margin.
		sx = 0.01f;
		sy = 0.01f;
		pnt = new Paint();
		pnt.setAntiAlias(true);
		switch(mode) {
		case TIME:
			// With width 480 the image is 24 px and img_wd is 12, so the margin is 12 + 48 = 60
			// and rightward motion stops once x passes 420; any other mode leaves both margins at
			// 0.
			rangs_wid = img_wd + width/10;
			rangs_hei = img_hi + height/10;
			break;
		case SURVIVE:
			rangs_wid = img_wd;
			rangs_hei = img_hi;
			break;
		}
	}

	// 움직임
	void Move(float _sx, float _sy) {
		if (sx > 0) { // sx>0일 때
			if (x > width - rangs_wid)
				sx = 0;
			else
				sx += _sx;
		}

		else if (sx < 0) {// sx<0일 때
			if (x < rangs_wid)
				sx = 0;
			else
				sx += _sx;
		}

		else { // sx=0일 때
			// At rest, the input only takes effect while the ball lies beyond a margin and pushes
			// back inward.
			if (x < rangs_wid && _sx > 0 || x > width - rangs_wid && _sx < 0)
				sx += _sx;
		}

		if (sy > 0) { // sy>0일 때
			if (y > height - rangs_hei)
				sy = 0;
			else
				sy += _sy;
		}

		else if (sy < 0) {// sy<0일 때
			if (y < rangs_hei)
				sy = 0;
			else
				sy += _sy;
		}

		else { // sy=0일 때
			if (y < rangs_hei && _sy > 0 || y > height - rangs_hei && _sy < 0)
				sy += _sy;
		}

		x += sx;
		y += sy;
	}
	
	// ======================================================
	// 화면에 출력
	// ======================================================
	void Draw(Canvas canvas) { // 공 그림을 중심 좌표에 맞춰 그림
		canvas.drawBitmap(imgMyBall, (x - img_wd), (y - img_hi), null);
	}
}
