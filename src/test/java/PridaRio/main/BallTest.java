/*
 * Checks how Ball and MyBall behave at the edges of a 320 by 470 area. Each test sets the fields
 * directly and calls Move by hand, without a running surface.
 */
package PridaRio.main;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BallTest {

	@Test
	public void ballTurnsBackAtEachEdge() {
		Ball b = new Ball(RuntimeEnvironment.getApplication(), 160, 235, 320, 470, 1);
		b.x = 320 - b.rad;
		b.sx = 1;
		b.y = b.rad;
		b.sy = -2;
		// One step from the right and top edges, this Move flips both signs and still adds the old
		// sx of 1, so x ends at 321 - rad. The second Move keeps the flipped signs.
		b.Move(320, 470);
		assertEquals(-1, b.sx, 0);
		assertEquals(2, b.sy, 0);
		assertEquals(321 - b.rad, b.x, 0);
		b.Move(320, 470);
		assertEquals(-1, b.sx, 0);
		assertEquals(2, b.sy, 0);
	}

	@Test
	public void myBallStopsAtItsModesMargin() {
		MyBall time = new MyBall(RuntimeEnvironment.getApplication(), 320, 470, MyBall.TIME);
		MyBall survive = new MyBall(RuntimeEnvironment.getApplication(), 320, 470, MyBall.SURVIVE);
		for (MyBall m : new MyBall[] {time, survive}) {
			m.x = 320 - 30;
			m.sx = 1;
		}
		// Both balls start 30 from the right edge with sx 1, but the modes differ: TIME ends with
		// sx 0 and SURVIVE ends with sx 2.
		time.Move(1, 0);
		survive.Move(1, 0);
		assertEquals(0, time.sx, 0);
		assertEquals(2, survive.sx, 0);
	}

	@Test
	public void myBallAtRestMovesOnlyInwardFromAMargin() {
		MyBall m = new MyBall(RuntimeEnvironment.getApplication(), 320, 470, MyBall.SURVIVE);
		m.sx = 0;
		m.Move(1, 0);
		assertEquals(0, m.sx, 0);
		// At rest on the right edge, a push outward of 1 leaves sx at 0, while a push inward of -1
		// moves x to 319.
		m.x = 320;
		m.Move(1, 0);
		assertEquals(0, m.sx, 0);
		m.Move(-1, 0);
		assertEquals(-1, m.sx, 0);
		assertEquals(319, m.x, 0);
	}
}
