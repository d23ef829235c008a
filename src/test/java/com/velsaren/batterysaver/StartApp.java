/*
 * Runs the launch path once and reports what it sees: a sticky battery reading is sent, the splash
 * is started, and its redirect intent is waited for and used to build the main screen. The main
 * screen's visible texts are printed by a depth-first walk over its window, and the window is
 * drawn into a 480 × 800 bitmap saved as PNG. The only failure raised is a splash that opens
 * nothing within 10 seconds.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, with Robolectric as the host: the splash screen, then the
 * main screen its redirect timer opens. Prints the main screen's texts and writes its screenshot
 * to target/main-screen.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The host's battery: what a device broadcasts, sticky.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
		// Uses the platform's ACTION_BATTERY_CHANGED extra keys: temperature is in tenths of a
		// degree Celsius (29.1) and voltage in millivolts, and status 3 with plugged 0 is a
		// discharging, unplugged battery.
		battery.putExtra("level", 76).putExtra("scale", 100).putExtra("status", 3)
				.putExtra("health", 2).putExtra("plugged", 0).putExtra("present", true)
				.putExtra("technology", "Li-ion").putExtra("temperature", 291).putExtra("voltage", 4012);
		RuntimeEnvironment.getApplication().sendStickyBroadcast(battery);

		SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
		System.out.println("Splash screen shown; waiting for its redirect timer...");
		Intent next = null;
		// 100 rounds of a 100 ms real sleep and a looper idle, so up to 10 seconds for the
		// redirect.
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		if (next == null) {
			throw new AssertionError("the splash screen opened nothing");
		}
		Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Opened " + main.getClass().getSimpleName() + ":");
		printTexts(main.getWindow().getDecorView());

		View root = main.getWindow().getDecorView();
		// Measured and laid out at exactly 480 × 800 so the drawn window fills the bitmap of the
		// same size; the file path is relative to the working directory.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}

	/**
	 * Depth first over the view tree; only shown TextViews with text are printed, buttons
	 * included, since Button extends TextView.
	 */
	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
