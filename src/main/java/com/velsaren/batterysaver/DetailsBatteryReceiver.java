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

	DetailsBatteryReceiver(DetailsActivity detailsActivity)
	{
		this.activity = detailsActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Absent int extras read as 0. The field names do not match the extras: currentPage holds
		// health and pagePosition holds level.
		this.activity.currentPage = intent.getIntExtra("health", 0);
		Log.e("health", new StringBuilder(String.valueOf(activity.currentPage)).toString());
		this.activity.pageSelected = intent.getIntExtra("icon-small", 0);
		Log.e("icon_small", new StringBuilder(String.valueOf(activity.pageSelected)).toString());
		this.activity.currentItem = intent.getIntExtra("plugged", 0);
		Log.e("plugged", new StringBuilder(String.valueOf(activity.currentItem)).toString());
		// getBoolean yields false when "present" is absent.
		this.activity.active = intent.getExtras().getBoolean("present");
		Log.e("present", new StringBuilder(String.valueOf(activity.active)).toString());
		this.activity.modeText = intent.getExtras().getString("technology");
		Log.e("technology", new StringBuilder(String.valueOf(activity.modeText)).toString());
		this.activity.pagerOffset = intent.getIntExtra("temperature", 0);
		Log.e("temperature", new StringBuilder(String.valueOf(activity.pagerOffset)).toString());
		this.activity.pageCount = intent.getIntExtra("voltage", 0);
		Log.e("voltage", new StringBuilder(String.valueOf(activity.pageCount)).toString());
		this.activity.pagePosition = intent.getIntExtra("level", 0);
		Log.e("level", new StringBuilder(String.valueOf(activity.pagePosition)).toString());
		this.activity.selectedPage = intent.getIntExtra("status", 0);
		Log.e("status", new StringBuilder(String.valueOf(activity.selectedPage)).toString());
		this.activity.scrollState = intent.getIntExtra("scale", 0);
		Log.e("scale", new StringBuilder(String.valueOf(activity.scrollState)).toString());
		PowerSaver.config.setHealth(activity.currentPage);
		PowerSaver.config.setLevel(activity.pagePosition);
		PowerSaver.config.setPlugged(activity.currentItem);
		PowerSaver.config.setScale(activity.scrollState);
		PowerSaver.config.setStatus(activity.selectedPage);
		PowerSaver.config.setTechnology(activity.modeText);
		PowerSaver.config.setTemperature(activity.pagerOffset);
		PowerSaver.config.setVoltage(activity.pageCount);
		// Must follow the PowerSaver.config setters. Each broadcast gets a new adapter, which replaces
		// the pages; the page in view stays.
		int shownPage = this.activity.pager.getCurrentItem();
		this.activity.pagerAdapter = new BatteryPagerAdapter(activity.fragmentManager, activity);
		this.activity.pager.setAdapter(activity.pagerAdapter);
		this.activity.pager.setCurrentItem(shownPage, false);
	}
}
