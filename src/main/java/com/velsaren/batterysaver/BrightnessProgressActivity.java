/*
 * Lets the user pick a brightness level on a seek bar and keeps it as a percentage. onCreate takes
 * the starting percentage from the "brightness" preference when PowerSaver.dataEnabled is set, and
 * otherwise from the ModeSettings stored as JSON under "adMode_data". A back press writes
 * pendingBrightness to "brightness" and sets dataEnabled, so later opens read the saved
 * preference.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velsaren.batterysaver.shared.ModeSettings;
import com.velsaren.batterysaver.shared.PowerSaver;

public class BrightnessProgressActivity extends Activity {

	private SeekBar brightnessSeekBar;
	TextView brightnessText;
	/**
	 * The default progress matches the default 25 percent: 25 * 255 / 100 = 63 with integer
	 * division.
	 */
	int progress = 63;
	float brightnessFactor;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ModeSettings brightnessSettings;
	private int brightnessPercent = 25;
	private String savedData;
	int pendingBrightness;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_brightness_progress);
		intent = getIntent();
		brightnessSeekBar = (SeekBar) findViewById(R.id.brighnesscontroll);
		brightnessText = (TextView) findViewById(R.id.txtbrighnesscontroll);
		brightnessText.setText(brightnessPercent + " %");

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();

		savedData = prefs.getString("adMode_data", "");
		com.google.gson.Gson json = new com.google.gson.Gson();
		// With no saved mode data both defaults stay, so the bar opens at 63 and the text shows 25
		// %.
		if (!savedData.equalsIgnoreCase("")) {
			brightnessSettings = json.fromJson(savedData, ModeSettings.class);
			// brightness is kept as a percentage, the seek bar runs from 0 to 255
			if (PowerSaver.dataEnabled) {
				brightnessPercent = prefs.getInt("brightness", 0);
				brightnessText.setText(brightnessPercent + " %");
				this.progress = brightnessPercent * 255 / 100;
			} else {
				brightnessPercent = brightnessSettings.getBrightness();
				brightnessText.setText(brightnessPercent + " %");
				this.progress = brightnessPercent * 255 / 100;
			}
		}
		// Back without a move keeps the value shown.
		pendingBrightness = brightnessPercent;

		brightnessSeekBar.setProgress(progress);
		brightnessSeekBar
				.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Setting the flag before saving makes the next onCreate read "brightness" rather than the
		// mode data. commit writes synchronously.
		PowerSaver.dataEnabled = true;
		prefsEditor.putInt("brightness", this.pendingBrightness);
		prefsEditor.commit();
	}
}
