/*
 * Shows battery details as swipeable pages from BatteryPagerAdapter, with a CirclePageIndicator
 * tied to the same ViewPager. Header tabs get listeners, built with this activity, that lead to
 * the other screens. A DetailsBatteryReceiver, also built with this activity, is registered for
 * battery broadcasts in onCreate and unregistered in onDestroy, so its registration spans from
 * creation to destruction of the activity.
 */
package com.velsaren.batterysaver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsaren.batterysaver.viewpagerdemo.BatteryPagerAdapter;
import com.velsaren.batterysaver.viewpagerdemo.BatteryPagerCallbacks;
import com.velsaren.batterysaver.viewpagerdemo.CirclePageIndicator;

public class DetailsActivity extends FragmentActivity {

	ViewPager pager;
	BatteryPagerAdapter pagerAdapter;
	private BatteryPagerCallbacks indicatorListener;
	private CirclePageIndicator pageIndicator;
	int voltage;
	private ImageView chargeButton;
	private ImageView modeButton;
	private ImageView batteryButton;
	private ImageView taskKillerButton;
	private LinearLayout chargeLayout;
	private LinearLayout modeLayout;
	private LinearLayout batteryLayout;
	private LinearLayout detailsLayout;
	private LinearLayout taskKillerLayout;
	private Animation slideAnimation;
	private LinearLayout detailsRoot;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	int scale;
	boolean present;
	int level = 0;
	int health;
	int temperature;
	int plugged;
	FragmentManager fragmentManager;
	String technology;
	int status;
	int iconSmall;
	private int devicesizeFlag;
	/**
	 * Screen density in pixels per dp. The indicator radius and stroke are given in dp and scaled
	 * by it, so at density 2.0 the radius is 20 px and the stroke 4 px.
	 */
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_details);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);		
		prefsEditor = prefs.edit();
		detailsRoot = (LinearLayout) findViewById(R.id.llbt_details);
		slideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		detailsRoot.startAnimation(slideAnimation);
		// Read from "devicesize_flag", 0 when the preference is unset.
		devicesizeFlag = prefs.getInt("devicesize_flag", 0);			
		pager = (ViewPager) findViewById(R.id.pager);
		pageIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		density = getResources().getDisplayMetrics().density;

		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new BatteryPagerAdapter(fragmentManager , this);
		// The adapter is set on the pager before the indicator is attached to it in setViewPager
		// below.
		pager.setAdapter(pagerAdapter);
		// The assignment compiles only because CirclePageIndicator is a BatteryPagerCallbacks. The
		// field keeps the same object under that type.
		indicatorListener =  pageIndicator;
		pageIndicator.setViewPager(pager);
		pageIndicator.setRadius(10f * density);
		pageIndicator.applyPageColor();
		pageIndicator.applyFillColor();
		pageIndicator.applyStrokeColor();
		pageIndicator.setStrokeWidth(2f * density);
		batteryButton = (ImageView) findViewById(R.id.imgbtnBattery);
		chargeButton = (ImageView) findViewById(R.id.imgbtnCharge);
		modeButton = (ImageView) findViewById(R.id.imgbtnMode);
		taskKillerButton = (ImageView) findViewById(R.id.imgbtnTask_Killer);
		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
		modeLayout = (LinearLayout) findViewById(R.id.llMode);
		detailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
		taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer);
		// The Details tab gets the pressed gradient and the other four get the plain one.
		detailsLayout
				.setBackgroundResource(R.drawable.gradient_header_tab_click);
		chargeLayout.setBackgroundResource(R.drawable.gradient_header_tab);
		batteryLayout.setBackgroundResource(R.drawable.gradient_header_tab);
		modeLayout.setBackgroundResource(R.drawable.gradient_header_tab);
		taskKillerLayout.setBackgroundResource(R.drawable.gradient_header_tab);
		
		batteryLayout.setOnClickListener(new DetailsHomeClickListener(this));
		chargeLayout.setOnClickListener(new DetailsChargeClickListener(this));
		taskKillerLayout.setOnClickListener(new DetailsTaskKillerClickListener(this));
		modeLayout.setOnClickListener(new DetailsModeSettingClickListener(this));	
		// Registered in onCreate and paired with the unregister in onDestroy. BATTERY_CHANGED is
		// sticky, so the receiver is also given the current state right after registering.
		registerReceiver(this.batteryReceiver, new IntentFilter(
				android.content.Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * Initialized with the instance before onCreate runs, so it is ready for registration there.
	 */
	private BroadcastReceiver batteryReceiver = new DetailsBatteryReceiver(
			this);

	@Override
	protected void onDestroy() {
		// A failure to unregister is only logged, so super.onDestroy still runs.
		try {
			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);
			}
		} catch (Exception e) {
			Log.e("nregisterReceiver Exce", e.toString());
		}
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
