/*
 * Robolectric tests for the charge and details screens, driven by fake battery broadcasts. Each
 * check sends a sticky ACTION_BATTERY_CHANGED intent and drains the main looper, then reads
 * TextViews or view sizes. The details test stores a ModeText preset as JSON, reaches the details
 * screen through the main screen's click, and samples the page indicator's pixels. The screen-size
 * test changes the static PowerSaver.deviceSize and restores it in a finally block.
 */
package com.velsaren.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.batterysaver.shared.ModeText;
import com.velsaren.batterysaver.shared.PowerSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoTest {
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
	}

	/**
	 * Idling the paused main looper delivers the sticky broadcast before the caller asserts.
	 */
	private void broadcast(int level, int status, int plugged) {
		context.sendStickyBroadcast(Battery.changed(level, status, plugged));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void chargeTabShowsPercentStageAndSourceFromTheBroadcast() {
		ChargeActivity charge = Robolectric.setupActivity(ChargeActivity.class);
		broadcast(50, 2, 1);
		assertEquals("50%", text(charge, R.id.txtbattery_text));
		// The bar width is 200 scaled by the level: 200 * 50 / 100 = 100.
		assertEquals(200 * 50 / 100, charge.findViewById(R.id.llfillrect).getLayoutParams().width);
		assertEquals("AC", text(charge, R.id.txtimgchargeicon));
		assertEquals("Ongoing", text(charge, R.id.txtfastcharge));

		// At 90% while charging on USB, the first stage reads Finished and the second Ongoing.
		broadcast(90, 2, 2);
		assertEquals("USB", text(charge, R.id.txtimgchargeicon));
		assertEquals("Finished", text(charge, R.id.txtfastcharge));
		assertEquals("Ongoing", text(charge, R.id.txtfullcharge));

		// Status 5 with plugged 4 is a full battery on wireless; the third stage becomes Ongoing.
		broadcast(100, 5, 4);
		assertEquals("Wireless", text(charge, R.id.txtimgchargeicon));
		assertEquals("Finished", text(charge, R.id.txtfullcharge));
		assertEquals("Ongoing", text(charge, R.id.txttricklecharge));

		// Unplugged and discharging: the source label hides and every stage resets to Waiting.
		broadcast(99, 3, 0);
		assertEquals(View.GONE, charge.findViewById(R.id.txtimgchargeicon).getVisibility());
		assertEquals("Waiting", text(charge, R.id.txtfastcharge));
		assertEquals("Waiting", text(charge, R.id.txtfullcharge));
		assertEquals("Waiting", text(charge, R.id.txttricklecharge));
	}

	@Test
	public void chargeStageButtonsShowTheirTipUntilItTimesOut() throws Exception {
		ChargeActivity charge = Robolectric.setupActivity(ChargeActivity.class);
		int[][] tips = { { R.id.imgfastcharge, R.string.Use_Constant }, { R.id.imgfullcharge, R.string.Reduce_charge },
				{ R.id.imgtricklecharge, R.string.Use_Trickle } };
		for (int[] tip : tips) {
			// A bare ACTION_DOWN at the view's origin is enough to raise the tip.
			charge.findViewById(tip[0]).dispatchTouchEvent(
					MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			assertTrue(charge.popupWindow.isShowing());
			assertEquals(charge.getString(tip[1]), ((TextView) charge.popupWindow.getContentView()
					.findViewById(R.id.custom_toast_message)).getText().toString());
		}
		// The tip's timer dismisses it after two seconds.
		Thread.sleep(2300);
		// 2300 ms passes the two seconds with 300 ms to spare; idling then runs the main-looper
		// work that is now due.
		shadowOf(Looper.getMainLooper()).idle();
		// The field itself is expected to be cleared, not just the window hidden.
		assertNull(charge.popupWindow);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void detailsPagesShowTheBroadcastAndTheIndicatorFollowsThePager() {
		ModeText preset = new ModeText();
		preset.setTitle("1750");
		preset.setDescription("607");
		preset.setHint("8");
		preset.setSubtitle("10");
		preset.setLabel("35");
		preset.setFooter("25");
		// commit writes synchronously, so the preset is stored before any screen reads it.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("battery_details", new Gson().toJson(preset)).commit();
		// Details opens from the main screen, which has stored the broadcast by then.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		broadcast(80, 2, 2);
		main.findViewById(R.id.llbatttery_Details).performClick();
		// Built from the intent the click started, so the details screen gets whatever extras the
		// main screen put in it.
		DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		// Each expected figure is the stored number times the 80% level, rounded down: 607 × 0.8 =
		// 485.6 gives 485 h, and 1750 × 0.8 gives 1400mAH.
		assertEquals("485 h", text(details, R.id.txtstandby));
		assertEquals("6 h", text(details, R.id.txtphone));
		assertEquals("8 h", text(details, R.id.txtNetwork));
		assertEquals("28 h", text(details, R.id.txtMusic));
		assertEquals("20 h", text(details, R.id.txtVideo));

		assertEquals("Good", text(details, R.id.txthealth));
		// A temperature of 305 tenths gives 30.5 degrees.
		assertEquals("30.5\u2103", text(details, R.id.txttemperature));
		assertEquals("4100mV", text(details, R.id.txtvoltage));
		assertEquals("Li-ion", text(details, R.id.txttechonlogy));
		assertEquals("1400mAH", text(details, R.id.txtcrntbattery));
		assertEquals("CHARGING", text(details, R.id.txtstatus));
		assertEquals("USB", text(details, R.id.txtplugged));

		View indicator = details.findViewById(R.id.indicator);
		// Page 0 is current when the pager first shows, so its centre pixel has the fill colour.
		assertEquals(Color.rgb(0x2E, 0x9E, 0x3F), circleColor(indicator, 0));
		((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(1);
		// setCurrentItem fires onPageSelected, which moves the fill to page 1 and repaints page 0
		// in the page colour.
		assertEquals(Color.rgb(0x2E, 0x9E, 0x3F), circleColor(indicator, 1));
		assertEquals(Color.WHITE, circleColor(indicator, 0));
	}

	@Test
	@Config(qualifiers = "xlarge-xhdpi")
	public void extraLargeScreensEnlargeTextOnceAndDetailPagesSurviveRecreation() {
		broadcast(80, 2, 2);
		// The splash classes the screen as extra large, 4.
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		try {
			assertEquals(4, PowerSaver.deviceSize);
			// Text sizes are compared with the dimen resources within a 0.01 px tolerance.
			assertEquals(context.getResources().getDimension(R.dimen.texttripleextralargesize),
					((TextView) splash.findViewById(R.id.txtbattery)).getTextSize(), 0.01f);
			ModeSettingListActivity modes = Robolectric.setupActivity(ModeSettingListActivity.class);
			assertEquals(context.getResources().getDimension(R.dimen.textextralargesize),
					((TextView) modes.findViewById(R.id.txtsavingmode)).getTextSize(), 0.01f);

			ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class).setup();
			// recreate runs a destroy and create cycle; the health row must be filled again
			// afterwards.
			details.recreate();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("Good", text(details.get(), R.id.txthealth));
		} finally {
			splash.onBackPressed();
			// Restores the normal size, 2, because the static field would otherwise carry into
			// later tests.
			PowerSaver.deviceSize = 2;
		}
	}

	/** The colour at the centre of the indicator's circle for a page (two pages, 3 radii apart). */
	private static int circleColor(View indicator, int page) {
		// Relies on native graphics mode, so drawing puts real pixels into the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		// Expects the indicator radius to be 10 scaled by the display density.
		float radius = 10f * indicator.getResources().getDisplayMetrics().density;
		// Same centring as onDraw for two pages: with width 200 and radius 10, page 1 sits at 85 +
		// 30 = 115.
		float x = (indicator.getWidth() - radius * 3) / 2f + radius * 3 * page;
		return bitmap.getPixel((int) x, indicator.getHeight() / 2);
	}
}
