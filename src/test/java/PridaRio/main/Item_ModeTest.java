/*
 * Plays Item mode through Host. Items appear on a timer, and eating one changes the speed for a
 * while. The pause circle in the top-right corner freezes tilt, spawning and the speed timer. The
 * menu restarts or stops the mode, and pausing the activity stores the best score. The eat helper
 * forces a collision by moving an item onto the ball and calling crash at once on the test thread,
 * so no frame has to find the overlap.
 */
package PridaRio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class Item_ModeTest {

	/** Puts the oldest item of the given kind on the player's ball and lets the thread check. */
	static void eat(Item_surface.DrawThread t, int kind) {
		Items it = t.mItems.get(0);
		it.kind = kind;
		it.x = t.me.x;
		it.y = t.me.y;
		// crash runs here on the test thread, so its effects are visible as soon as eat returns.
		t.crash();
	}

	@Test
	public void itemModeSpawnsScoresAndScalesTilt() {
		Item_Mode a = Host.start(Item_Mode.class);
		Item_surface.DrawThread t = a.Is.mThread;
		// The first item appears at 2000 ms, not at 1900 ms, and the second one 3000 ms after the
		// first.
		Host.idle(1900);
		assertEquals(0, t.mItems.size());
		Host.idle(100);
		assertEquals(1, t.mItems.size());
		Host.idle(3000);
		assertEquals(2, t.mItems.size());

		eat(t, 1);
		// Eating kind 1 sets speed to 3. The tilt of -1.3 that follows must move x by exactly 0.01
		// + 0.3, within 1e-4.
		assertEquals(3, t.speed, 0);
		float x = t.me.x;
		Host.tilt(a.mSm, -1.3f, 0);
		assertEquals(x + 0.01f + 0.3f, t.me.x, 1e-4);
		// Kind 2 leaves speed at 3 and takes the second and last item off the list. The score text
		// shows "2" only after the next tick.
		eat(t, 2);
		assertEquals(3, t.speed, 0);
		assertEquals(0, t.mItems.size());
		Host.idle(100);
		assertEquals("2", a.tv_score.getText().toString());
		// Seven seconds after the kind 1 item, speed is back to 1.
		Host.idle(7000);
		assertEquals(1, t.speed, 0);
	}

	@Test
	public void itemIsDrawnCentredOnItsHitPoint() {
		Item_Mode a = Host.start(Item_Mode.class);
		Host.idle(2000);
		Items it = a.Is.mThread.mItems.get(0);
		float[] centre = new float[2];
		it.Draw(new Canvas() {
			@Override
			public void drawBitmap(Bitmap b, float left, float top, Paint p) {
				centre[0] = left + b.getWidth() / 2f;
				centre[1] = top + b.getHeight() / 2f;
			}
		});
		assertEquals(it.x, centre[0], 0.5);
		assertEquals(it.y, centre[1], 0.5);
	}

	@Test
	public void lastSpeedItemGetsItsFullSevenTicks() {
		Item_Mode a = Host.start(Item_Mode.class);
		Item_surface.DrawThread t = a.Is.mThread;
		// Two kind 0 items are eaten 1000 ms apart. Speed is still 0.2 six seconds after the
		// second one and returns to 1 at seven, so the second eat restarts the full timer.
		Host.idle(5000);
		eat(t, 0);
		assertEquals(0.2f, t.speed, 0);
		Host.idle(1000);
		eat(t, 0);
		Host.idle(6000);
		assertEquals(0.2f, t.speed, 0);
		Host.idle(1000);
		assertEquals(1, t.speed, 0);
		Host.idle(3000);
		assertEquals(1, t.speed, 0);
	}

	@Test
	public void oneItemEatenAFrame() {
		Item_Mode a = Host.start(Item_Mode.class);
		Item_surface.DrawThread t = a.Is.mThread;
		Host.idle(5000);
		// Two items sit on the ball, yet one crash call eats only one: eat_cnt becomes 1 and one
		// item is left.
		t.mItems.get(1).x = t.me.x;
		t.mItems.get(1).y = t.me.y;
		eat(t, 2);
		assertEquals(1, t.eat_cnt);
		assertEquals(1, t.mItems.size());
	}

	@Test
	public void pauseCircleStopsTiltSpawningAndSpeedTimer() {
		Item_Mode a = Host.start(Item_Mode.class);
		Item_surface.DrawThread t = a.Is.mThread;
		Host.idle(2000);
		eat(t, 1);
		int w = t.width;
		// A touch in the middle is not consumed. A touch at (w - 40, 40) is consumed and toggles
		// the pause.
		assertFalse(Host.touch(a.Is, w / 2, 200));
		assertTrue(Host.touch(a.Is, w - 40, 40));
		assertTrue(t.isWait);
		float x = t.me.x;
		Host.tilt(a.mSm, -6.5f, 0);
		// Nine seconds of pause spawn nothing and keep speed at 3, past the seven that would
		// otherwise reset it.
		Host.idle(9000);
		assertEquals(x, t.me.x, 0);
		assertEquals(0, t.mItems.size());
		assertEquals(3, t.speed, 0);
		assertTrue(Host.touch(a.Is, w - 40, 40));
		assertFalse(t.isWait);
		// With the ball dead, the pause circle no longer takes touches.
		t.me.dead = true;
		assertFalse(Host.touch(a.Is, w - 40, 40));
	}

	@Test
	public void menuRestartClearsScoreAndStopFinishes() {
		Item_Mode a = Host.start(Item_Mode.class);
		Item_surface.DrawThread old = a.Is.mThread;
		Host.idle(2000);
		eat(old, 1);
		Host.idle(100);
		// Menu item 4 restarts with a new thread and stops the old one. Only the new thread spawns
		// after that.
		shadowOf(a).clickMenuItem(4);
		assertNotSame(old, a.Is.mThread);
		assertFalse(old.canRun);
		assertEquals(1, a.Is.mThread.speed, 0);
		assertEquals("0", a.tv_score.getText().toString());
		Host.idle(3000);
		assertEquals(0, old.mItems.size());
		assertEquals(1, a.Is.mThread.mItems.size());

		// Menu item 1 stops the thread and finishes the activity with RESULT_OK.
		shadowOf(a).clickMenuItem(1);
		assertFalse(a.Is.mThread.canRun);
		Host.assertBackToTitle(a);
	}

	@Test
	public void leavingSavesBestScoreAndNextStartShowsIt() {
		Item_Mode a = Host.start(Item_Mode.class);
		a.best_score = 9;
		// Pausing the activity releases the wake lock, unregisters the sensor listener and
		// finishes it. The next start then shows the best score of 9.
		Host.started.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(a.mSm).hasListener(a.mSensorListener));
		Host.assertBackToTitle(a);
		assertEquals("Your Best : 9", Host.start(Item_Mode.class).tv_best_score.getText().toString());
	}
}
