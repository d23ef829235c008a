package com.velsaren.batterysaver;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.batterysaver.shared.ModeText;
import com.velsaren.batterysaver.shared.PowerSaver;

import java.util.Timer;
import java.util.TimerTask;

import org.w3c.dom.Document;

/**
 * First screen. It classifies the screen size, stores it and the display size in shared
 * preferences and PowerSaver, then starts the data load task and a redirect timer.
 */
public class SplashScreenActivity extends Activity {

	private TimerTask timerTask;
	Timer timer;
	private TextView batteryText, saverText;
	private ImageView splashIcon;
	private Animation fadeAnimation;
	private SharedPreferences preferences;
	private boolean splashFlag, deviceDataFlag;
	private int screenWidth, screenHeight;
	SharedPreferences.Editor editor;
	public static int deviceSizeType;
	Document document;
	String text;
	ModeText appConfig;

	private BatteryDataLoadTask dataLoadTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_splashscreen);
		/** Request a garbage collection */
		Runtime.getRuntime().gc();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		splashFlag = preferences.getBoolean("splashflag", true);
		deviceDataFlag = preferences.getBoolean("device_data_flag", true);

		// Each flag masks screenLayout with SCREENLAYOUT_SIZE_MASK, so at most one of the four is
		// true. When none is true (undefined size), the chain below falls back to 2.
		boolean xlarge = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		Log.e("xlarge", "xlarge");
		boolean large = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		Log.e("large", "large");
		boolean medium = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL);
		Log.e("nrml", "nrml");
		boolean small = ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL);
		Log.e("small", "small");

		/**
		 * Identify the screen size class of the device by using screenLayout:
		 * xlarge is 4, large is 3, normal is 2 and small is 1.
		 * <p>
		 * by default the size class is 2.
		 * */
		if (xlarge) {
			deviceSizeType = 4;
		} else if (large) {
			deviceSizeType = 3;
		} else {

			if (medium) {
				deviceSizeType = 2;
			} else {
				if (small) {
					deviceSizeType = 1;
				} else {
					deviceSizeType = 2;
				}
			}
		}

		PowerSaver.deviceSize = deviceSizeType;

		/** Reset the counter */
		PowerSaver.counter = 0;

		/** Saving the size of the device */
		editor.putInt("devicesize_flag", deviceSizeType);
		// Committed before any other screen opens. SleepModeActivity and
		// SuperPowerSavingModeActivity read "devicesize_flag" with a default of 0.
		editor.commit();
		/** Getting width and height of the device screen */
		Display display = getWindowManager().getDefaultDisplay();
		// These values are for the current rotation, in pixels, so a landscape start stores width
		// and height swapped compared with a portrait start.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		/** Storing the width and height in PowerSaver */
		PowerSaver.screenWidth = screenWidth;
		PowerSaver.screenHeight = screenHeight;

		/** Saving the screen properties like width and height */
		editor.putInt("screenwidth", PowerSaver.screenWidth);
		editor.commit();
		editor.putInt("screenheight", PowerSaver.screenHeight);
		editor.commit();

		fadeAnimation = AnimationUtils.loadAnimation(this,
				R.anim.fade_in_fade_out);
		/** splash activity UI instances */
		batteryText = (TextView) findViewById(R.id.txtbattery);
		saverText = (TextView) findViewById(R.id.txtsaver);
		splashIcon = (ImageView) findViewById(R.id.imgsplashicon);

		splashIcon.startAnimation(fadeAnimation);
		/** Setting up the logo icon at splash screen */
		if (deviceSizeType == 4) {
			splashIcon.setImageResource(R.drawable.icon_300x300);
			batteryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.texttripleextralargesize));
			saverText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
					R.dimen.texttripleextralargesize));
		}
		/** saving the splash */
		if (deviceDataFlag) {
			editor.putBoolean("splashflag", true);
			editor.commit();
		}
		/** starting the asynchronous data load task */
		if (splashFlag) {
			dataLoadTask = new BatteryDataLoadTask(SplashScreenActivity.this,
					deviceSizeType);

			// The task gets this activity and the size class, and the string goes to its execute
			// call.
			dataLoadTask.execute("Asyntask Calling taskYear_Wise_Model ");
			/**
			 * Schedule the splash timer task to start after 5 seconds, in any
			 * orientation.
			 * */
			// Any earlier timer is cancelled so two never run together. The task first runs after
			// 5000 ms, then repeats every 100 ms until cancelled.
			if (timer != null)
				timer.cancel();
			/** Splash timer task. */
			timerTask = new SplashRedirectTask(SplashScreenActivity.this);
			timer = new Timer();
			timer.schedule(timerTask, 5000, 100);
		} else {
			// Same pattern as the branch above, but with SplashTimerRedirectTask and a shorter
			// first delay of 3000 ms.
			if (timer != null)
				timer.cancel();
			/** Splash timer task. */
			timerTask = new SplashTimerRedirectTask(SplashScreenActivity.this);

			timer = new Timer();
			timer.schedule(timerTask, 3000, 100);
		}
	}

	@Override
	protected void onDestroy() {

		// A splash that is gone opens no main screen.
		if (timer != null)
			timer.cancel();
		System.gc();
		Runtime.getRuntime().gc();
		super.onDestroy();
		try {
			// Any exception here is caught and ignored, so a missing root view cannot interrupt
			// destruction.
			View rootView = findViewById(R.id.llspashscreen);
			releaseViews(rootView);
		} catch (Exception e) {

		}
	}

	/** Detaches background callbacks and removes child views recursively. */
	private void releaseViews(View v) {
		// Clearing the callback drops the drawable's reference back to the view. Children are
		// visited before removeAllViews, because after that the loop would find none.
		if (v.getBackground() != null) 
		{
			v.getBackground().setCallback(null);
		}
		if (v instanceof ViewGroup) 
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) 
			{
				releaseViews(((ViewGroup) v).getChildAt(i));
			}
			((ViewGroup) v).removeAllViews();
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The loader is cancelled with interruption and the timer is stopped, so no redirect fires
		// after the user has left.
		if (dataLoadTask != null && !dataLoadTask.isCancelled()) {
			dataLoadTask.cancel(true);
		}
		if (timer != null)
			timer.cancel();
		finish();
	}
}
