/*
 * Loads the saved advance-mode settings from the default preferences, copies each on/off option
 * into a flag field, and paints a button for each option to match. It then wires listener classes
 * that edit those fields directly. The flags, modeSettings and buttons are package-private state
 * shared by those listeners, so each listener has to keep them in step. Brightness and standby
 * time come back from picker screens through onActivityResult, which writes them into modeSettings
 * and refreshes their text.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.batterysaver.shared.ModeSettings;
import com.velsaren.batterysaver.shared.PowerSaver;

/**
 * Editor of the advance customized mode. Seven on/off options, a brightness and a standby time
 * are kept in modeSettings; Apply applies them and saves them as "adMode_data".
 */
public class AdvanceCustomizedModeActivity extends Activity {

	/**
	 * Holds the values being edited. Listeners and onActivityResult change it in place, so
	 * onCreate must set it before any click arrives.
	 */
	ModeSettings modeSettings;
	int mode;
	SharedPreferences.Editor prefsEditor;
	Intent resultIntent;
	WifiManager wifiManager;
	BluetoothAdapter bluetoothAdapter;
	AudioManager audioManager;
	Window window;
	WindowManager.LayoutParams windowParams;
	int savedBrightness, savedTimeout, timeoutMillis, timeoutIndex;
	Button dataButton, bluetoothButton, airplaneButton, lockButton, vibrateButton, notifyButton,
			wifiButton;
	boolean dataFlag, bluetoothFlag, airplaneFlag, lockedFlag, vibrateFlag, notifyFlag, wifiFlag;
	private TextView brightnessText, standByTimeText;

	/** Turns the device's automatic sync on. */
	static void turnNotifyOn() {
		ContentResolver.setMasterSyncAutomatically(true);
	}

	/** Turns the device's automatic sync off. */
	static void turnNotifyOff() {
		ContentResolver.setMasterSyncAutomatically(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.btry_advance_mode);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		// The screen size class stored under "devicesize_flag", or 0 when it was never saved.
		mode = prefs.getInt("devicesize_flag", 0);
		resultIntent = getIntent();
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		window = getWindow();
		windowParams = window.getAttributes();

		// An empty string means nothing was saved yet, so a fresh ModeSettings with its own
		// defaults is used. Otherwise Gson rebuilds the object from the stored JSON.
		String saved = prefs.getString("adMode_data", "");
		modeSettings = saved.equals("") ? new ModeSettings()
				: new Gson().fromJson(saved, ModeSettings.class);
		// The flags copy modeSettings once here. After that, each toggle listener updates its flag
		// and modeSettings together.
		dataFlag = modeSettings.isDataEnabled();
		bluetoothFlag = modeSettings.isBluetoothOn();
		airplaneFlag = modeSettings.isAirplaneMode();
		lockedFlag = modeSettings.isLocked();
		vibrateFlag = modeSettings.isVibrate();
		notifyFlag = modeSettings.isNotify();
		wifiFlag = modeSettings.isWifiOn();
		// timeoutIndex indexes PowerSaver.timeoutLabels, so a stored value outside that array's
		// range throws at the setText below.
		timeoutIndex = modeSettings.getTimeout();

		dataButton = option(R.id.btnoption_data, dataFlag, new DataOptionClickListener(this));
		bluetoothButton = option(R.id.btnoption_bluetooth, bluetoothFlag, new BluetoothOptionClickListener(this));
		airplaneButton = option(R.id.btnoption_airplane, airplaneFlag, new AirplaneOptionClickListener(this));
		lockButton = option(R.id.btnoption_lock, lockedFlag, new LockOptionClickListener(this));
		vibrateButton = option(R.id.btnoption_vibrate, vibrateFlag, new VibrateOptionClickListener(this));
		notifyButton = option(R.id.btnoption_notify, notifyFlag, new NotifyOptionClickListener(this));
		wifiButton = option(R.id.btnoption_wifi, wifiFlag, new WifiOptionClickListener(this));

		brightnessText = (TextView) findViewById(R.id.txtbrighnesscontroll);
		// Shows the stored percent; for example, 40 becomes "40 %".
		brightnessText.setText(modeSettings.getBrightness() + " %");
		standByTimeText = (TextView) findViewById(R.id.txtstandbytime);
		standByTimeText.setText(PowerSaver.timeoutLabels[timeoutIndex]);
		((TextView) findViewById(R.id.txtinfoname)).setText(getString(R.string.Advanced_Customized_Mode));

		findViewById(R.id.llscreen_brightness).setOnClickListener(new BrightnessClickListener(this));
		findViewById(R.id.llscreen_timeout).setOnClickListener(new StandByTimeClickListener(this));
		findViewById(R.id.btnapply).setOnClickListener(new ApplyModeClickListener(this));
		findViewById(R.id.btncancel).setOnClickListener(new DismissClickListener(this));
		findViewById(R.id.imgsettingicon).setOnClickListener(new AdvanceModeFinishListener(this));
	}

	/**
	 * Finds the button, paints it on or off from the stored value and attaches its listener. It
	 * returns the button so the listener can repaint it later.
	 */
	private Button option(int id, boolean on, View.OnClickListener listener) {
		Button button = (Button) findViewById(id);
		button.setBackgroundResource(on ? R.drawable.on_btn : R.drawable.off_btn);
		button.setOnClickListener(listener);
		return button;
	}

	/**
	 * Both pickers answer request code 0 with their value in the intent flags: the brightness
	 * percent, or the index into PowerSaver.timeoutLabels.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a null intent leaves the settings untouched.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		// The extra's presence only picks the branch; the value itself is read from getFlags. For
		// example, flags 70 sets brightness 70 and shows "70 %".
		if (data.hasExtra("Brightness")) {
			modeSettings.setBrightness(data.getFlags());
			brightnessText.setText(data.getFlags() + " %");
		} else if (data.hasExtra("Stand_by_time")) {
			// timeoutIndex is updated too, so it keeps matching the timeout held in modeSettings.
			timeoutIndex = data.getFlags();
			modeSettings.setTimeout(timeoutIndex);
			standByTimeText.setText(PowerSaver.timeoutLabels[timeoutIndex]);
		}
	}
}
