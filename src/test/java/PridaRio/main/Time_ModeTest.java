/*
 * Plays Time mode through Host. The clock text counts tenths of a second and balls spawn on a
 * timer. Touching a ball ends the run and freezes both the clock and spawning. The best time is
 * kept as whole seconds plus tenths. The tests also cover the one-shot bomb that clears the balls,
 * the pause circle, the menu's restart and stop items, saving the best on pause, and a draw thread
 * that is waiting while paused when its surface goes away.
 */
package PridaRio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.View;
import java.lang.reflect.Proxy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class Time_ModeTest {

	@Test
	public void timeModeCountsSpawnsAndEndsOnTouch() {
		Time_Mode a = Host.start(Time_Mode.class);
		float x = a.ts.mThread.me.x;
		Host.tilt(a.mSm, -6.5f, 0);
		// A tilt of -6.5 on x must raise x at once, without a tick.
		assertTrue(a.ts.mThread.me.x > x);
		// Ten ticks show "1.0s". The first ball spawns at 3000 ms and the second at 6000 ms.
		Host.idle(1000);
		assertEquals("1.0s", a.tv_time.getText().toString());
		assertEquals(0, a.ts.mThread.mBall.size());
		Host.idle(2000);
		assertEquals(1, a.ts.mThread.mBall.size());
		Host.idle(3000);
		assertEquals(2, a.ts.mThread.mBall.size());

		Ball b = a.ts.mThread.mBall.get(1);
		b.x = a.ts.mThread.me.x;
		b.y = a.ts.mThread.me.y;
		// Putting the second ball on the player's ball and calling crash kills it and pauses the
		// thread. Three more seconds leave the clock at "6.0s" and the ball count at 2, and the
		// best becomes 6.0s.
		a.ts.mThread.crash();
		assertTrue(a.ts.mThread.me.dead);
		assertTrue(a.ts.mThread.isWait);
		Host.idle(3000);
		assertEquals("6.0s", a.tv_time.getText().toString());
		assertEquals(2, a.ts.mThread.mBall.size());
		assertEquals(View.VISIBLE, a.tv_gameOver.getVisibility());
		assertEquals(View.VISIBLE, a.tv_press.getVisibility());
		assertEquals("Your Best : 6.0s", a.tv_best.getText().toString());
	}

	@Test
	public void bestTimeTakesLongerTenthsOnTieOnly() {
		Time_Mode a = Host.start(Time_Mode.class);
		// The best is 3.5. A run of 3.4 leaves the tenths at 5. After a restart, a run of 3.6 ties
		// the seconds with more tenths, so the best becomes 3.6s.
		a.bestTime = 3;
		a.bestTime_sosu = 5;
		a.time_cnt = 3;
		a.time_cnt_sosu = 4;
		a.ts.mThread.me.dead = true;
		Host.idle(100);
		assertEquals(5, a.bestTime_sosu);
		shadowOf(a).clickMenuItem(4);
		a.time_cnt = 3;
		a.time_cnt_sosu = 6;
		a.ts.mThread.me.dead = true;
		Host.idle(100);
		assertEquals("Your Best : 3.6s", a.tv_best.getText().toString());
	}

	@Test
	public void bombClearsBallsOnceARunAndNotAfterTheEnd() {
		Time_Mode a = Host.start(Time_Mode.class);
		Host.idle(6000);
		assertEquals(2, a.ts.mThread.mBall.size());
		// The bomb empties the ball list without pausing the thread, hides its button and starts a
		// 500 ms animation on the effect view.
		a.imgBomb.performClick();
		assertEquals(0, a.ts.mThread.mBall.size());
		assertFalse(a.ts.mThread.isWait);
		assertEquals(View.INVISIBLE, a.imgBomb.getVisibility());
		assertNotNull(a.imgBomb_Effect.getAnimation());
		assertEquals(500, a.imgBomb_Effect.getAnimation().getDuration());

		// A restart shows the bomb again. Once the ball is dead, clicking the bomb leaves the one
		// ball spawned at 3000 ms in place.
		shadowOf(a).clickMenuItem(4);
		assertEquals(View.VISIBLE, a.imgBomb.getVisibility());
		Host.idle(3000);
		a.ts.mThread.me.dead = true;
		a.imgBomb.performClick();
		assertEquals(1, a.ts.mThread.mBall.size());
	}

	@Test
	public void pauseCircleStopsTiltClockAndSpawning() {
		Time_Mode a = Host.start(Time_Mode.class);
		int w = a.ts.mThread.width, r = a.ts.mThread.btn_rad;
		assertFalse(Host.touch(a.ts, w / 2, 200));
		// The pause circle is touched at (w - btn_rad, btn_rad).
		assertTrue(Host.touch(a.ts, w - r, r));
		assertTrue(a.ts.mThread.isWait);
		float x = a.ts.mThread.me.x;
		Host.tilt(a.mSm, -6.5f, 0);
		assertEquals(x, a.ts.mThread.me.x, 0);
		// Four paused seconds leave the clock at "0.0s" and spawn nothing. After resuming, one
		// tick shows "0.1s".
		Host.idle(4000);
		assertEquals("0.0s", a.tv_time.getText().toString());
		assertEquals(0, a.ts.mThread.mBall.size());
		assertTrue(Host.touch(a.ts, w - r, r));
		Host.idle(100);
		assertEquals("0.1s", a.tv_time.getText().toString());
		a.ts.mThread.me.dead = true;
		// With the ball dead, the pause circle refuses the touch.
		assertFalse(Host.touch(a.ts, w - r, r));
	}

	@Test
	public void menuRestartClearsClockAndStopFinishes() {
		Time_Mode a = Host.start(Time_Mode.class);
		Host.idle(1500);
		Time_surface.DrawThread old = a.ts.mThread;
		// A restart at 1.5 s replaces and stops the thread, and the clock counts again from zero
		// to "1.0s".
		shadowOf(a).clickMenuItem(4);
		assertNotSame(old, a.ts.mThread);
		assertFalse(old.canRun);
		Host.idle(1000);
		assertEquals("1.0s", a.tv_time.getText().toString());
		a.ts.mThread.me.dead = true;
		Host.idle(100);
		// A restart after death hides the game-over text, and 500 ms later the clock shows "0.5s".
		shadowOf(a).clickMenuItem(4);
		assertEquals(View.INVISIBLE, a.tv_gameOver.getVisibility());
		Host.idle(500);
		assertEquals("0.5s", a.tv_time.getText().toString());

		shadowOf(a).clickMenuItem(1);
		assertFalse(a.ts.mThread.canRun);
		Host.assertBackToTitle(a);
	}

	@Test
	public void leavingSavesBestTimeAndNextStartShowsIt() {
		Time_Mode a = Host.start(Time_Mode.class);
		// A best of 12 seconds and 3 tenths is saved on pause and shown on the next start as
		// "12.3s".
		a.bestTime = 12;
		a.bestTime_sosu = 3;
		Host.started.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(a.mSm).hasListener(a.mSensorListener));
		Host.assertBackToTitle(a);
		assertEquals("Your Best : 12.3s", Host.start(Time_Mode.class).tv_best.getText().toString());
	}

	@Test
	public void surfaceGoneWhilePausedEndsTheDrawThread() throws Exception {
		Time_Mode a = Host.start(Time_Mode.class);
		// The holder is a proxy: lockCanvas returns a canvas on a 320 by 470 bitmap, and every
		// other method returns null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
				(p, m, args) -> m.getName().equals("lockCanvas") ? new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888)) : null);
		// PauseGame runs before start, so the new thread goes into a wait instead of drawing
		// frames.
		Time_surface.DrawThread t = a.ts.new DrawThread(holder, a);
		a.ts.mThread = t;
		a.ts.PauseGame();
		t.start();
		// Polls until the thread reports WAITING, or until it has ended.
		while (t.isAlive() && t.getState() != Thread.State.WAITING)
			Thread.sleep(10);
		assertEquals(Thread.State.WAITING, t.getState());
		// surfaceDestroyed runs on a daemon thread, so a hang cannot stall the test. It must
		// return within the 3000 ms join even though the draw thread was waiting.
		Thread gone = new Thread(() -> a.ts.surfaceDestroyed(holder));
		gone.setDaemon(true);
		gone.start();
		gone.join(3000);
		assertFalse(gone.isAlive());
	}
}
