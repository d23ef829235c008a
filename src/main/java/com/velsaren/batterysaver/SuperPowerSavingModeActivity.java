package com.velsaren.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Confirmation screen for super power saving mode. Like SleepModeActivity, it hides option rows by
 * saved screen size class and Android version, then hands OK and Cancel to their listeners.
 */
public class SuperPowerSavingModeActivity extends Activity {
	
	private Button okButton, cancelButton;
	private LinearLayout mobileDataLayout, flightModeLayout, vibrateLayout,
			phoneOnLayout;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	/**
	 * <code> bluetoothAdapter</code> provides the access over bluetooth devices.
	 * */
	protected BluetoothAdapter bluetoothAdapter;
	/**
	 * <code> WifiManager </code> provides the access over Wi-Fi.
	 * */
	WifiManager wifiManager;
	/**
	 * <code> intent</code> the intent that started this activity.
	 * */
	Intent intent;
	/**
	 * <code>AudioManager audioManager</code> used to access the setting about media.
	 * */
	AudioManager audioManager;
	/**
	 * <code>WindowManager.LayoutParams windowParams</code> the attributes of this window.
	 * */
	WindowManager.LayoutParams windowParams;
	/**
	 * <code>Window window</code> the window of this activity.
	 * */
	Window window;
	/**
	 * <code>timeoutMillis</code> used to set the standby time.
	 * */
	int timeoutMillis;
	boolean airplaneModeOn;
	int savedBrightness;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_super_saving_mode);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		// deviceSize is declared at the end of the class. It holds the 1–4 size class saved by
		// SplashScreenActivity, or 0 if nothing was saved yet, which falls into the phone branch.
		deviceSize = preferences.getInt("devicesize_flag", 0);
		intent = getIntent();

		window = getWindow();
		windowParams = window.getAttributes();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		okButton = (Button) findViewById(R.id.btnsavingmodeok);
		cancelButton = (Button) findViewById(R.id.btnsavingmodecancel);
		mobileDataLayout = (LinearLayout) findViewById(R.id.llmobile_data);
		flightModeLayout = (LinearLayout) findViewById(R.id.llflight_mode);
		vibrateLayout = (LinearLayout) findViewById(R.id.llvibrate);
		phoneOnLayout = (LinearLayout) findViewById(R.id.llphone_on);
		
		/**
		 * According to the size of phone set the availablity of the modes.
		 * */
		if (deviceSize >= 3) {
			// On large and xlarge screens (3 and 4), the vibrate, phone-on and mobile data rows
			// are hidden.
			vibrateLayout.setVisibility(View.GONE);
			phoneOnLayout.setVisibility(View.GONE);
			mobileDataLayout.setVisibility(View.GONE);

			// From API 17, airplane mode is a global setting that ordinary apps cannot change, so
			// the flight mode row is hidden for every size class.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				flightModeLayout.setVisibility(View.GONE);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				flightModeLayout.setVisibility(View.GONE);
			}
		}

		okButton.setOnClickListener(new SuperPowerSavingClickListener(SuperPowerSavingModeActivity.this));
		cancelButton.setOnClickListener(new SuperPowerSavingCancelListener(SuperPowerSavingModeActivity.this));
	}

	int savedTimeout;
	int deviceSize;

	/** Sets the standby time of this mode, 30 s, as PowerSaver.enableBalancedMode does. */
	void saveDetails() {
		timeoutMillis = 30000;
	}
}
