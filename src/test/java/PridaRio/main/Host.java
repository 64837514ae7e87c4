package PridaRio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** Test helper: plays the host's part (accelerometer, clock, touch) for the mode tests. */
class Host {
	static Sensor accel;
	static ActivityController<? extends Activity> started;

	/** Starts a mode on a phone that has an accelerometer. */
	static <T extends Activity> T start(Class<T> mode) {
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sm).addSensor(accel);
		ActivityController<T> c = Robolectric.buildActivity(mode).setup();
		started = c;
		return c.get();
	}

	static void tilt(SensorManager sm, float x, float y) {
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accel).setValues(new float[] {x, y, 0}).setTimestamp(1).build());
	}

	/** Runs the clock in 100 ms steps: a frame that lays out changed texts also takes time, so one step is one tick. */
	static void idle(long ms) {
		for (long t = 0; t < ms; t += 100)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static boolean touch(View surface, float x, float y) {
		return surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	static void assertBackToTitle(Activity a) {
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
	}
}
