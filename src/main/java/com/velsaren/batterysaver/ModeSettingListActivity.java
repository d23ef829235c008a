/*
 * Shows the battery-mode screen. It marks the mode tab as selected in the bottom navigation bar
 * and ticks one of three modes from the "mode" preference: 1 is super power saving, 2 is sleep and
 * 3 is advanced customized, with 1 used when the preference is unset. It then attaches click
 * listeners to the three mode rows and the other four tabs. A mode choice comes back through
 * onActivityResult, which moves the tick and writes "mode" and "modeflag" to the default shared
 * preferences. With a live network it may load one interstitial ad, gated by the static
 * PowerSaver.counter that all instances share. onDestroy detaches drawable callbacks and empties
 * the view tree.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.batterysaver.shared.PowerSaver;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class ModeSettingListActivity extends Activity {

	private LinearLayout batteryLayout;
	private LinearLayout chargeLayout;
	private LinearLayout modeLayout;
	private LinearLayout batteryDetailsLayout;
	private LinearLayout taskKillerLayout;
	private LinearLayout powerSaveLayout;
	private LinearLayout sleepModeLayout;
	private LinearLayout advancedModeLayout;
	private ImageView batteryImage;
	private ImageView chargeImage;
	private ImageView batteryDetailsImage;
	private ImageView taskKillerImage;
	private ImageView powerSaveImage;
	private ImageView advanceModeTick;
	private ImageView sleepModeImage;
	private TextView powerSaveText;
	private TextView powerSaveTitle;
	private TextView sleepModeTitle;
	private TextView sleepModeText;
	private TextView advancedModeText;
	private TextView advancedModeTitle;

	/**
	 * The preferences and their single editor are created once in onCreate; onActivityResult
	 * reuses that editor and commits each accepted choice synchronously.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor prefsEditor;

	private ConnectivityManager connectivityManager;

	/**
	 * Stays null unless onCreate attempted an ad load.
	 */
	InterstitialAd interstitial;

	// Maps an ad load error code to a readable message
	static String getErrorReason(int errorCode) {
		// Codes 0–3 get a label; any other code returns this initial value unchanged.
		String errorReason = "";
		switch (errorCode) {
		case 0:
			errorReason = "Internal error";
			break;
		case 1:
			errorReason = "Invalid request";
			break;
		case 2:
			errorReason = "Network Error";
			break;
		case 3:
			errorReason = "No fill";
			break;
		default:
			break;
		}
		return errorReason;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		setContentView(R.layout.btry_mode_list);

		// Create Shared Preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = preferences.edit();

		// Intialize Bottom Navigation Views
		batteryImage = (ImageView) findViewById(R.id.imgbtnBattery);
		chargeImage = (ImageView) findViewById(R.id.imgbtnCharge);
		batteryDetailsImage = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
		taskKillerImage = (ImageView) findViewById(R.id.imgbtnTask_Killer);
		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
		modeLayout = (LinearLayout) findViewById(R.id.llMode);
		batteryDetailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
		taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer);

		// Highlight Mode Tab
		modeLayout.setBackgroundResource(R.drawable.gradient_header_tab_click);
		// Only the mode tab gets the clicked gradient; the other four are reset to the plain one
		// so exactly one tab looks selected.
		batteryDetailsLayout
				.setBackgroundResource(R.drawable.gradient_header_tab);
		chargeLayout.setBackgroundResource(R.drawable.gradient_header_tab);
		batteryLayout.setBackgroundResource(R.drawable.gradient_header_tab);
		taskKillerLayout.setBackgroundResource(R.drawable.gradient_header_tab);

		// Intialize Mode Settings

		powerSaveLayout = (LinearLayout) findViewById(R.id.llSuper_Power_Saving_Mode);
		sleepModeLayout = (LinearLayout) findViewById(R.id.llSleep_Mode);
		advancedModeLayout = (LinearLayout) findViewById(R.id.llAdvanced_Customized_Mode);
		powerSaveImage = (ImageView) findViewById(R.id.imgpowersave);
		advanceModeTick = (ImageView) findViewById(R.id.imgadvance);
		sleepModeImage = (ImageView) findViewById(R.id.imgsleepmode);
		powerSaveTitle = (TextView) findViewById(R.id.txtsavingmode);
		powerSaveText = (TextView) findViewById(R.id.txtsavingmodedata);
		sleepModeTitle = (TextView) findViewById(R.id.txtsleepmode);
		sleepModeText = (TextView) findViewById(R.id.txtsleepmodedata);
		advancedModeText = (TextView) findViewById(R.id.txtcustomizedmodedata);
		advancedModeTitle = (TextView) findViewById(R.id.txtcustomizedmode);

		// A null typeface keeps the view's default family and applies only the bold style.
		powerSaveTitle.setTypeface(null, Typeface.BOLD);
		sleepModeTitle.setTypeface(null, Typeface.BOLD);
		advancedModeTitle.setTypeface(null, Typeface.BOLD);

		// getActiveNetworkInfo returns null when no network is active, hence this outer check
		// before isAvailable and isConnected are called.
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null) {
			if (connectivityManager.getActiveNetworkInfo().isAvailable()
					&& connectivityManager.getActiveNetworkInfo().isConnected()) {
				Log.e("Data.infocounter", ""
						+ PowerSaver.counter);
				// PowerSaver.counter is static, so it outlives this screen for the life of the
				// process. An ad is requested only while the counter is 0, and both branches
				// increment it, so after the first connected visit later visits skip the ad.
				// Visits without a connection leave the counter untouched.
				if (PowerSaver.counter == 0) {
					// Any exception from creating, loading or wiring the ad is swallowed so the
					// screen still opens, and the counter is still incremented afterwards.
					try {
						interstitial = new InterstitialAd(this);

						interstitial
								.setAdUnitId(PowerSaver.adUnitId);
						interstitial.loadAd(new AdRequest.Builder()
								.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
								.addTestDevice("82E1599041D6C21617C50A8D8A7A8A7F")
								.build());

						interstitial
								.setAdListener(new AdLoadListener(ModeSettingListActivity.this));
					} catch (Exception e) {
						// Ad loading failures are ignored
					}

					PowerSaver.counter++;
				} else {
					PowerSaver.counter++;
				}

			}
		}

		// A PowerSaver.deviceSize above 3 enlarges all three titles and their descriptions.
		if (PowerSaver.deviceSize > 3) {
			// getDimension returns a pixel value already scaled for the display, so the size is
			// applied as COMPLEX_UNIT_PX; the default sp unit would scale it a second time.
			powerSaveTitle
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.textextralargesize));
			sleepModeTitle
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.textextralargesize));
			advancedModeTitle
					.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
							R.dimen.textextralargesize));
			powerSaveText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			sleepModeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
			advancedModeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.textlargesize));
		}

		// Check mode
		int mode = preferences.getInt("mode", 1);

		// The three checks are independent; a stored value other than 1, 2 or 3 matches none of
		// them and leaves every tick as the layout draws it.
		if (mode == 1) {
			powerSaveImage.setBackgroundResource(R.drawable.tick_on);
			advanceModeTick.setBackgroundResource(R.drawable.tick_off);
			sleepModeImage.setBackgroundResource(R.drawable.tick_off);

		}

		if (mode == 2) {
			powerSaveImage.setBackgroundResource(R.drawable.tick_off);
			advanceModeTick.setBackgroundResource(R.drawable.tick_off);
			sleepModeImage.setBackgroundResource(R.drawable.tick_on);

		}

		if (mode == 3) {
			powerSaveImage.setBackgroundResource(R.drawable.tick_off);
			advanceModeTick.setBackgroundResource(R.drawable.tick_on);
			sleepModeImage.setBackgroundResource(R.drawable.tick_off);

		}

		// Set listeners for mode
		powerSaveLayout
				.setOnClickListener(new SuperPowerModeClickListener(this));
		sleepModeLayout.setOnClickListener(new SleepModeClickListener(this));
		advancedModeLayout
				.setOnClickListener(new AdvanceModeClickListener(this));

		// Set Listener for Bottom Navigation Views
		batteryLayout.setOnClickListener(new MainNavFinishListener(this));
		batteryDetailsLayout.setOnClickListener(new DetailsNavFinishListener(
				this));
		taskKillerLayout.setOnClickListener(new TaskKillerNavFinishListener(
				this));
		// modeLayout is the current tab and gets no listener, so tapping it leaves this screen as
		// it is.
		chargeLayout.setOnClickListener(new ChargeNavFinishListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result is used only when it is RESULT_OK, its "Mode" extra matches one of three names
		// ignoring case, and its intent flags equal exactly 1; anything else changes neither the
		// ticks nor the preferences.
		if (resultCode == Activity.RESULT_OK) {
			String mode = data.getStringExtra("Mode");
			Log.e("Mode", mode + "");
			int flags = data.getFlags();
			Log.e("flag", flags + "");

			// Example: "Mode" = "sleep_mode" with flags 1 skips this block, matches the next one,
			// ticks sleep mode and stores mode 2.
			if (mode.equalsIgnoreCase("Super_Power_Saving_Mode")
					&& flags == 1) {
				// Super Power Saving Mode Selected

				powerSaveImage.setBackgroundResource(R.drawable.tick_on);
				advanceModeTick.setBackgroundResource(R.drawable.tick_off);
				sleepModeImage.setBackgroundResource(R.drawable.tick_off);

				// This "mode" value is what onCreate reads on the next visit to restore the tick;
				// "modeflag" is set true for each accepted choice.
				prefsEditor.putInt("mode", 1);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();

			}

			if (mode.equalsIgnoreCase("Sleep_Mode")
					&& flags == 1) {

				// Sleep Mode Selected

				sleepModeImage.setBackgroundResource(R.drawable.tick_on);
				powerSaveImage.setBackgroundResource(R.drawable.tick_off);
				advanceModeTick.setBackgroundResource(R.drawable.tick_off);

				prefsEditor.putInt("mode", 2);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();

			}

			if (mode.equalsIgnoreCase("Advance_Customized_Mode")
					&& flags == 1) {

				// Advance Customized Mode Selected

				advanceModeTick.setBackgroundResource(R.drawable.tick_on);
				powerSaveImage.setBackgroundResource(R.drawable.tick_off);
				sleepModeImage.setBackgroundResource(R.drawable.tick_off);

				prefsEditor.putInt("mode", 3);
				prefsEditor.putBoolean("modeflag", true);
				prefsEditor.commit();

			}

		}
	}

	@Override
	protected void onDestroy() {

		// These calls only request a collection; the runtime is free to ignore them.
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();

		try {
			// Runs after super.onDestroy; if the root view is not found, releaseViews throws, and
			// the exception is logged instead of breaking teardown.
			releaseViews(findViewById(R.id.ll_bat_mode_list));
		} catch (Exception ex) {
			Log.e("ll_bat_mode_list", ex.toString());
		}

	}

	/**
	 * Walks the tree depth-first and clears each view's background drawable callback so the
	 * drawable no longer refers back to the view. A group's children are visited before
	 * removeAllViews, because after removal getChildCount would be 0 and the children would be
	 * skipped.
	 */
	private void releaseViews(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				releaseViews(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

}
