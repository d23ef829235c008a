/*
 * Runs the home screen battery widget. On update it draws a fill bar and makes the percentage text
 * open MainActivity. On broadcasts it starts or stops WidgetBatteryService. buildPendingIntent and
 * pushUpdate are static so the service can reuse them to redraw the widget.
 */
package com.velsaren.batterysaver;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

public class WidgetBatteryProvider extends AppWidgetProvider {
	private boolean serviceRunning = false;
	private Intent serviceIntent = null;
	RemoteViews views;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		views = new RemoteViews(context.getPackageName(),
				R.layout.widget_battery_layout);
		// The service sizes its bar as batteryLevel * 97 / 100 pixels wide, e.g. 50 gives 48.
		Bitmap mutableBitmap = Bitmap.createBitmap(112, 60,
				Bitmap.Config.ARGB_8888);
		mutableBitmap.eraseColor(context.getResources()
				.getColor(R.color.widgetcolor));
		views.setImageViewBitmap(R.id.imgfill, mutableBitmap);
		views.setOnClickPendingIntent(R.id.txtbattery_text,
				buildPendingIntent(context));
		pushUpdate(context, views);
	}

	public static PendingIntent buildPendingIntent(Context context) {

		Intent intent = new Intent(context, MainActivity.class);

		/**
		 * The activity is started from outside an activity context, so it
		 * needs Intent.FLAG_ACTIVITY_NEW_TASK.
		 */
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A fixed request code of 2 with FLAG_UPDATE_CURRENT makes every call match the same
		// PendingIntent and update it.
		return (PendingIntent.getActivity(context, 2, intent,
				PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * push the update to the widget home screen
	 */
	public static void pushUpdate(Context context, RemoteViews remoteViews) {
		AppWidgetManager myWidget = AppWidgetManager.getInstance(context);
		ComponentName comp = new ComponentName(context, WidgetBatteryProvider.class);
		// Updating by ComponentName applies the same views to every instance of this widget.
		myWidget.updateAppWidget(comp, remoteViews);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		serviceIntent = new Intent(context, WidgetBatteryService.class);

		// Each broadcast flips serviceRunning on this object, so stop and start alternate.
		// super.onReceive then dispatches to onUpdate, onEnabled or onDisabled.
		if (serviceRunning) {
			context.stopService(serviceIntent);
		} else {
			context.startService(serviceIntent);
		}

		serviceRunning = !serviceRunning;

		super.onReceive(context, intent);
	}

	@Override
	public void onEnabled(Context context) {

		if (serviceIntent == null) {
			serviceIntent = new Intent(context, WidgetBatteryService.class);
			context.startService(serviceIntent);
		}

		super.onEnabled(context);
	}

	@Override
	public void onDisabled(Context context) {

		if (serviceIntent != null) {
			context.stopService(serviceIntent);
			serviceIntent = null;
		}

		super.onDisabled(context);
	}
}
