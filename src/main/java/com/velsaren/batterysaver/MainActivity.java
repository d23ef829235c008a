/*
 * Runs the main battery screen. onCreate finds the views and attaches a listener class to each
 * toggle and tab. It also loads an interstitial ad and registers MainBatteryReceiver for battery
 * broadcasts, which onDestroy unregisters. Each onResume rereads the saving-mode preferences and
 * calls refreshOptions, which reads the live Wi-Fi, Bluetooth, GPS, airplane, data, sound,
 * brightness and timeout state and picks every icon from it. updateBatteryView scales a fill bar
 * from a level and a scale. The listener classes read and write the package-private fields here,
 * so those fields are shared state.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velsaren.batterysaver.shared.ModeSettings;
import com.velsaren.batterysaver.shared.PowerSaver;

/**
 * Main screen. It shows the battery level, the saving-mode switch and quick toggles for Wi-Fi,
 * Bluetooth, mobile data, GPS, airplane mode, sound, brightness and screen timeout, and opens the
 * other screens.
 */
public class MainActivity extends Activity {

	/** Screen-off timeouts in milliseconds for the timeout steps 0 to 5. */
	private static final int[] TIMEOUT_STEPS = { 15000, 30000, 60000, 120000, 600000, 1800000 };

	/**
	 * Default shared preferences, read for the mode settings on every resume.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ImageView modeButton, wifiIcon, bluetoothIcon, dataIcon, gpsIcon, flightModeIcon, soundIcon,
			brightnessIcon, timeoutIcon;
	private TextView batteryText;
	private FrameLayout fillRectLayout;
	/**
	 * Taken as the 100 percent width of the fill bar. updateBatteryView scales from this saved
	 * value, not from the params width it overwrites.
	 */
	private int fullWidth;

	/** Saving mode: on/off ("modeflag"), chosen mode ("mode") and screen size class. */
	boolean modeFlag;
	int mode, deviceSizeFlag;
	String customModeData;
	ModeSettings customMode;
	int customBrightness, customTimeout;
	boolean customSilent, customVibrate;

	/** Last battery broadcast, as MainBatteryReceiver stores it. */
	int health, iconSmall, plugged, temperature, voltage, level,
			status, scale, batteryPercent;
	boolean present;
	String technology;

	WifiManager wifiManager;
	BluetoothAdapter bluetoothAdapter;
	LocationManager locationManager;
	AudioManager audioManager;
	Window window;
	WindowManager.LayoutParams windowParams;
	boolean dataEnabled, gpsEnabled, airplaneModeOn;
	int brightnessLevel, volume, timeoutValue;
	Intent usageIntent;
	InterstitialAd interstitial;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it gets broadcasts for the
	 * activity's whole life, not only while it is visible. ACTION_BATTERY_CHANGED is sticky, so
	 * the current state is delivered right after registration.
	 */
	private BroadcastReceiver batteryReceiver = new MainBatteryReceiver(this);

	/** Writes the screen-off timeout for the given step, 0 to 5. */
	static void updateTimeout(MainActivity activity, int step) {
		// step must be 0 to 5 or the array lookup throws; for example, step 2 writes 60000 ms.
		// Writing this system setting needs the write-settings permission.
		Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,
				TIMEOUT_STEPS[step]);
	}

	static void setMobileDataEnabled(boolean enabled, Context context) {
		// Both mobile-data helpers hand straight off to PowerSaver and add nothing of their own.
		PowerSaver.setMobileDataEnabled(enabled, context);
	}

	boolean isMobileDataEnabled() {
		return PowerSaver.isMobileDataEnabled(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_main);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		window = getWindow();
		windowParams = window.getAttributes();

		batteryText = (TextView) findViewById(R.id.txtbattery_text);
		fillRectLayout = (FrameLayout) findViewById(R.id.llfillrect);
		// Read here, before any updateBatteryView call changes the params width.
		fullWidth = fillRectLayout.getLayoutParams().width;
		modeButton = (ImageView) findViewById(R.id.imgmodeswitch);
		wifiIcon = (ImageView) findViewById(R.id.imgbtnwifi);
		bluetoothIcon = (ImageView) findViewById(R.id.imgbtnbluetooth);
		dataIcon = (ImageView) findViewById(R.id.imgbtnData);
		gpsIcon = (ImageView) findViewById(R.id.imgbtngps);
		flightModeIcon = (ImageView) findViewById(R.id.imgbtnFlightmode);
		soundIcon = (ImageView) findViewById(R.id.imgbtnSound);
		brightnessIcon = (ImageView) findViewById(R.id.imgbtnbrightness);
		timeoutIcon = (ImageView) findViewById(R.id.imgbtnscreen_timeout);

		modeButton.setOnClickListener(new ModeToggleListener(this));
		wifiIcon.setOnClickListener(new MainWifiClickListener(this));
		bluetoothIcon.setOnClickListener(new MainBluetoothClickListener(this));
		dataIcon.setOnClickListener(new MainDataToggleClickListener(this));
		gpsIcon.setOnClickListener(new MainGpsClickListener(this));
		flightModeIcon.setOnClickListener(new MainAirplaneClickListener(this));
		soundIcon.setOnClickListener(new MainSoundClickListener(this));
		brightnessIcon.setOnClickListener(new MainBrightnessClickListener(this));
		timeoutIcon.setOnClickListener(new MainTimeoutClickListener(this));

		usageIntent = new Intent("android.intent.action.POWER_USAGE_SUMMARY");
		findViewById(R.id.llbetteryimage).setOnClickListener(new MainIntentClickListener(this));
		findViewById(R.id.btnoptimize).setOnClickListener(new MainOptimizeClickListener(this));
		findViewById(R.id.imgsettingicon).setOnClickListener(new MainSettingsClickListener(this));
		findViewById(R.id.imgabout).setOnClickListener(new MainAboutClickListener(this));

		LinearLayout batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		batteryLayout.setBackgroundResource(R.drawable.gradient_header_tab_click);
		findViewById(R.id.llCharge).setOnClickListener(new ChargeNavListener(this));
		findViewById(R.id.llMode).setOnClickListener(new MainModeSettingClickListener(this));
		findViewById(R.id.llbatttery_Details).setOnClickListener(new DetailsNavListener(this));
		findViewById(R.id.llTask_Killer).setOnClickListener(new TaskKillerNavListener(this));

		// The ad is requested at creation. AdRequest.DEVICE_ID_EMULATOR marks emulators as test
		// devices, so they are served test ads.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(PowerSaver.adUnitId);
		interstitial.setAdListener(new MainAdListener(this));
		interstitial.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());

		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The mode is chosen on the Mode tab and system settings may have changed meanwhile.
		mode = prefs.getInt("mode", 1);
		// When nothing was saved, the defaults are mode 1, saving off and size class 0.
		modeFlag = prefs.getBoolean("modeflag", false);
		deviceSizeFlag = prefs.getInt("devicesize_flag", 0);
		refreshOptions();
		PowerSaver.updateNotificationService(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(batteryReceiver);
		super.onDestroy();
	}

	/** Shows the percent and sizes the fill to level / scale of its full width. */
	final void updateBatteryView(int level, int scale) {
		// A zero scale would divide by zero, so the view is left as it is. For example, level 45
		// of scale 100 with fullWidth 200 gives 200*45/100 = width 90 and "45%".
		if (scale == 0) {
			return;
		}
		ViewGroup.LayoutParams params = fillRectLayout.getLayoutParams();
		params.width = fullWidth * level / scale;
		fillRectLayout.setLayoutParams(params);
		// Integer division truncates, so level 2 of scale 3 shows "66%".
		batteryText.setText(level * 100 / scale + "%");
	}

	/** Sets each toggle's icon and the mode button from the live state, as the widget does. */
	final void refreshOptions() {
		modeButton.setImageResource(modeFlag ? R.drawable.on_btn : R.drawable.off_btn);
		wifiIcon.setImageResource(wifiManager.isWifiEnabled() ? R.drawable.wifi_36 : R.drawable.wifi36);
		// The adapter is fetched again on each call. It is null on a device without Bluetooth,
		// which then shows the off icon.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		bluetoothIcon.setImageResource(bluetoothAdapter != null && bluetoothAdapter.isEnabled()
				? R.drawable.bluetooh_36 : R.drawable.bluetooh36);
		gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		gpsIcon.setImageResource(gpsEnabled ? R.drawable.gps_36 : R.drawable.gps36);
		// A value of 1 means airplane mode is on. A missing setting counts as off.
		airplaneModeOn = Settings.Global.getInt(getContentResolver(),
				Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
		flightModeIcon.setImageResource(airplaneModeOn ? R.drawable.flight_36 : R.drawable.flight36);
		dataEnabled = isMobileDataEnabled();
		dataIcon.setImageResource(dataEnabled ? R.drawable.data_36 : R.drawable.data36);

		// Size classes 3 and up show the music volume in four steps: 0 silent, 1 to 2 low, 3 to 6
		// middle, and 7 and up high. Smaller classes show the ringer mode instead.
		if (deviceSizeFlag >= 3) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume <= 0) {
				soundIcon.setImageResource(R.drawable.silent_32);
			} else if (volume <= 2) {
				soundIcon.setImageResource(R.drawable.sound_1_32);
			} else if (volume >= 7) {
				soundIcon.setImageResource(R.drawable.sound_3_32);
			} else {
				soundIcon.setImageResource(R.drawable.sound_2_32);
			}
		} else {
			// Here volume holds the ringer mode, not a level. Normal mode shows the loudest icon.
			volume = audioManager.getRingerMode();
			if (volume == AudioManager.RINGER_MODE_SILENT) {
				soundIcon.setImageResource(R.drawable.silent_32);
			} else if (volume == AudioManager.RINGER_MODE_VIBRATE) {
				soundIcon.setImageResource(R.drawable.vibrate_32);
			} else {
				soundIcon.setImageResource(R.drawable.sound_3_32);
			}
		}

		// Brightness runs from 0 to 255 and falls back to 25 when unset. Only exactly 127 gets the
		// third icon; every other value from 64 to 191 gets the fourth.
		int brightness = Settings.System.getInt(getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 25);
		if (brightness <= 25) {
			brightnessIcon.setImageResource(R.drawable.brightness_1_36);
		} else if (brightness <= 63) {
			brightnessIcon.setImageResource(R.drawable.brightness_2_36);
		} else if (brightness == 127) {
			brightnessIcon.setImageResource(R.drawable.brightness_3_36);
		} else if (brightness <= 191) {
			brightnessIcon.setImageResource(R.drawable.brightness_4_36);
		} else {
			brightnessIcon.setImageResource(R.drawable.brightness_5_36);
		}

		// Only the exact values from 30 s to 30 min match. 15000, an unset 0 or any other value
		// shows the 15-second icon.
		int timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
		if (timeout == 30000) {
			timeoutIcon.setImageResource(R.drawable.timeout_30s_36);
		} else if (timeout == 60000) {
			timeoutIcon.setImageResource(R.drawable.timeout_1m_36);
		} else if (timeout == 120000) {
			timeoutIcon.setImageResource(R.drawable.timeout_2m_36);
		} else if (timeout == 600000) {
			timeoutIcon.setImageResource(R.drawable.timeout_10m_36);
		} else if (timeout == 1800000) {
			timeoutIcon.setImageResource(R.drawable.timeout_30m_36);
		} else {
			timeoutIcon.setImageResource(R.drawable.timeout_15s36);
		}
	}
}
