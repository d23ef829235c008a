/*
 * Drives a home-screen widget of quick-setting buttons and a battery gauge. onUpdate reads the
 * current Wi-Fi, Bluetooth, GPS, airplane, mobile data, sound, brightness and battery state into a
 * fresh RemoteViews, gives each button a broadcast to AirplaneModeReceiver, and pushes the whole
 * layout to every widget id it is given. onEnabled registers this provider for battery-changed
 * broadcasts on the application context. onReceive then redraws only the percentage, the fill
 * bitmap and the charge mark as a partial update, and onDisabled unregisters. The screen-size
 * class is worked out once and cached in the default shared preferences under "devicesize_flag".
 */
package com.velsaren.batterysaver.widget;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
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

import com.velsaren.batterysaver.R;

import java.lang.reflect.Method;

/**
 * The fields hold per-callback state that onUpdate or onReceive rewrites on each call. Only
 * remoteViews and receiver are static, so they are shared across provider instances.
 */
public class MainWidget extends AppWidgetProvider {

	/**
	 * Replaced with a new layout at the start of both onUpdate and onReceive, so no change carries
	 * over between calls.
	 */
	public static RemoteViews remoteViews;
	/**
	 * 1 small, 2 normal or unrecognised, 3 large, 4 xlarge; 0 means nothing has been stored yet.
	 */
	private int deviceSize;
	/**
	 * Holds the instance registered in onEnabled so that onDisabled, which may run on a different
	 * instance, can unregister it.
	 */
	private static BroadcastReceiver receiver = null;
	private boolean gpsEnabled = false, airplaneModeEnabled = false;
	private AudioManager audioManager;
	/**
	 * brightness starts at 25, the same value used when the system setting cannot be read.
	 */
	private int soundLevel, brightness = 25, batteryPercent;
	private SharedPreferences prefs;
	private Editor prefsEditor;

	@SuppressLint("NewApi")
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		prefsEditor = prefs.edit();

		// A stored non-zero value skips detection entirely, so the size class is fixed after the
		// first update.
		deviceSize = prefs.getInt("devicesize_flag", 0);

		if (deviceSize == 0) {
			Log.e("screenLayout", ""
					+ context.getResources().getConfiguration().screenLayout);
			Log.e("SCREENLAYOUT_SIZE_MASK", "" + Configuration.SCREENLAYOUT_SIZE_MASK);
			// Masking screenLayout leaves just the size bits, so at most one of the four flags
			// below is true; an undefined size matches none and falls back to 2.
			boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
			Log.e("xlarge", "xlarge");
			boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
			Log.e("large", "large");
			boolean nrml = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
			Log.e("nrml", "nrml");
			boolean small = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
			Log.e("small", "small");

			if (xlarge) {

				deviceSize = 4;

			} else if (large) {

				deviceSize = 3;

			} else if (nrml) {

				deviceSize = 2;

			} else if (small) {

				deviceSize = 1;

			} else {

				deviceSize = 2;

			}

			// commit writes synchronously, so the value is stored before any later update reads it
			// back.
			prefsEditor.putInt("devicesize_flag", deviceSize);
			prefsEditor.commit();

		}

		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_wifi_options);

		// WIFI CODE
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Each toggle icon comes in two drawables, and the one with the underscore (here wifi_36)
		// is used for the on state.
		if (wifiManager.isWifiEnabled()) {
			remoteViews.setImageViewResource(R.id.imgbtnwifi,
					R.drawable.wifi_36);
		} else {
			remoteViews.setImageViewResource(R.id.imgbtnwifi, R.drawable.wifi36);
		}

		// BLUETOOTH CODE
		BluetoothAdapter blueToothAdapter = BluetoothAdapter
				.getDefaultAdapter();
		// getDefaultAdapter gives null on hardware without Bluetooth, which then shows the same
		// icon as Bluetooth switched off.
		if (blueToothAdapter != null) {
			if (blueToothAdapter.isEnabled()) {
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

		// GPS CODE
		final LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		gpsEnabled = manager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);

		Log.e("on activity result", gpsEnabled + "");
		if (gpsEnabled) {
			remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps_36);
		} else {
			remoteViews.setImageViewResource(R.id.imgbtngps, R.drawable.gps36);
		}

		// AIRPLANE CODE
		try {
			// Before API 17 the airplane flag is read from Settings.System, and from API 17 on
			// from Settings.Global. The default of 0 reads a missing value as off.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				airplaneModeEnabled = Settings.System.getInt(
						context.getContentResolver(),
						Settings.System.AIRPLANE_MODE_ON, 0) == 1;
			} else {
				airplaneModeEnabled = Settings.Global.getInt(
						context.getContentResolver(),
						Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
			}

			if (airplaneModeEnabled) {
				remoteViews.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight_36);
			} else {
				remoteViews.setImageViewResource(R.id.imgbtnFlightmode,
						R.drawable.flight36);
			}

			Log.e("flightmode_enable", airplaneModeEnabled + "");
		} catch (Exception e) {

			// Any failure while reading the flag shows the off icon rather than leaving the
			// layout's default.
			remoteViews.setImageViewResource(R.id.imgbtnFlightmode,
					R.drawable.flight36);
		}

		// MOBILE DATA CODE
		ConnectivityManager dataManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean mobileDataEnabled;

		try {
			// The method is looked up by name on the manager's runtime class. getDeclaredMethod
			// only sees methods declared on that exact class, so a missing method or a failing
			// invoke lands in the catch and shows data36.
			Class<?> dataManagerClass = Class.forName(dataManager.getClass()
					.getName());
			Method method = dataManagerClass
					.getDeclaredMethod("getMobileDataEnabled");
			method.setAccessible(true);
			mobileDataEnabled = (Boolean) method.invoke(dataManager);

			if (mobileDataEnabled) {
				remoteViews.setImageViewResource(R.id.imgbtnData,
						R.drawable.data_36);
			} else {
				remoteViews.setImageViewResource(R.id.imgbtnData,
						R.drawable.data36);
			}

			Log.e("mobileDataEnabled", mobileDataEnabled + "");
		} catch (Exception e) {
			remoteViews.setImageViewResource(R.id.imgbtnData, R.drawable.data36);
		}

		// SOUND CODE
		audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Sizes 3 and 4 show a level of the media stream volume; smaller devices show the ringer
		// mode instead.
		if (deviceSize >= 3) {

			soundLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

			// Volume 0 maps to silent, 1–2 to sound_1, 3–6 fall through to the else and get
			// sound_2, and 7 or more gets sound_3. For example, volume 5 fails both parts of the
			// third test and shows sound_2_32.
			if (soundLevel <= 0) {
				remoteViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);
			} else if (soundLevel <= 2) {
				remoteViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_1_32);
			} else if (soundLevel > 4 && soundLevel >= 7) {
				if (soundLevel >= 7)
					remoteViews.setImageViewResource(R.id.imgbtnSound,
							R.drawable.sound_3_32);
			} else {
				remoteViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_2_32);
			}

		} else {

			// Only the three ringer modes tested here set an icon.
			soundLevel = audioManager.getRingerMode();
			if (soundLevel == AudioManager.RINGER_MODE_SILENT) {
				remoteViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.silent_32);
			} else if (soundLevel == AudioManager.RINGER_MODE_VIBRATE) {
				remoteViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.vibrate_32);
			} else if (soundLevel == AudioManager.RINGER_MODE_NORMAL) {
				remoteViews.setImageViewResource(R.id.imgbtnSound,
						R.drawable.sound_3_32);
			}
		}

		// BRIGHTNESS CODE
		try {
			// The setting is read as an int, normally 0–255. If it is absent,
			// SettingNotFoundException is thrown and the fallback of 25 is used.
			brightness = android.provider.Settings.System.getInt(
					context.getContentResolver(),
					android.provider.Settings.System.SCREEN_BRIGHTNESS);
			Log.e("curBrightnessValue", brightness +"");
		} catch (SettingNotFoundException e) {
			e.printStackTrace();
			Log.e("SettingNotFoundException", e.toString());
			brightness = 25;
		}

		// Buckets are 1–25, 26–63, 64–127, 128–191 and 192–255 for levels 1 to 5, so 100 shows
		// brightness_3_36. A value of 0 or above 255 leaves the layout's icon unchanged.
		if (brightness == 0) {

		} else if (brightness <= 25) {
			remoteViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_1_36);
		} else if (brightness <= 63) {
			remoteViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_2_36);
		} else if (brightness <= 127) {
			remoteViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_3_36);
		} else if (brightness <= 191) {
			remoteViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_4_36);
		} else if (brightness <= 255) {
			remoteViews.setImageViewResource(R.id.imgbtnbrightness,
					R.drawable.brightness_5_36);
		}

		// BATTERY CODE
		Context applicationContext = context.getApplicationContext();
		// With a null receiver this registers nothing and just returns the last sticky battery
		// broadcast.
		Intent batteryIntent = applicationContext.registerReceiver(null,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

		Log.e(" main widget level", level + "");
		Log.e(" main widget scale", scale + "");

		// If either extra is missing (-1) or the level is 0, the text, gauge and charge mark are
		// left as the layout defines them.
		if (level == -1 || scale == -1 || level == 0 || level == 0) {
		} else {
			// Integer division truncates: level 180 on scale 200 gives 90, and level 1 on scale 3
			// gives 33.
			batteryPercent = level * 100 / scale;
			remoteViews.setTextViewText(R.id.txtbattery_text, batteryPercent
					+ "%");

			// the bitmap needs at least one pixel of width
			Bitmap mutableBitmap = Bitmap.createBitmap(
					Math.max(1, batteryPercent * (97) / 100), 60, Config.ARGB_8888);
			// The fill is percent × 97 / 100 pixels wide and 60 high, so 100% gives 97 px, 50%
			// gives 48, and 1% gives 0, which is raised to 1. The whole bitmap is filled with the
			// widget colour.
			mutableBitmap.eraseColor(context.getResources().getColor(
					R.color.widgetcolor));
			remoteViews.setImageViewBitmap(R.id.imgfill, mutableBitmap);

			// The charge mark shows both while charging and when full.
			if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL)
				remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
						View.VISIBLE);
			else
				remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
						View.INVISIBLE);
		}
		// =====BATTERY

		// FLIGHTMODE CODE

		Intent flightmodeIntent = new Intent(context,
				AirplaneModeReceiver.class);
		// Every button sends to the same receiver class with request code 0. PendingIntents are
		// matched on action, component and data but not extras, so the distinct action strings are
		// what keep them from collapsing into one.
		flightmodeIntent.setAction("ActionReceiverAirplane");
		PendingIntent flightModependingIntent = PendingIntent.getBroadcast(
				context, 0, flightmodeIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnFlightmode,
				flightModependingIntent);

		// ==FLIGHTMODE
		// WIFI CODE

		Intent intentWifi = new Intent(context, AirplaneModeReceiver.class);
		intentWifi.setAction("ActionReceiverWifi");
		PendingIntent pendingIntentWifi = PendingIntent.getBroadcast(context, 0, intentWifi, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnwifi, pendingIntentWifi);

		// ==WIFI
		// BLUTOOTH CODE

		Intent intentBluetooth = new Intent(context, AirplaneModeReceiver.class);
		intentBluetooth.setAction("ActionReceiverBluetooth");
		PendingIntent pendingIntentBluetooth = PendingIntent.getBroadcast(
				context, 0, intentBluetooth, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnbluetooth,
				pendingIntentBluetooth);

		// ==BLUTOOTH
		// DATA CODE

		Intent intentData = new Intent(context, AirplaneModeReceiver.class);
		intentData.setAction("ActionReceiverData");
		PendingIntent pendingIntentData = PendingIntent.getBroadcast(context,
				0, intentData, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnData,
				pendingIntentData);

		// ==DATA
		// GPS CODE

		Intent intentGps = new Intent(context, AirplaneModeReceiver.class);
		intentGps.setAction("ActionReceiverGPS");
		PendingIntent pendingIntentGps = PendingIntent.getBroadcast(context, 0,
				intentGps, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtngps, pendingIntentGps);

		// ==GPS
		// SOUND CODE

		Intent intentSound = new Intent(context, AirplaneModeReceiver.class);
		intentSound.setAction("ActionReceiverSound");
		PendingIntent pendingIntentSound = PendingIntent.getBroadcast(context,
				0, intentSound, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnSound,
				pendingIntentSound);

		// ==SOUND
		// BRIGHTNESS CODE

		Intent intentBrightness = new Intent(context,
				AirplaneModeReceiver.class);
		intentBrightness.setAction("ActionReceiverBrightness");
		PendingIntent pendingIntentBrightness = PendingIntent.getBroadcast(
				context, 0, intentBrightness, 0);
		remoteViews.setOnClickPendingIntent(R.id.imgbtnbrightness,
				pendingIntentBrightness);

		// ==BRIGHTNESS
		// BATERYTEXT CODE

		Intent intentBatery = new Intent(context, AirplaneModeReceiver.class);
		// The percentage text itself is clickable and sends its own action.
		intentBatery.setAction("ActionReceiverBatteryStatus");
		PendingIntent pendingIntentBatery = PendingIntent.getBroadcast(context,
				0, intentBatery, 0);
		remoteViews.setOnClickPendingIntent(R.id.txtbattery_text,
				pendingIntentBatery);

		// ==BATERYTEXT
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
	}

	/**
	 * Runs for every broadcast the provider gets, including framework widget broadcasts and
	 * battery changes from the receiver registered in onEnabled. For any other action the new
	 * views carry no changes, so the partial update below leaves the widgets as they are.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_wifi_options);

		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {

			// Same range checks and drawing as the battery block in onUpdate, but driven by the
			// broadcast's own extras instead of the sticky intent.
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

			if (level == -1 || scale == -1 || level == 0 || level == 0) {
			} else {

				batteryPercent = level * 100 / scale;
				remoteViews.setTextViewText(R.id.txtbattery_text,
						batteryPercent + "%");

				// the bitmap needs at least one pixel of width
				Bitmap mutableBitmap = Bitmap.createBitmap(
						Math.max(1, batteryPercent * (97) / 100), 60, Config.ARGB_8888);
				mutableBitmap.eraseColor(context.getResources().getColor(
						R.color.widgetcolor));
				remoteViews.setImageViewBitmap(R.id.imgfill, mutableBitmap);

				if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
							View.VISIBLE);
				} else {
					remoteViews.setViewVisibility(R.id.imgcharge_zigzag,
							View.INVISIBLE);
				}
			}

		}

		// Applied over the widgets' views, so their buttons and other icons stay.
		ComponentName mainWidget = new ComponentName(context, MainWidget.class);
		// getAppWidgetIds collects every placed instance of this provider, so all copies of the
		// widget get the new battery state.
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(mainWidget), remoteViews);

		// Called last so that, on a widget update broadcast, the base class dispatches to onUpdate
		// after the partial update, and that full update wins.
		super.onReceive(context, intent);
	}

	/**
	 * Called when the first instance of the widget is placed. Because the battery broadcast is
	 * sticky, the registration delivers the current state to onReceive right away.
	 */
	@Override
	public void onEnabled(Context context) {
		// Enable battery data broadcast receiver
		Log.d("MainWidget", "Registering BatteryLine broadcast receiver...");
		// Registration goes through the application context because the context handed to a
		// manifest-declared receiver does not allow registerReceiver.
		receiver = this;
		context.getApplicationContext().registerReceiver(receiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Called when the last instance of the widget is removed.
	 */
	@Override
	public void onDisabled(Context context) {
		// Clean up
		Log.d("MainWidget", "Cleaning up Battery Line...");
		// Disable battery data broadcast receiver
		if (receiver != null) {
			try {
				// Any exception, such as the receiver not being registered, is only logged.
				context.getApplicationContext().unregisterReceiver(receiver);
			} catch (Exception e) {
				Log.d("MainWidget", "Unable to deregister broadcast receiver: "
						+ e);
			} finally {
				// Cleared in finally so that a later onEnabled starts from an empty slot whether
				// or not unregistering succeeded.
				receiver = null;
			}
		}
	}
}
