/*
 * Drives the launcher activity Ball_GameActivity under Robolectric. The opening animation of ten
 * balls advances only when the main looper is idled. Each of the three image buttons swaps to its
 * pressed drawable, shows the loading text and starts its mode activity. When a result comes back,
 * the button and the ball motion are restored. The last test builds Opening_End directly and
 * checks the rectangles it derives from the display.
 */
package PridaRio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class Ball_GameActivityTest {

	// The start: the launcher activity comes up, its opening balls move, and each button starts its mode.
	@Test
	public void titleScreenMovesBallsAndStartsEachMode() {
		Ball_GameActivity a = Robolectric.setupActivity(Ball_GameActivity.class);
		assertEquals(10, a.mOpening.mBall_List.size());
		float x = a.mOpening.mBall_List.get(0).x;
		// Idling the main looper for 100 ms must move the first ball, which shows the opening is
		// driven by looper callbacks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotEquals(x, a.mOpening.mBall_List.get(0).x, 0);

		ImageView[] buttons = {a.imageView_eatMode, a.imageView_timeMode, a.imageView_itemMode};
		int[] pressed = {R.drawable.eat2, R.drawable.time2, R.drawable.item2};
		Class<?>[] modes = {Survive_Mode.class, Time_Mode.class, Item_Mode.class};
		int[] surfaces = {R.id.surv_surf, R.id.time_surf, R.id.item_surf};
		for (int i = 0; i < 3; i++) {
			buttons[i].performClick();
			assertEquals(pressed[i], shadowOf(buttons[i].getDrawable()).getCreatedFromResId());
			assertEquals(View.VISIBLE, a.tv_load.getVisibility());
			Intent started = shadowOf(a).getNextStartedActivity();
			assertEquals(modes[i].getName(), started.getComponent().getClassName());
			// Building the started intent as a real activity checks that each mode inflates the
			// layout holding its own surface id.
			Activity mode = Robolectric.buildActivity(modes[i].asSubclass(Activity.class), started).setup().get();
			assertNotNull(mode.findViewById(surfaces[i]));
		}
	}

	@Test
	public void modeEndGivesButtonBackAndRestartsOpening() {
		Ball_GameActivity a = Robolectric.setupActivity(Ball_GameActivity.class);
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// After 1500 ms of idling, the opening flag is expected to be false.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertFalse(a.mOpening.opening);

		a.imageView_timeMode.performClick();
		Ball b = a.mOpening.mBall_List.get(0);
		// The first 20 ms let any step already queued run, so the 200 ms that follow show the
		// balls are frozen while a mode is open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		float x = b.x;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(x, b.x, 0);

		// Handing back RESULT_OK hides the loading text and restores the unpressed drawable. The
		// 100 ms idle after it shows the balls moving again.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
		assertEquals(View.INVISIBLE, a.tv_load.getVisibility());
		assertEquals(R.drawable.time1, shadowOf(a.imageView_timeMode.getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotEquals(x, b.x, 0);
	}

	// Opening_End's button rectangles follow the display: no screen calls them yet.
	@Test
	@Config(qualifiers = "w480dp-h900dp")
	public void openingEndRectsFollowDisplay() {
		// The expected rectangles below hold for the w480dp-h900dp display set on this test.
		Opening_End e = new Opening_End(Robolectric.setupActivity(Ball_GameActivity.class));
		assertArrayEquals(new int[] {68, 384, 600, 700}, e.getRect1());
		assertArrayEquals(new int[] {68, 384, 718, 818}, e.getRect2());
	}
}
