/*
 * Shows the task killer tab. onCreate marks this tab as current and wires the other header tabs,
 * the select all icon and the kill selected text to listeners that each receive this activity. It
 * then starts a RunningAppsBackgroundTask. Listeners and tasks share state through this activity's
 * package-private fields, such as runningApps, runningAppsAdapter, loadTask, killTask and the
 * progress dialogs. Leaving by back or by destroy cancels any kill task and the load task.
 */
package com.velsaren.batterysaver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.batterysaver.shared.AppProcessInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class TaskKillerActivity extends Activity {

	private LinearLayout batteryLayout, chargeLayout, modeLayout,
			taskKillerLayout, batteryDetailsLayout;
	ImageView selectAllIcon;
	TextView runningText, killSelectedText, selectAllText;
	ListView listView;
	ProgressDialog killProgressDialog, progressDialog;
	ActivityManager activityManager;
	PackageManager packageManager;

	ArrayList<AppProcessInfo> runningApps;
	AppProcessAdapter runningAppsAdapter;

	RunningAppsBackgroundTask loadTask;
	RunningAppsScanTask killTask;

	/**
	 * bytesPerMB is 1024 * 1024 = 1048576 bytes.
	 */
	long appSize = 0, bytesPerMB = 1024 * 1024, releasedCache = 0;
	/**
	 * hh is the 12-hour clock hour, and the pattern has no am/pm field.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm");
	boolean isSelectAll = true, unusedFlag = true;

	/** Returns the parent activity when there is one, else the given activity. */
	static Context getActivityContext(TaskKillerActivity activity) {
		// getParent is non-null when this activity runs embedded inside another activity; the
		// parent is then returned as the context.
		return activity.getParent() != null ? activity.getParent() : activity;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_task_killer);

		activityManager = (ActivityManager) getSystemService(Activity.ACTIVITY_SERVICE);
		packageManager = getPackageManager();
		runningApps = new ArrayList<AppProcessInfo>();
		listView = (ListView) findViewById(R.id.lstdata);
		selectAllIcon = (ImageView) findViewById(R.id.imgselectAll);
		runningText = (TextView) findViewById(R.id.txtrunning);
		killSelectedText = (TextView) findViewById(R.id.txtKill_Selected);
		selectAllText = (TextView) findViewById(R.id.txtSelect_All);
		batteryLayout = (LinearLayout) findViewById(R.id.llBattery);
		chargeLayout = (LinearLayout) findViewById(R.id.llCharge);
		modeLayout = (LinearLayout) findViewById(R.id.llMode);
		batteryDetailsLayout = (LinearLayout) findViewById(R.id.llbatttery_Details);
		taskKillerLayout = (LinearLayout) findViewById(R.id.llTask_Killer);
		// Only this screen's tab gets the clicked background; the other four get the plain header
		// background.
		taskKillerLayout
				.setBackgroundResource(R.drawable.gradient_header_tab_click);

		modeLayout.setBackgroundResource(R.drawable.gradient_header_tab);
		batteryDetailsLayout
				.setBackgroundResource(R.drawable.gradient_header_tab);
		chargeLayout.setBackgroundResource(R.drawable.gradient_header_tab);
		batteryLayout.setBackgroundResource(R.drawable.gradient_header_tab);

		/**
		 * <p>
		 * Setting up the listener on layout for the different module.
		 * */
		batteryLayout.setOnClickListener(new TaskKillerHomeClickListener(
				TaskKillerActivity.this));
		batteryDetailsLayout
				.setOnClickListener(new TaskKillerDetailsClickListener(
						TaskKillerActivity.this));
		chargeLayout.setOnClickListener(new TaskKillerChargeClickListener(
				TaskKillerActivity.this));
		modeLayout.setOnClickListener(new TaskKillerModeClickListener(
				TaskKillerActivity.this));

		/**
		 * Listeners for the select all icon and the kill selected action.
		 * */
		selectAllIcon
				.setOnClickListener(new TaskKillerSelectAllClickListener(
						TaskKillerActivity.this));

		killSelectedText.setOnClickListener(new TaskKillerKillClickListener(
				TaskKillerActivity.this));

		// loadTask is kept in a field so onBackPressed and onDestroy can cancel it.
		loadTask = new RunningAppsBackgroundTask(TaskKillerActivity.this, (byte) 0);

		// execute starts the load, and onCreate returns without waiting for it.
		loadTask.execute("WebserviceCall_get_all_running_apps_Main");
	}

	@Override
	public void onBackPressed() {

		/**
		 * If RunningAppsScanTask and RunningAppsBackgroundTask are not null
		 * then cancel them.
		 * */
		super.onBackPressed();
		// The isCancelled check skips a second cancel, and clearing killTask lets onDestroy skip
		// it later.
		if (killTask != null && !killTask.isCancelled()) {
			killTask.cancel(true);
			killTask = null;
		}
		if (loadTask != null) {
			// killProgressDialog is dismissed without a null check, so it must exist whenever
			// loadTask is set.
			killProgressDialog.dismiss();
			loadTask.cancel(true);
		}

		// finish ends the activity after the tasks are cancelled.
		finish();
	}

	@Override
	protected void onDestroy() {
		// Repeats the back-press cleanup so tasks are also cancelled when the activity ends
		// without a back press.
		super.onDestroy();
		/**
		 * If RunningAppsScanTask and RunningAppsBackgroundTask are not null
		 * then cancel them.
		 * */
		if (killTask != null && !killTask.isCancelled()) {
			killTask.cancel(true);
			killTask = null;
		}
		if (loadTask != null) {
			killProgressDialog.dismiss();
			loadTask.cancel(true);
		}
	}
}
