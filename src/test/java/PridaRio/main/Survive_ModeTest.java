/*
 * Plays eat mode (Survive_Mode) through Host. Tilting steers the ball, and crashing into a ball
 * eats it and puts a new one in its place. The Rainbow_progress bar drains one step per 100 ms
 * tick, and its maximum drops by one per ball eaten, down to 20. An empty bar ends the run and
 * shows the game-over texts and the best count. The pause circle, the menu's restart and stop
 * items, and leaving the activity are also checked.
 */
package PridaRio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class Survive_ModeTest {

	@Test
	public void eatModeSteersEatsRefillsAndEndsOnEmptyBar() {
		Survive_Mode a = Host.start(Survive_Mode.class);
		MyBall me = a.Ss.mThread.me;
		float x = me.x, y = me.y;
		// A tilt of -6.5 on x and 6.5 on y must raise both x and y of the ball.
		Host.tilt(a.mSm, -6.5f, 6.5f);
		assertTrue(me.x > x && me.y > y);

		Ball b = a.Ss.mThread.mBall.get(0);
		b.x = me.x;
		b.y = me.y;
		// The list still holds one ball after the crash, but it is a new object, so the eaten ball
		// was replaced rather than kept.
		a.Ss.mThread.crash();
		assertEquals(1, a.Ss.mThread.mBall.size());
		assertNotSame(b, a.Ss.mThread.mBall.get(0));
		Host.idle(100);
		assertEquals("1", a.tv_eat_num.getText().toString());
		// After one ball is eaten, the next tick sets the maximum and the position to 39, and the
		// tick after that drains the position to 38.
		assertEquals(39, a.progress_bar.mMax);
		assertEquals(39, a.progress_bar.getPos());
		Host.idle(100);
		assertEquals(38, a.progress_bar.getPos());

		// 38 more ticks empty the bar while the ball is still alive. The run ends on the tick
		// after that, pausing the thread and saving 1 as the best.
		Host.idle(3800);
		assertFalse(a.Ss.mThread.me.dead);
		Host.idle(100);
		assertTrue(a.Ss.mThread.me.dead);
		assertTrue(a.Ss.mThread.isWait);
		assertEquals(View.VISIBLE, a.tv_gameOver.getVisibility());
		assertEquals(View.VISIBLE, a.tv_press.getVisibility());
		assertEquals("Your Best : 1", a.tv_best_eat.getText().toString());
	}

	@Test
	public void barMaxShrinksToTwentyAndStays() {
		Survive_Mode a = Host.start(Survive_Mode.class);
		// An eat count of 20 gives a maximum of 20. A count of 21 keeps it at 20 with the bar full
		// at 20.
		a.Ss.mThread.eat_cnt = 20;
		Host.idle(100);
		assertEquals(20, a.progress_bar.mMax);
		a.Ss.mThread.eat_cnt = 21;
		Host.idle(100);
		assertEquals(20, a.progress_bar.mMax);
		assertEquals(20, a.progress_bar.getPos());
	}

	@Test
	public void pauseCircleTogglesAndStopsTiltAndDrain() {
		Survive_Mode a = Host.start(Survive_Mode.class);
		int w = a.Ss.mThread.width;
		assertFalse(Host.touch(a.Ss, w / 2, 200));
		assertTrue(Host.touch(a.Ss, w - 40, 40));
		assertTrue(a.Ss.mThread.isWait);
		// The pause paint is green while paused and red while running.
		assertEquals(Color.GREEN, a.Ss.mThread.pnt_pause.getColor());
		float x = a.Ss.mThread.me.x;
		Host.tilt(a.mSm, -6.5f, 0);
		Host.idle(500);
		assertEquals(x, a.Ss.mThread.me.x, 0);
		// During 500 ms of pause, the bar stays full at 40 and tilt does not move the ball.
		assertEquals(40, a.progress_bar.getPos());
		assertTrue(Host.touch(a.Ss, w - 40, 40));
		assertFalse(a.Ss.mThread.isWait);
		assertEquals(Color.RED, a.Ss.mThread.pnt_pause.getColor());

		// Once the ball is dead, touching the pause circle changes nothing.
		a.Ss.mThread.me.dead = true;
		assertFalse(Host.touch(a.Ss, w - 40, 40));
		assertFalse(a.Ss.mThread.isWait);
	}

	@Test
	public void menuRestartClearsRunAndStopFinishes() {
		Survive_Mode a = Host.start(Survive_Mode.class);
		Survive_surface.DrawThread old = a.Ss.mThread;
		old.eat_cnt = 3;
		Host.idle(100);
		shadowOf(a).clickMenuItem(4);
		assertNotSame(old, a.Ss.mThread);
		assertFalse(old.canRun);
		assertEquals("0", a.tv_eat_num.getText().toString());
		assertEquals(40, a.progress_bar.mMax);
		// Restart while the run lives keeps one tick: ten steps a second, not twenty.
		Host.idle(1000);
		// Ten steps a second drain 40 down to 30.
		assertEquals(30, a.progress_bar.getPos());

		// The bar reaches 0 after 30 ticks and the run ends on the 31st. A restart after that also
		// drains just 10 steps in a second.
		Host.idle(3100);
		assertTrue(a.Ss.mThread.me.dead);
		shadowOf(a).clickMenuItem(4);
		assertEquals(View.INVISIBLE, a.tv_gameOver.getVisibility());
		Host.idle(1000);
		assertEquals(30, a.progress_bar.getPos());

		shadowOf(a).clickMenuItem(1);
		assertFalse(a.Ss.mThread.canRun);
		Host.assertBackToTitle(a);
	}

	@Test
	public void leavingSavesBestAndNextStartShowsIt() {
		Survive_Mode a = Host.start(Survive_Mode.class);
		// While running, the wake lock is held and the listener is registered. Pausing the
		// activity undoes both.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(a.mSm).hasListener(a.mSensorListener));
		a.best_eat = 7;
		Host.started.pause();
		assertFalse(a.Ss.mThread.canRun);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(shadowOf(a.mSm).hasListener(a.mSensorListener));
		Host.assertBackToTitle(a);
		assertEquals("Your Best : 7", Host.start(Survive_Mode.class).tv_best_eat.getText().toString());
	}
}
