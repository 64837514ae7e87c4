/*
 * Holds one item at a fixed position. Its kind, chosen at random from 0 to 2, picks its bitmap.
 * The bitmap is rescaled to a square whose side is its decoded width, so any source height is
 * stretched to match that width.
 */
package PridaRio.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

//Item Class.
public class Items { 
    public float x, y, sx, sy;
	private int width, height;
	public int rad;		
    Paint pnt;
    Bitmap imgItem;
    int kind;

    public Items(Context context, int _x, int _y, int _width, int _height){ 
        width = _width; height = _height;
        x = _x; y = _y;
        
        Random rnd = new Random();
        kind = rnd.nextInt(3); // kind is item type

        switch(kind) {
        case 0:
        	imgItem = BitmapFactory.decodeResource(context.getResources(), R.drawable.item_05);
            // rad holds the full bitmap width. The hit test in Item_surface adds it to the ball's
            // size as a distance, while Draw offsets the image by rad/2.
            rad = imgItem.getWidth();
            imgItem = Bitmap.createScaledBitmap(imgItem, rad, rad, false);
            break;
        case 1:
        	imgItem = BitmapFactory.decodeResource(context.getResources(), R.drawable.item_x2);
            rad = imgItem.getWidth();
            imgItem = Bitmap.createScaledBitmap(imgItem, rad, rad, false);
            break;
        default:
        	imgItem = BitmapFactory.decodeResource(context.getResources(), R.drawable.item_def);
            rad = imgItem.getWidth();
            imgItem = Bitmap.createScaledBitmap(imgItem, rad, rad, false);
            break;
        }
        
        pnt = new Paint();
        pnt.setAntiAlias(true);
    }
    
    void Draw(Canvas canvas) {
    	// The bitmap is rad square, so subtracting half of rad puts its centre at (x, y).
    	canvas.drawBitmap(imgItem, x-rad/2, y-rad/2, pnt);
    }
}
