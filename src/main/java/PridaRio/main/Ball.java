/*
 * Models one bouncing ball. The constructor picks a random radius, one of seven bitmaps scaled to
 * a 2*rad square, and a diagonal velocity scaled by speed, then takes one step. Move advances the
 * centre by the velocity and reverses an axis once the centre leaves the band rad..size-rad. Draw
 * paints the bitmap centred on (x, y).
 */
package PridaRio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

//Moving ball with a random color and size.
public class Ball { 
	public float x, y, sx, sy;
	int color;
	private int width, height;
	public int rad;		
    Paint pnt;
    Bitmap imgBall;

    public Ball(Context context, int _x, int _y, int _width, int _height, float speed) { 
        width = _width; height = _height;
        x = _x; y = _y;
        Random rnd = new Random();
        // The radius falls in height/40 .. height/40 + height/80 - 1. With height 800 this is
        // nextInt(10)+20, so 20 to 29. A height under 80 makes the bound zero, and nextInt throws.
        rad = rnd.nextInt(height/80) + height/40;
        
        switch(rnd.nextInt(7)) {  //choose a random bitmap for the ball.
        case 0 : 
            imgBall = BitmapFactory.decodeResource(context.getResources(), R.drawable.myred);
            imgBall = Bitmap.createScaledBitmap(imgBall, rad*2,  rad*2, false);
            break;
        case 1 : 
            imgBall = BitmapFactory.decodeResource(context.getResources(), R.drawable.myorange);
            imgBall = Bitmap.createScaledBitmap(imgBall, rad*2,  rad*2, false);

            break;
        case 2 : 
            imgBall = BitmapFactory.decodeResource(context.getResources(), R.drawable.myyellow);
            imgBall = Bitmap.createScaledBitmap(imgBall, rad*2,  rad*2, false);
            break;
        case 3 : 
            imgBall = BitmapFactory.decodeResource(context.getResources(), R.drawable.mygreen);
            imgBall = Bitmap.createScaledBitmap(imgBall, rad*2,  rad*2, false);
            break;
        case 4 : 
            imgBall = BitmapFactory.decodeResource(context.getResources(), R.drawable.myblue);
            imgBall = Bitmap.createScaledBitmap(imgBall, rad*2,  rad*2, false);
            break;
        case 5 : 
            imgBall = BitmapFactory.decodeResource(context.getResources(), R.drawable.mynam);
            imgBall = Bitmap.createScaledBitmap(imgBall, rad*2,  rad*2, false);
            break;
        default:
            imgBall = BitmapFactory.decodeResource(context.getResources(), R.drawable.mypupple);
            imgBall = Bitmap.createScaledBitmap(imgBall, rad*2,  rad*2, false);
            break;
        }
        
        pnt = new Paint();
        pnt.setAntiAlias(true);
        // Each axis picks a sign at random, and the vertical step is twice the horizontal one, so
        // with speed 1.5 the velocity is (±1.5, ±3).
        sx = rnd.nextInt(2) == 0 ? -1 : 1;
        sy = rnd.nextInt(2) == 0 ? -2 : 2;
        sx *= speed;
        sy *= speed;
        Move(width, height);   
    }
    
	void Move(int Width, int Height) {
		x += sx; y += sy;
        // The position moves before the test, so the centre can pass an edge by up to one step
        // before the reversed velocity brings it back.
        if (x < rad || x > Width - rad) {
            sx *= -1;
        }
        if (y < rad || y > Height - rad) {
            sy *= -1;
        }
	}
	
    void Draw(Canvas canvas) {
    	// Offsetting by rad puts the centre of the 2*rad bitmap at (x, y).
    	canvas.drawBitmap(imgBall, x-rad, y-rad, pnt);
    }

}
