/*
 * Runs the splash screen under Robolectric and waits for its redirect timer to open the main
 * screen. waitForStart polls the main looper every 100 ms and returns the first activity the
 * splash started, or null once its budget of tenths of a second runs out. The first test also
 * checks what the splash stores on the way: the size class under devicesize_flag and in
 * PowerSaver.deviceSize, and a JSON preset under battery_details.
 */
package com.velsaren.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.batterysaver.shared.ModeText;
import com.velsaren.batterysaver.shared.PowerSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

	/**
	 * Sleeps 100 ms for real between idles, so wall-clock time passes as well as looper time; each
	 * idle runs whatever has been posted to the main looper by then. A budget of 80 is 8 seconds.
	 */
	private static Intent waitForStart(SplashScreenActivity splash, int tenthsOfASecond) throws Exception {
		Intent next = null;
		for (int i = 0; i < tenthsOfASecond && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void splashStoresTheSizeClassAndPresetThenOpensTheMainScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Sent before the splash starts, so the main screen built later finds 57% as the sticky
		// battery state.
		context.sendStickyBroadcast(Battery.changed(57, 3, 0));
		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);

		Intent next = waitForStart(splash, 80);
		assertNotNull("the redirect timer opened nothing", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// The host's screen is of the normal size class, 2.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		assertEquals(2, prefs.getInt("devicesize_flag", 0));
		assertEquals(2, PowerSaver.deviceSize);
		ModeText preset = new Gson().fromJson(prefs.getString("battery_details", ""), ModeText.class);
		assertEquals("1750", preset.getTitle());
		assertEquals("607", preset.getDescription());

		// Built from the splash's own intent, so the main screen starts as the redirect would
		// start it.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("57%", ((TextView) main.findViewById(R.id.txtbattery_text)).getText().toString());
	}

	@Test
	@Config(qualifiers = "land")
	public void aLandscapeStartOpensTheMainScreenAndAClosedSplashOpensNothing() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// With splashflag false and a landscape configuration, the splash still opens the main
		// screen within 6 seconds.
		prefs.edit().putBoolean("splashflag", false).commit();
		Intent next = waitForStart(Robolectric.setupActivity(SplashScreenActivity.class), 60);
		assertNotNull("the redirect timer opened nothing", next);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		// A splash destroyed right after setup must start nothing within 6 seconds, so closing it
		// stops its redirect.
		SplashScreenActivity closed = Robolectric.buildActivity(SplashScreenActivity.class).setup().destroy().get();
		assertNull(waitForStart(closed, 60));
	}
}
