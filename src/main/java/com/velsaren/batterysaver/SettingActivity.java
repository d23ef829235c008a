package com.velsaren.batterysaver;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Settings screen with three on/off rows: charging sound, battery status notification and start
 * app on charging. Each row shows a tick icon that reflects a boolean in the default shared
 * preferences.
 */
public class SettingActivity extends Activity {
	
	private LinearLayout batteryStatusLayout, startAppLayout,
			chargingSoundLayout;
	ImageView chargingSoundIcon, batteryStatusIcon, startAppIcon;
	boolean soundEnabled, batteryStatusNotification, startAppOnCharging;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_setting);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// All three keys default to true, so on a first run every row shows tick_on until it is
		// turned off. Any code that reads or writes these settings must use the same key strings.
		startAppOnCharging = preferences
				.getBoolean("Start_App_on_Charging", true);

		batteryStatusNotification = preferences.getBoolean(
				"Battery_Status_Notification", true);

		soundEnabled = preferences.getBoolean("sound", true);
		final ImageView homeImage = (ImageView) findViewById(R.id.imgsettingicon);
		TextView text = (TextView) findViewById(R.id.txtinfoname);
		text.setText(getString(R.string.Setting));

		homeImage.setOnClickListener(new SettingFinishListener(SettingActivity.this));

		/** Assigning layout for the setting details */
		batteryStatusLayout = (LinearLayout) findViewById(R.id.llBattery_Status_Notification);
		startAppLayout = (LinearLayout) findViewById(R.id.llStart_App_on_Charging);
		chargingSoundLayout = (LinearLayout) findViewById(R.id.llCharging_sound);

		/** Assigning imageview for the tick on or off. */
		startAppIcon = (ImageView) findViewById(R.id.imgStart_App_on_Charging);
		batteryStatusIcon = (ImageView) findViewById(R.id.imgBattery_Status_Notification);
		chargingSoundIcon = (ImageView) findViewById(R.id.imgCharging_sound);
		
		/**
		 * Firstly set the image after fetching from the shared preference.
		 * <p>
		 * Here, {@code soundEnabled} is for charging sound, {@code batteryStatusNotification} is for Battery
		 * status notification and  {@code startAppOnCharging} is for Start app on charging.
		 * */
		if (soundEnabled) {
			// The icons are set only here, in onCreate, so a later change shows only if the code
			// handling the row click also swaps the icon.
			chargingSoundIcon.setImageResource(R.drawable.tick_on);
		} else {
			chargingSoundIcon.setImageResource(R.drawable.tick_off);
		}

		if (startAppOnCharging) {
			startAppIcon.setImageResource(R.drawable.tick_on);
		} else {
			startAppIcon.setImageResource(R.drawable.tick_off);
		}

		if (batteryStatusNotification) {
			batteryStatusIcon.setImageResource(R.drawable.tick_on);
		} else {
			batteryStatusIcon.setImageResource(R.drawable.tick_off);
		}
		
		/**
		 * Click listeners for each entry of the setting list.
		 * */
		chargingSoundLayout.setOnClickListener(new SoundToggleListener(SettingActivity.this));
		// The listeners sit on the whole row layouts, so a tap anywhere in a row reaches them, not
		// only a tap on the tick icon.
		batteryStatusLayout.setOnClickListener(new BatteryNotificationToggleListener(SettingActivity.this));
		startAppLayout.setOnClickListener(new StartOnChargingToggleListener(SettingActivity.this));
	}
}
