package PridaRio.main;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Eat mode's time bar. It starts full at 40 of 40 and draws the share mPos/mMax of its width in
 * the rainbow's colours.
 */
public class Rainbow_progress extends View {
	int mPos = 40, mMax = 40;
	Paint pnt = new Paint();
	static final int[] RAINBOW = {Color.RED, 0xFFFF8C00, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF1A237E, 0xFF8E24AA};

	public Rainbow_progress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getPos() { return mPos; }

	public void setPos(int pos) {
		mPos = pos;
		invalidate();
	}

	public void setMax(int max) {
		mMax = max;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		pnt.setShader(new LinearGradient(0, 0, getWidth(), 0, RAINBOW, null, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, getWidth() * mPos / mMax, getHeight(), pnt);
	}
}
