/*
 * Feeds the system battery broadcast to the main screen. Each extra is read into MainActivity
 * fields and logged, and a percentage is derived. The values are then copied into the shared
 * PowerSaver.config, the battery view is redrawn from config, and refreshOptions runs.
 */
package com.velsaren.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsaren.batterysaver.shared.PowerSaver;

/**
 * Stores each battery broadcast in MainActivity fields and PowerSaver.config, then redraws the battery
 * view and options.
 */
final class MainBatteryReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainBatteryReceiver(MainActivity mainActivity)
	{
		this.activity = mainActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Absent int extras read as 0.
		this.activity.health = intent.getIntExtra("health", 0);
		Log.e("health", String.valueOf(activity.health));
		this.activity.iconSmall = intent.getIntExtra("icon-small", 0);
		Log.e("icon_small", String.valueOf(activity.iconSmall));
		this.activity.plugged = intent.getIntExtra("plugged", 0);
		Log.e("plugged", String.valueOf(activity.plugged));
		// present and technology come from the extras Bundle, where an absent key gives false or
		// null.
		this.activity.present = intent.getExtras().getBoolean("present");
		Log.e("present", String.valueOf(activity.present));
		this.activity.technology = intent.getExtras().getString("technology");
		Log.e("technology", String.valueOf(activity.technology));
		this.activity.temperature = intent.getIntExtra("temperature", 0);
		Log.e("temperature", String.valueOf(activity.temperature));
		this.activity.voltage = intent.getIntExtra("voltage", 0);
		Log.e("voltage", String.valueOf(activity.voltage));
		this.activity.level = intent.getIntExtra("level", 0);
		Log.e("level", String.valueOf(activity.level));
		this.activity.status = intent.getIntExtra("status", 0);
		Log.e("status", String.valueOf(activity.status));
		this.activity.scale = intent.getIntExtra("scale", 0);
		Log.e("scale", String.valueOf(activity.scale));
		// This is an integer percentage, truncated, and scale must be nonzero. For example, level
		// 37 with scale 50 gives 3700 / 50 = 74.
		this.activity.batteryPercent = activity.level * 100 / activity.scale;
		PowerSaver.config.setHealth(activity.health);
		PowerSaver.config.setLevel(activity.level);
		PowerSaver.config.setPlugged(activity.plugged);
		PowerSaver.config.setScale(activity.scale);
		PowerSaver.config.setStatus(activity.status);
		PowerSaver.config.setTechnology(activity.technology);
		PowerSaver.config.setTemperature(activity.temperature);
		PowerSaver.config.setVoltage(activity.voltage);
		// The view reads level and scale back from PowerSaver.config, so this call must follow the
		// setters above.
		this.activity.updateBatteryView(PowerSaver.config.getLevel(), PowerSaver.config.getScale());
		this.activity.refreshOptions();
	}
}
