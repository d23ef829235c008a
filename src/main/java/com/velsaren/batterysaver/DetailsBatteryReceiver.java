/*
 * Mirrors the system battery broadcast into the details screen. onReceive reads each extra into
 * DetailsActivity's fields, logs it, copies the values into the shared PowerSaver.config, and then
 * rebuilds the view pager. The receiver keeps no state of its own; every write goes to the
 * activity it was built with.
 */
package com.velsaren.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsaren.batterysaver.shared.PowerSaver;
import com.velsaren.batterysaver.viewpagerdemo.BatteryPagerAdapter;

/**
 * Copies each battery broadcast into DetailsActivity fields and PowerSaver.config, then rebuilds the
 * pager so its pages are created after the new values are stored.
 */
final class DetailsBatteryReceiver extends BroadcastReceiver {
	final DetailsActivity activity;

	/**
	 * Holds the activity whose fields and pager every broadcast overwrites.
	 */
	DetailsBatteryReceiver(DetailsActivity detailsActivity)
	{
		this.activity = detailsActivity;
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
		// present and technology are read from the extras Bundle. An absent key gives false or
		// null, and String.valueOf logs a null as "null".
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
		// Health through voltage are stored in the config, while iconSmall and present stay only
		// on the activity.
		PowerSaver.config.setHealth(activity.health);
		PowerSaver.config.setLevel(activity.level);
		PowerSaver.config.setPlugged(activity.plugged);
		PowerSaver.config.setScale(activity.scale);
		PowerSaver.config.setStatus(activity.status);
		PowerSaver.config.setTechnology(activity.technology);
		PowerSaver.config.setTemperature(activity.temperature);
		PowerSaver.config.setVoltage(activity.voltage);
		// Must follow the PowerSaver.config setters. Each broadcast gets a new adapter, which replaces
		// the pages; the page in view stays.
		int shownPage = this.activity.pager.getCurrentItem();
		this.activity.pagerAdapter = new BatteryPagerAdapter(activity.fragmentManager, activity);
		this.activity.pager.setAdapter(activity.pagerAdapter);
		// Passing false turns off the scroll animation, so the page that was in view reappears at
		// once on the new adapter.
		this.activity.pager.setCurrentItem(shownPage, false);
	}
}
