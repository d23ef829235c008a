/*
 * Keeps a home-screen quick-settings widget in step with the device and carries out the widget's
 * button presses. Each broadcast starts a new RemoteViews. The first if/else chain handles system
 * broadcasts for Wi-Fi, Bluetooth, location, airplane mode and battery by setting the matching
 * icon; every other action, the widget's own "ActionReceiver..." actions included, falls to its
 * last branch, which refreshes the data, sound, brightness and battery views. A second chain then
 * toggles, cycles or opens settings for the pressed button, writing over icons set earlier. The
 * result is pushed to every MainWidget instance.
 */
package com.velsaren.batterysaver.widget;

import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.velsaren.batterysaver.MainActivity;
import com.velsaren.batterysaver.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AirplaneModeReceiver extends BroadcastReceiver {

	/**
	 * Filled from the settings on each airplane broadcast or button press; it is never read before
	 * being assigned within the same call.
	 */
	private boolean airplaneModeOn = false;
	/**
	 * Shared by the Wi-Fi, Bluetooth and mobile-data paths; each one sets it before reading it.
	 */
	private boolean connectionEnabled = false, gps_enabled = false;
	private RemoteViews remoteViews;
	private Context context;
	private AudioManager audioManager;
	/**
	 * Fallback used when SCREEN_BRIGHTNESS cannot be read; both brightness paths also assign 25 in
	 * that case.
	 */
	private int brightness = 25;
	/**
	 * Holds the music stream volume when deviceSizeFlag is 3 or more, otherwise a ringer mode
	 * constant.
	 */
	private int soundlevel;
	private int batteryPercent;
	private SharedPreferences prefs;
	/**
	 * Chooses between the volume-based and ringer-based sound handling; a missing preference reads
	 * as 0, which means ringer mode.
	 */
	private int deviceSizeFlag;

	@Override
	public void onReceive(Context context, Intent intent) {

		// A fresh RemoteViews is built on every broadcast and applied over the widget's views at
		// the end, so only what this call sets changes.
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_wifi_options);

		this.context = context;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Read again on every broadcast, so a changed preference takes effect on the next event.
		deviceSizeFlag = prefs.getInt("devicesize_flag", 0);

		// The icon pairs follow one pattern: the "_36" drawable marks the enabled state and the
		// plain "36" drawable the disabled state.
		if (intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")) {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			connectionEnabled = wifiManager.isWifiEnabled();

			if (connectionEnabled) {
				remoteViews.setImageViewResource(R.id.imgbtnwifi,
						R.drawable.wifi_36);
			} else {
				remoteViews.setImageViewResource(R.id.imgbtnwifi,
						R.drawable.wifi36);
			}

		} else if (intent.getAction().equals(
				"android.bluetooth.adapter.action.STATE_CHANGED")) {

			BluetoothAdapter bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();

			// A device without Bluetooth gets the off icon, so the button never shows as enabled.
			if (bluetoothAdapter != null) {

				if (bluetoothAdapter.isEnabled()) {
					remoteViews.setImageViewResource(R.id.imgbtnbluetooth,
							R.drawable.bluetooh_36);
				} else {
					remoteViews.setImageViewResource(R.id.imgbtnbluetooth,
							R.drawable.bluetooh36);
				}

			} else {
				remoteViews.setImageViewResource(R.id.imgbtnbluetooth,
						R.drawable.bluetooh36);
			}

		} else if (intent.getAction().equals(
				"android.location.PROVIDERS_CHANGED")) {

			LocationManager manager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			gps_enabled = manager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Log.e("on activity result",
					String.valueOf(gps_enabled));
			if (gps_enabled) {
				remoteViews.setImageViewResource(R.id.imgbtngps,
						R.drawable.gps_36);
			} else {
				remoteViews.setImageViewResource(R.id.imgbtngps,
						R.drawable.gps36);
			}
		} else if (intent.getAction().equals("android.intent.action.AIRPLANE_MODE")) {

			try {
				// Before API 17 the airplane flag lives in Settings.System; from API 17 on it is
				// in Settings.Global. In both cases a missing value counts as 0, which means off.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					airplaneModeOn = Settings.System.getInt(
							context.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON, 0) == 1;
				} else {
					airplaneModeOn = Settings.Global.getInt(
							context.getContentResolver(),
							Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
				}

				if (airplaneModeOn) {
					remoteViews.setImageViewResource(R.id.imgbtnFlightmode,
							R.drawable.flight_36);
				} else {
					remoteViews.setImageViewResource(R.id.imgbtnFlightmode,
							R.drawable.flight36);
				}

				Log.e("flightmode_enable",
						String.valueOf(airplaneModeOn));
			} catch (Exception e) {
				// Any failure while reading the setting leaves the button showing airplane mode as
				// off.
				remoteViews.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight36);
			}
		} else if (intent.getAction().equals(
				"android.intent.action.BATTERY_CHANGED")) {

			// contents from the intent

			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// A missing scale extra defaults to 100, so the level is taken as a percentage
			// directly.
			int batteryscale = intent.getIntExtra(BatteryManager.EXTRA_SCALE,
					100);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

			Log.e(" option widget level", String.valueOf(level));
			Log.e(" option widget scale", String.valueOf(batteryscale));

			// This reads the sticky battery intent first. The values from this broadcast are then
			// set after it, so they are the ones the widget shows.
			updateBatteryStatus(context);

			if (level != 0 || level != 0) {

				// Example: level 37 with scale 100 gives 37%. The fill bar is then 37 * 97 / 100 =
				// 35 pixels wide out of a full width of 97.
				batteryPercent = level * 100 / batteryscale;
				remoteViews.setTextViewText(R.id.txtbattery_text, batteryPercent
						+ "%");

				// the bitmap needs at least one pixel of width
				int width = Math.max(1, (batteryPercent * 97) / 100);

				// The bar is a 60-pixel-high bitmap filled with one solid colour; its width alone
				// shows the charge level.
				Bitmap bitmap = Bitmap.createBitmap(width, 60,
						Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(context.getResources().getColor(
						R.color.widgetcolor));

				remoteViews.setImageViewBitmap(R.id.imgfill, bitmap);

				// The charging mark stays visible both while charging and when the battery reports
				// full.
				if (status == BatteryManager.BATTERY_STATUS_CHARGING
						|| status == BatteryManager.BATTERY_STATUS_FULL) {

					remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
							View.VISIBLE);
				} else {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
							View.INVISIBLE);
				}
			}

		} else {

			// This branch also runs before every button action handled further down, so a press
			// first refreshes these icons.
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			try {
				// getMobileDataEnabled is hidden, so it is called through reflection
				Class c = Class.forName(mConnectivityManager.getClass()
						.getName());
				Method m = c.getDeclaredMethod("getMobileDataEnabled");

				m.setAccessible(true);
				boolean mobileDataEnabled = (Boolean) m
						.invoke(mConnectivityManager);
				if (mobileDataEnabled) {
					remoteViews.setImageViewResource(R.id.imgbtnData,
							R.drawable.data_36);
				} else {
					remoteViews.setImageViewResource(R.id.imgbtnData,
							R.drawable.data36);
				}
				Log.e("mobileDataEnabled",
						String.valueOf(mobileDataEnabled));

			} catch (Exception e) {
				remoteViews.setImageViewResource(R.id.imgbtnData,
						R.drawable.data36);
			}

			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			// Volume bands: 0 or less shows silent, 1–2 shows sound_1, 3–6 shows sound_2, and 7 or
			// more shows sound_3.
			if (deviceSizeFlag >= 3) {
				soundlevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

				if (soundlevel <= 0) {
					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.silent_32);

				} else if (soundlevel <= 2) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.sound_1_32);

				} else if (soundlevel <= 4 || soundlevel < 7) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.sound_2_32);
				} else {

					if (soundlevel >= 7) {
						remoteViews.setImageViewResource(R.id.imgbtnSound,
								R.drawable.sound_3_32);
					}
				}

			} else {

				// Each ringer mode gets its own icon. Any other value leaves the sound icon
				// untouched.
				soundlevel = audioManager.getRingerMode();

				if (soundlevel == AudioManager.RINGER_MODE_SILENT) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.silent_32);

				} else if (soundlevel == AudioManager.RINGER_MODE_VIBRATE) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.vibrate_32);

				} else if (soundlevel == AudioManager.RINGER_MODE_NORMAL) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.sound_3_32);
				}

			}

			try {
				// SCREEN_BRIGHTNESS is read on a 0–255 scale. A missing setting falls back to 25,
				// which shows the lowest icon.
				brightness = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
				Log.e("curBrightnessValue",
						String.valueOf(brightness));
			} catch (SettingNotFoundException e) {
				e.printStackTrace();
				Log.e("SettingNotFoundException", e.toString());
				brightness = 25;
			}

			// A brightness of 0 sets no icon. Otherwise 1–25 shows level 1 and 26–63 shows level
			// 2. Exactly 127 shows level 3, any other value up to 191 shows level 4, and values up
			// to 255 show level 5.
			if (brightness != 0) {

				if (brightness <= 25) {
					remoteViews.setImageViewResource(R.id.imgbtnbrightness,
							R.drawable.brightness_1_36);

				} else if (brightness <= 63) {
					remoteViews.setImageViewResource(R.id.imgbtnbrightness,
							R.drawable.brightness_2_36);

				} else if (brightness == 127) {
					remoteViews.setImageViewResource(R.id.imgbtnbrightness,
							R.drawable.brightness_3_36);

				} else if (brightness <= 191) {

					remoteViews.setImageViewResource(R.id.imgbtnbrightness,
							R.drawable.brightness_4_36);
				} else if (brightness <= 255) {
					remoteViews.setImageViewResource(R.id.imgbtnbrightness,
							R.drawable.brightness_5_36);
				}

			}
			// Battery views are refreshed on every non-battery broadcast as well, so a button
			// press also updates the percentage.
			updateBatteryStatus(context);

		}

		// The button actions are matched separately from the chain above, so a pressed button also
		// gets the refresh done there.
		if (intent.getAction().equals("ActionReceiverAirplane")) {

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

				airplaneModeOn = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			} else {

				airplaneModeOn = Settings.Global.getInt(
						context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
			}

			// The icon set here shows the state after the toggle: when airplane mode is currently
			// on, the off icon flight36 is set.
			if (airplaneModeOn) {


				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {


					// airplaneModeOn is true in this branch, so 0 is written, which turns airplane
					// mode off.
					Settings.System.putInt(context.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON,
							airplaneModeOn ? 0 : 1);

					remoteViews.setImageViewResource(R.id.imgbtnFlightmode,
							R.drawable.flight36);
					Log.e("true state flightmode_enable",
							String.valueOf(airplaneModeOn));

					Intent intent1 = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

					// The "state" extra carries the new airplane state to other receivers of the
					// changed-mode broadcast.
					intent1.putExtra("state", !airplaneModeOn);
					context.sendBroadcast(intent1);
				}  else {
					// Newer versions do not allow toggling airplane mode, so open the settings instead
					try {
							Intent intent1 = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent1);

						}
					catch(Exception e) {
							try {
										// If the airplane settings screen cannot be opened, the
										// general settings screen is tried next; a failure there
										// is ignored, and the icon is left unchanged.
										Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
										intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										context.startActivity(intent1);
							}catch( Exception e1) {
							}

					}
				}
			} else {

				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {

					// airplaneModeOn is false here, so 1 is written, which turns airplane mode on.
					Settings.System.putInt(context.getContentResolver(),
							Settings.System.AIRPLANE_MODE_ON,
							airplaneModeOn ? 0 : 1);

					remoteViews.setImageViewResource(R.id.imgbtnFlightmode,
							R.drawable.flight_36);
					Log.e("false state flightmode_enable",
							String.valueOf(airplaneModeOn));

					Intent intent1 = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);

					intent1.putExtra("state", !airplaneModeOn);
					context.sendBroadcast(intent1);

				} else {
					try {
						Intent intent1 = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
						intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent1);

					}catch (Exception e)

					{
						try {
							Intent intent1 = new Intent(Settings.ACTION_SETTINGS);
							intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent1);
						}catch( Exception e1) {
						}

					}

				}
			}

		} else if (intent.getAction().equals("ActionReceiverBluetooth")) {

			// Without a Bluetooth adapter nothing changes and no icon is set.
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter
					.getDefaultAdapter();

			if (bluetoothAdapter != null) {

				// The icon is set from the requested state right away, without waiting for the
				// adapter to report the change; the STATE_CHANGED broadcast later sets it from the
				// real state.
				if (bluetoothAdapter.isEnabled()) {
					connectionEnabled = false;
					bluetoothAdapter.disable();
				} else {
					bluetoothAdapter.enable();
					connectionEnabled = true;
				}

				if (connectionEnabled) {
					remoteViews.setImageViewResource(R.id.imgbtnbluetooth,
							R.drawable.bluetooh_36);
				} else {
					remoteViews.setImageViewResource(R.id.imgbtnbluetooth,
							R.drawable.bluetooh36);
				}

			}

		} else if (intent.getAction().equals("ActionReceiverData")) {

			// The target state is the inverse of what getMobileDataEnabled reports; an unknown state
			// counts as off.
			connectionEnabled = !Boolean.TRUE.equals(isMobileDataEnabled());
			ConnectivityManager dataManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			try {

				// Reaches the hidden mService object and calls its setMobileDataEnabled(boolean).
				// Any reflection failure is only printed, and the icon below shows the state that
				// getMobileDataEnabled reports afterwards.
				Field iConnectivityManagerField = Class.forName(dataManager.getClass()
						.getName()).getDeclaredField("mService");
				iConnectivityManagerField.setAccessible(true);
				Object iConnectivityManager = iConnectivityManagerField
						.get(dataManager);

				Class iConnectivityManagerClass = Class
						.forName(iConnectivityManager
								.getClass().getName());
				Method setMobileDataEnabledMethod = iConnectivityManagerClass
						.getDeclaredMethod("setMobileDataEnabled",
								Boolean.TYPE);
				setMobileDataEnabledMethod.setAccessible(true);
				setMobileDataEnabledMethod.invoke(iConnectivityManager,
						connectionEnabled);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

			// The icon comes from a fresh query, not from connectionEnabled, so it shows whatever
			// getMobileDataEnabled returns after the call.
			if (Boolean.TRUE.equals(isMobileDataEnabled())) {
				remoteViews.setImageViewResource(R.id.imgbtnData,
						R.drawable.data_36);
			} else {
				remoteViews.setImageViewResource(R.id.imgbtnData,
						R.drawable.data36);
			}

		}else if (intent.getAction().equals("ActionReceiverHotspot")) {

			// The hotspot button has no action

		} else if (intent.getAction().equals("ActionReceiverWifi")) {

			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);

			// The icon shows the requested state only when setWifiEnabled accepts it.
			connectionEnabled = wifiManager.isWifiEnabled();
			if (wifiManager.setWifiEnabled(!connectionEnabled))
				connectionEnabled = !connectionEnabled;


			if (connectionEnabled) {
				remoteViews.setImageViewResource(R.id.imgbtnwifi,
						R.drawable.wifi_36);
			} else {
				remoteViews.setImageViewResource(R.id.imgbtnwifi,
						R.drawable.wifi36);
			}
		} else if (intent.getAction().equals("ActionReceiverGPS")) {

			LocationManager manager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			gps_enabled = manager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
			Log.e("setOnClickListener gps_enabled",
					String.valueOf(gps_enabled));
			// Both branches open the location source settings screen. The provider state is only
			// logged.
			if (gps_enabled) {
				Intent intent1 = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent1);
			} else {
				Intent intent1 = new Intent(
						Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent1);
			}

		} else if (intent.getAction().equals("ActionReceiverSound")) {

			audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			if (deviceSizeFlag >= 3) {
				// Volume cycle, applied to both the music and notification streams: 7 or more goes
				// to 0, 0 or less goes to 2, 1–2 goes to 4, and 3–6 goes to 7. Each new icon
				// matches the band the refresh path gives that value, so for example volume 3
				// becomes 7 and shows sound_3.
				soundlevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

				Log.e("sound_mode", String.valueOf(soundlevel));


				/*
				 Audio manager: Mute, Vibrate, Normal
                  Imageview : Mute, Stream_1, Stream2, Stream3
                  */

				if (soundlevel >= 7) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.silent_32);

					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);

				} else if (soundlevel <= 0) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.sound_1_32);

					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);


				} else if (soundlevel <= 2) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.sound_2_32);

					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);

				} else if (soundlevel <= 4 || soundlevel < 7) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.sound_3_32);

					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
					audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 7, 0);
				}

			} else {

				// Ringer cycle: normal goes to silent, silent to vibrate, and vibrate back to
				// normal.
				soundlevel = audioManager.getRingerMode();

				if (soundlevel == AudioManager.RINGER_MODE_NORMAL) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.silent_32);

					audioManager
							.setRingerMode(AudioManager.RINGER_MODE_SILENT);

				} else if (soundlevel == AudioManager.RINGER_MODE_SILENT) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.vibrate_32);

					audioManager
							.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

				} else if (soundlevel == AudioManager.RINGER_MODE_VIBRATE) {

					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.sound_3_32);

					audioManager
							.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

				}

			}

		} else if (intent.getAction().equals("ActionReceiverBrightness")) {

			// Brightness cycle on the 0–255 scale: 25 or less becomes 63, 64–127 becomes 191,
			// 128–191 becomes 255, and anything higher wraps to 25. The step from 26–63 becomes
			// 127.
			float brightnessRatio = 0;

			try {
				brightness = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.SCREEN_BRIGHTNESS);
				Log.e("curBrightnessValue",
						String.valueOf(brightness));
			} catch (SettingNotFoundException e) {
				e.printStackTrace();
				Log.e("SettingNotFoundException", e.toString());
				brightness = 25;
			}

			// Step to the next brightness level
			if (brightness <= 25) {// 25
				brightnessRatio = 0.25f;
				remoteViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_2_36);
			} else if (brightness <= 63) {// 63
				brightnessRatio = 0.5f;
				remoteViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_3_36);
			} else if (brightness <= 127) { // 127
				brightnessRatio = 0.75f;
				remoteViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_4_36);
			} else if (brightness <= 191) {// 191
				brightnessRatio = 1f;
				remoteViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_5_36);
			} else {
				brightnessRatio = 0.1f;
				remoteViews.setImageViewResource(R.id.imgbtnbrightness,
						R.drawable.brightness_1_36);

			}

			Log.e("brightness", String.valueOf(brightnessRatio));
			// The cast truncates: 0.25 * 255 = 63.75 gives 63, 0.75 * 255 = 191.25 gives 191, and
			// 0.1 * 255 = 25.5 gives 25. These land on the boundaries the refresh path tests.
			int SysBackLightValue = (int) (brightnessRatio * 255);
			Log.e("SysBackLightValue",
					String.valueOf(SysBackLightValue));

			// Only the stored system value is written; the icon was already set from the target
			// band above.
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS, SysBackLightValue);

		} else if (intent.getAction().equals("ActionReceiverBatteryStatus")) {

			try {
				// FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
				// activity. A failure to start is only logged.
				Intent intent1 = new Intent(context, MainActivity.class);

				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				context.startActivity(intent1);

			} catch (Exception e) {
				Log.e("widget MainActivity", e.toString());
			}

		}

		// Applies these views over every MainWidget instance's views, keeping their other icons
		// and click intents.
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);

		ComponentName mainWidget = new ComponentName(context,
				MainWidget.class);

		appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(mainWidget), remoteViews);

	}

	/**
	 * Reads the last sticky ACTION_BATTERY_CHANGED intent by registering a null receiver on the
	 * application context, then sets the same percentage, bar and charging views as the battery
	 * broadcast branch. It must run after remoteViews is created.
	 */
	private void updateBatteryStatus(Context context) {
		Intent batteryintent = context
				.getApplicationContext()
				.registerReceiver(null,
						new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Missing extras default to -1, which the check below uses to skip the update.
		int level = batteryintent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int batteryscale = batteryintent.getIntExtra(BatteryManager.EXTRA_SCALE,
				-1);
		int status = batteryintent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
		Log.e(" getBatteryLevel widget level",String.valueOf(level));
		Log.e(" getBatteryLevel widget scale",String.valueOf(batteryscale));
		// With both values present, level 80 and scale 100 give 80% and a bar 80 * 97 / 100 = 77
		// pixels wide.
		if (level != -1 && batteryscale != -1) {
			if (level != 0 || level != 0) {

				batteryPercent = level * 100 / batteryscale;
				remoteViews.setTextViewText(R.id.txtbattery_text, batteryPercent
						+ "%");

				// the bitmap needs at least one pixel of width
				int width = Math.max(1, (batteryPercent * 97) / 100);

				Bitmap bitmap = Bitmap.createBitmap(width, 60,
						Bitmap.Config.ARGB_8888);
				bitmap.eraseColor(context.getResources().getColor(
						R.color.widgetcolor));

				remoteViews.setImageViewBitmap(R.id.imgfill, bitmap);

				if (status == BatteryManager.BATTERY_STATUS_CHARGING
						|| status == BatteryManager.BATTERY_STATUS_FULL) {

					remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
							View.VISIBLE);
				} else {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
							View.INVISIBLE);
				}
			}

		}
	}

	/**
	 * Calls the hidden getMobileDataEnabled through reflection on the ConnectivityManager. Any
	 * failure returns null, which callers using Boolean.TRUE.equals treat as off. It reads
	 * this.context, which onReceive sets before any call.
	 */
	private Boolean isMobileDataEnabled() {
		ConnectivityManager connectivityService = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			Class cmClass = Class.forName(connectivityService.getClass()
					.getName());
			Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");

			method.setAccessible(true);
			return (Boolean) method.invoke(connectivityService);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
