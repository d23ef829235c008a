/*
 * Shared base for the screen tests. Before each test it resets the device through Settings.System,
 * AudioManager, WifiManager and the Bluetooth shadow, and stores devicesize_flag 2 in default
 * preferences. Subclasses read the fields and use setting() to check system values.
 */
package com.velsaren.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** A normal-size device with Wi-Fi and Bluetooth on, ringer normal, bright and slow to sleep. */
abstract class DeviceTest {
	Context context;
	ContentResolver resolver;
	SharedPreferences prefs;
	AudioManager audio;
	WifiManager wifi;

	@Before
	public void setUpDevice() {
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Flag 2 is the normal screen size; a test may overwrite it before opening a screen.
		prefs.edit().putInt("devicesize_flag", 2).commit();
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 600000);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		wifi.setWifiEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/**
	 * Returns -1 when the setting was never written.
	 */
	int setting(String name) {
		return Settings.System.getInt(resolver, name, -1);
	}
}
