package com.velsaren.batterysaver;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.BatteryManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

/**
 * Keeps the battery widget current. While started, it listens for ACTION_BATTERY_CHANGED through
 * WidgetBatteryReceiver; updateWidget redraws the level text, the fill bar and the charging icon.
 */
public class WidgetBatteryService extends Service {
	private int pollIntervalMs = 10000;
	private boolean modeFlag;
	private int mode;
	/**
	 * <code>batteryLevel</code> provide the battery percent, <code>chargeStatus</code> provide the charging status.
	 * */
	int batteryLevel = 0;
	/**
	 * <code>chargeStatus</code> to verify the charging status.
	 * */
	int chargeStatus = 0;
	SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * <code>plugFlag</code> the charger was seen unplugged, <code>running</code> whether this service is running.
	 * */
	public static boolean plugFlag = false, running;
	boolean startFlag;
	/**
	 * Bradcast receiver handle the battery status.
	 * */
	private BroadcastReceiver batteryReceiver = new WidgetBatteryReceiver(WidgetBatteryService.this);

	/**
	 * Redraws the widget from the current battery level and charge status.
	 */
	static void updateWidget(WidgetBatteryService service, Context context) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_layout);
		views.setTextViewText(R.id.txtbattery_text, service.batteryLevel + "%");
		// Integer scaling to a 97 px bar: 50% gives 48, 100% gives 97, and 0% gives 0, which the
		// max below raises to 1.
		int fillWidth = service.batteryLevel * 97 / 100;
		Log.e("img_widht", String.valueOf(fillWidth));
		// A bitmap needs a width of at least 1
		Bitmap fillBitmap = Bitmap.createBitmap(Math.max(fillWidth, 1), 60,
				Bitmap.Config.ARGB_8888);
		fillBitmap.eraseColor(service.getResources().getColor(R.color.widgetcolor));
		views.setImageViewBitmap(R.id.imgfill, fillBitmap);
		if (service.chargeStatus != BatteryManager.BATTERY_STATUS_CHARGING
				&& service.chargeStatus != BatteryManager.BATTERY_STATUS_FULL) {
			// Any status but charging or full hides the charging zigzag.
			views.setViewVisibility(R.id.imgcharge_zigzag, View.INVISIBLE);
		} else {
			views.setViewVisibility(R.id.imgcharge_zigzag, View.VISIBLE);
		}
		// The tap intent is set again on every redraw because the new RemoteViews replaces the
		// widget's whole view set.
		views.setOnClickPendingIntent(R.id.txtbattery_text,
				WidgetBatteryProvider.buildPendingIntent(context));
		WidgetBatteryProvider.pushUpdate(context.getApplicationContext(), views);
	}
	
	/**
	 * Called on service start
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		mode = preferences.getInt("mode", 1);
		modeFlag = preferences.getBoolean("modeflag", false);
		startFlag = preferences.getBoolean("startflag", false);
		// Register the broadcast receivers
		Log.d("BATTERY_STAT", "battery service onCreate");
		running = true;
		// ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at
		// once. onStart runs on every startService call.
		registerReceiver(batteryReceiver, new IntentFilter(
				Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Called on Service stop, unregisters the battery receiver.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// We've got to unregister our broadcast receivers
		if(batteryReceiver!=null)
		unregisterReceiver(batteryReceiver);
		
		// running is static, so other components can check it without a reference to this service.
		running = false;
	}

	/**
	 * Binding is not supported.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means no client can bind; the service is only started and stopped.
		return null;
	}

	private final BatteryStub serviceCallback = new WidgetLevelProvider(this);

}
