package com.velsaren.batterysaver;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * Keeps the ongoing battery notification. While it runs, BatteryStatusReceiver gets every
 * ACTION_BATTERY_CHANGED, posts the percent and the saving mode, and reacts to the charger.
 */
public class BatteryService extends Service {
	/**
	 * <code>plugFlag</code> the charger was seen unplugged, <code>pendingStart</code> the app is to
	 * start on the next plug-in.
	 */
	static boolean plugFlag, pendingStart;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	boolean soundOn, startFlag, modeFlag;
	int mode, batteryLevel;
	String modeState, modeName;
	NotificationManager notificationManager;
	final int notificationId = 1;
	MediaPlayer mediaPlayer;

	private BroadcastReceiver batteryReceiver = new BatteryStatusReceiver(this);

	/** Plays the charging sound, the default notification sound, when "sound" is on. */
	static void onChargerConnected(BatteryService service, Context context) {
		if (!service.soundOn) {
			return;
		}
		service.mediaPlayer = MediaPlayer.create(context, Settings.System.DEFAULT_NOTIFICATION_URI);
		if (service.mediaPlayer != null) {
			service.mediaPlayer.setOnCompletionListener(new SoundCompletionListener(service));
			service.mediaPlayer.start();
		}
	}

	/** The player was released when the sound ended. */
	static void onSoundFinished(BatteryService service) {
		service.mediaPlayer = null;
	}

	/** The notification's small icon: the red mark at 15% and below, else the green one. */
	static int getBatteryIcon(Context context, int level) {
		return level <= 15 ? R.drawable.status_uncharge_icon : R.drawable.status_charge_icon;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(batteryReceiver);
		notificationManager.cancel(notificationId);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
