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
 * Confirmation screen for sleep mode. It hides option rows based on the saved screen size class
 * and the Android version, then hands OK and Cancel to their listeners.
 */
public class SleepModeActivity extends Activity {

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
	 * <code>WifiManager</code> provides the access over Wi-Fi.
	 * */
	protected WifiManager wifiManager;
	/**
	 * <code>Intent intent</code> the intent that started this activity.
	 * */
	Intent intent;
	/**
	 * <code>AudioManager audioManager</code> used to access the audio settings.
	 * */
	AudioManager audioManager;
	/**
	 * <code>WindowManager.LayoutParams windowParams</code> the attributes of this window.
	 * */
	WindowManager.LayoutParams windowParams;
	Window window;
	boolean airplaneModeOn;
	/**
	 * deviceSize: the screen size class saved by the splash screen
	 * */
	int savedBrightness, deviceSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_sleep_mode);
		intent = getIntent();

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// SplashScreenActivity writes this as 1 (small) to 4 (xlarge). The default of 0 applies
		// only before that write, and it falls into the phone branch below.
		deviceSize = preferences.getInt("devicesize_flag", 0);
		okButton = (Button) findViewById(R.id.btnsleepmodeok);
		cancelButton = (Button) findViewById(R.id.btnsleepmodecancel);
		mobileDataLayout = (LinearLayout) findViewById(R.id.llmobile_data);
		flightModeLayout = (LinearLayout) findViewById(R.id.llflight_mode);
		vibrateLayout = (LinearLayout) findViewById(R.id.llvibrate);
		phoneOnLayout = (LinearLayout) findViewById(R.id.llphone_on);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		window = getWindow();
		windowParams = window.getAttributes();
		
		/**
		 * According to the size of phone set the availablity of the modes.
		 * */
		if (deviceSize >= 3) {
			// On large and xlarge screens (3 and 4), the mobile data, vibrate and phone-on rows
			// are hidden.
			mobileDataLayout.setVisibility(View.GONE);
			vibrateLayout.setVisibility(View.GONE);
			phoneOnLayout.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				flightModeLayout.setVisibility(View.GONE);
			}
		} else {
			// From API 17, airplane mode is a global setting that ordinary apps cannot change, so
			// the flight mode row is hidden for every size class.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				flightModeLayout.setVisibility(View.GONE);
			}
		}

		okButton.setOnClickListener(new SleepModeEnableListener(SleepModeActivity.this));
		cancelButton.setOnClickListener(new SleepModeDisableListener(SleepModeActivity.this));
	}
}
