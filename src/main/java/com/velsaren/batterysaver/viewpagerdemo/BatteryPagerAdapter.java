/*
 * Supplies a pager with exactly two pages. Each getItem call builds a new BatteryPageFragment
 * bound to the stored activity and passes the 1-based page number under "current_page".
 */
package com.velsaren.batterysaver.viewpagerdemo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velsaren.batterysaver.DetailsActivity;

public final class BatteryPagerAdapter extends FragmentPagerAdapter {

	final int PAGE_COUNT = 2;

	Activity activity;

	/**
	 * The activity is handed on to every fragment so it can read shared preferences.
	 */
	public BatteryPagerAdapter(FragmentManager fm, DetailsActivity a) {
		super(fm);
		activity = a;
	}

	@Override
	public Fragment getItem(int position) {
		BatteryPageFragment batteryPageFragment = new BatteryPageFragment(
				activity);
		Bundle args = new Bundle();
		// pages are numbered from 1
		args.putInt("current_page", position + 1);
		batteryPageFragment.setArguments(args);
		return batteryPageFragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
