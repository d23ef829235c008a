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
		// Absent int extras read as 0. The field names do not match the extras: unusedCount holds
		// level and unusedRetry holds scale.
		this.activity.unusedVolume = intent.getIntExtra("health", 0);
		Log.e("health", new StringBuilder(String.valueOf(activity.unusedVolume)).toString());
		this.activity.unusedMode = intent.getIntExtra("icon-small", 0);
		Log.e("icon_small", new StringBuilder(String.valueOf(activity.unusedMode)).toString());
		this.activity.unusedState = intent.getIntExtra("plugged", 0);
		Log.e("plugged", new StringBuilder(String.valueOf(activity.unusedState)).toString());
		this.activity.startFlag = intent.getExtras().getBoolean("present");
		Log.e("present", new StringBuilder(String.valueOf(activity.startFlag)).toString());
		this.activity.batteryHealth = intent.getExtras().getString("technology");
		Log.e("technology", new StringBuilder(String.valueOf(activity.batteryHealth)).toString());
		this.activity.unusedPercent = intent.getIntExtra("temperature", 0);
		Log.e("temperature", new StringBuilder(String.valueOf(activity.unusedPercent)).toString());
		this.activity.unusedLevel = intent.getIntExtra("voltage", 0);
		Log.e("voltage", new StringBuilder(String.valueOf(activity.unusedLevel)).toString());
		this.activity.unusedCount = intent.getIntExtra("level", 0);
		Log.e("level", new StringBuilder(String.valueOf(activity.unusedCount)).toString());
		this.activity.unusedTimeout = intent.getIntExtra("status", 0);
		Log.e("status", new StringBuilder(String.valueOf(activity.unusedTimeout)).toString());
		this.activity.unusedRetry = intent.getIntExtra("scale", 0);
		Log.e("scale", new StringBuilder(String.valueOf(activity.unusedRetry)).toString());
		// Integer percent, truncated. For example, level 45 of scale 50 gives 90, and level 1 of
		// scale 3 gives 33.
		this.activity.batteryPercent = activity.unusedCount * 100 / activity.unusedRetry;
		PowerSaver.config.setHealth(activity.unusedVolume);
		PowerSaver.config.setLevel(activity.unusedCount);
		PowerSaver.config.setPlugged(activity.unusedState);
		PowerSaver.config.setScale(activity.unusedRetry);
		PowerSaver.config.setStatus(activity.unusedTimeout);
		PowerSaver.config.setTechnology(activity.batteryHealth);
		PowerSaver.config.setTemperature(activity.unusedPercent);
		PowerSaver.config.setVoltage(activity.unusedLevel);
		// Runs after the setters, so the view gets this broadcast's level and scale.
		this.activity.updateBatteryView(PowerSaver.config.getLevel(), PowerSaver.config.getScale());
		this.activity.refreshOptions();
	}
}
