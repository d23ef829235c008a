/*
 * Robolectric tests for the optimize screen and the task killer, run against a fixed set of five
 * running processes. setUp installs fake packages with icons and update times and registers code,
 * data and cache sizes with PackageSizeHostShadow, clearing its static tables first because they
 * outlive each test. The shadow answers size requests from a background thread, so the tests poll
 * with waitFor, idling the main looper between tries, until the scan shows its result. One test
 * makes the size request for Maps throw, to check that the scans carry on without it.
 */
package com.velsaren.batterysaver;

import static com.velsaren.batterysaver.MainScreenTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsaren.batterysaver.shared.AppProcessInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Swaps in the package manager shadow that serves the sizes registered below.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PackageSizeHostShadow.class)
public class CleanupTest {
	private Context context;
	private ContentResolver resolver;
	private ActivityManager activityManager;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
		activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageSizeHostShadow.SIZES.clear();
		PackageSizeHostShadow.REFUSED.clear();
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		// Mail's code plus data is 3145728 bytes, exactly 3 MB in binary units; Maps' 400000 bytes
		// show as 390 KB.
		processes.add(app("com.example.mail", "Mail", false, 2000000, 1145728, 500000));
		processes.add(app("com.example.maps", "Maps", false, 300000, 100000, 1500000));
		// Phone is flagged as a system app and Idle has no size, so the optimize grid leaves both
		// out.
		processes.add(app("com.example.phone", "Phone", true, 900000, 0, 0));
		processes.add(app("com.example.idle", "Idle", false, 0, 0, 0));
		// The app's own process has no installed package; the task killer omits its row but still
		// counts it as running.
		processes.add(new ActivityManager.RunningAppProcessInfo(context.getPackageName(), 1, null));
		shadowOf(activityManager).setProcesses(processes);
	}

	private ActivityManager.RunningAppProcessInfo app(String name, String label, boolean system, long code,
			long data, long cache) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		// The task killer's date row formats this update time.
		info.lastUpdateTime = 1700000000000L;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
		shadowOf(context.getPackageManager()).installPackage(info);
		// A fixed drawable lets the tests compare grid icons with getApplicationIcon.
		shadowOf(context.getPackageManager()).setApplicationIcon(name, new ColorDrawable(Color.BLUE));
		PackageSizeHostShadow.size(name, code, data, cache);
		return new ActivityManager.RunningAppProcessInfo(name, 1, null);
	}

	private Object gridIcon(OptimizeActivity optimize, int position) {
		// Inflates a fresh cell with no recycled view and returns its image drawable.
		View cell = optimize.gridView.getAdapter().getView(position, null, optimize.gridView);
		return ((ImageView) cell.findViewById(R.id.item_image)).getDrawable();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 150 times at 100 ms, about 15 seconds, idling the main looper each time so
		// results posted from the size thread get applied; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 150 && !done.call(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	@Test
	public void optimizeScreenScansShowsOptionsAndKillsTheListedApps() throws Exception {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		// Brightness 63 and a 30-minute timeout set the states the dialogs later show as checked.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 63);
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
		// The optimize screen opens from the main screen, which has stored the battery state.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// 45%, discharging and unplugged.
		context.sendStickyBroadcast(Battery.changed(45, 3, 0));
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btnoptimize).performClick();
		final OptimizeActivity optimize = Robolectric.buildActivity(OptimizeActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();

		assertEquals("45%", ((TextView) optimize.findViewById(R.id.txtbattery_text)).getText().toString());
		BitmapDrawable fill = (BitmapDrawable) ((ImageView) optimize.findViewById(R.id.imgfill)).getDrawable();
		// The integer part is computed first: 120 * 45 / 100 = 54, times 1.9 = 102.6, cast to 102
		// px.
		assertEquals((int) (120 * 45 / 100 * 1.9), fill.getBitmap().getHeight());

		// The cancel button reads optimize_now once the size scan has finished.
		waitFor(() -> optimize.cancelButton.getText().toString().equals(optimize.getString(R.string.optimize_now)));
		// Mail and Maps have a size; the system app and the app with none are not listed.
		assertEquals(2, optimize.gridView.getAdapter().getCount());
		assertEquals(context.getPackageManager().getApplicationIcon("com.example.mail"), gridIcon(optimize, 0));
		assertEquals(context.getPackageManager().getApplicationIcon("com.example.maps"), gridIcon(optimize, 1));
		// The number in the summary matches the apps in the grid.
		assertEquals("2 " + optimize.getString(R.string.power_and_memory), optimize.powerConsumptionText.getText().toString());

		for (int row : new int[] { R.id.llwifi_data, R.id.llbluetooth_data, R.id.llscreen_brightness,
				R.id.llscreen_timeout, R.id.llsilent_mode }) {
			assertEquals(View.VISIBLE, optimize.findViewById(row).getVisibility());
		}
		assertEquals("ON", optimize.wifiButton.getText().toString());
		// Each toggle flips the real setting and relabels its button.
		optimize.wifiButton.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertEquals("OFF", optimize.wifiButton.getText().toString());
		assertEquals("OFF", optimize.bluetoothButton.getText().toString());
		optimize.bluetoothButton.performClick();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals("ON", optimize.bluetoothButton.getText().toString());

		assertEquals(R.drawable.timeout_30m_36, shadowOf(optimize.timeoutButton.getBackground()).getCreatedFromResId());
		optimize.timeoutButton.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The 30-minute timeout is checked as item 5; choosing item 2 sets one minute and changes
		// the button image.
		assertEquals(5, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(2);
		assertEquals(60000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
		assertEquals(R.drawable.timeout_1m_36, shadowOf(optimize.timeoutButton.getBackground()).getCreatedFromResId());

		optimize.brightnessButton.performClick();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Brightness 63 is checked as item 1; choosing item 3 writes 191.
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		shadowOf(dialog).clickOnItem(3);
		assertEquals(191, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));

		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		// With the ringer normal, the silent row switches it to silent.
		optimize.silentButton.performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());

		// The first click kills the listed apps; the label then changes to Finish.
		optimize.cancelButton.performClick();
		waitFor(() -> optimize.cancelButton.getText().toString().equals(optimize.getString(R.string.Finish)));
		assertEquals(0, optimize.gridView.getAdapter().getCount());
		assertEquals("2 " + optimize.getString(R.string.power_and_memory_killed), optimize.powerConsumptionText.getText().toString());
		// The shadow records the latest package passed to killBackgroundProcesses, here the app's
		// own.
		assertEquals(context.getPackageName(), shadowOf(activityManager).getBackgroundPackage());
		// A second click on the same button closes the screen.
		optimize.cancelButton.performClick();
		assertTrue(optimize.isFinishing());
	}

	@Test
	public void taskKillerListsTicksAndKillsTheSelectedApps() throws Exception {
		final TaskKillerActivity killer = Robolectric.setupActivity(TaskKillerActivity.class);
		// The adapter is set only after the asynchronous size scan.
		waitFor(() -> killer.listView.getAdapter() != null);
		final ListView list = killer.listView;
		// Every process but this app's own, all ticked.
		assertEquals(4, list.getAdapter().getCount());
		// Counts all five processes, the app's own included.
		assertEquals("Running 5", killer.runningText.getText().toString());
		View mail = list.getAdapter().getView(0, null, list);
		assertEquals("Mail", ((TextView) mail.findViewById(R.id.row_txtAppName)).getText().toString());
		assertEquals("3 MB", ((TextView) mail.findViewById(R.id.row_txtCodeSize)).getText().toString());
		assertEquals(killer.dateFormat.format(1700000000000L),
				((TextView) mail.findViewById(R.id.row_txtupdateTime)).getText().toString());
		assertEquals(R.drawable.tick_on, icon((ImageView) mail.findViewById(R.id.imgIcon_checkbox)));
		View maps = list.getAdapter().getView(1, null, list);
		assertEquals("390 KB", ((TextView) maps.findViewById(R.id.row_txtCodeSize)).getText().toString());

		// The select-all icon turns every app off, then on again, and swaps its tick image.
		killer.selectAllIcon.performClick();
		for (AppProcessInfo app : killer.runningApps) {
			assertFalse(app.isChecked());
		}
		assertEquals(R.drawable.tick_off, icon(killer.selectAllIcon));
		killer.selectAllIcon.performClick();
		for (AppProcessInfo app : killer.runningApps) {
			assertTrue(app.isChecked());
		}

		// A tap on a row toggles that app alone; the unticked ones are spared.
		for (int row = 1; row < 4; row++) {
			View view = list.getAdapter().getView(row, null, list);
			view.findViewById(R.id.llitem_task).performClick();
			assertEquals(R.drawable.tick_off, icon((ImageView) view.findViewById(R.id.imgIcon_checkbox)));
		}
		// Row 0, Mail, stays ticked and Maps is unticked.
		assertTrue(killer.runningApps.get(0).isChecked());
		assertFalse(killer.runningApps.get(1).isChecked());

		killer.killSelectedText.performClick();
		// Mail is the only ticked app, so it is the package killed.
		assertEquals("com.example.mail", shadowOf(activityManager).getBackgroundPackage());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// 500000 + 1500000 bytes of cache, shown in binary units.
		assertEquals("1.91 MB cache released", ShadowToast.getTextOfLatestToast());
		// The list keeps all four rows after the kill.
		assertEquals(4, list.getAdapter().getCount());
	}

	@Test
	public void aSizeRequestThePlatformRefusesLeavesTheAppUnsizedAndTheScansGoOn() throws Exception {
		// Refusing Maps makes its size request throw before any answer is sent.
		PackageSizeHostShadow.REFUSED.add("com.example.maps");
		final OptimizeActivity optimize = Robolectric.setupActivity(OptimizeActivity.class);
		waitFor(() -> optimize.cancelButton.getText().toString().equals(optimize.getString(R.string.optimize_now)));
		// Only Mail gets a size now, so the grid shows one app.
		assertEquals(1, optimize.gridView.getAdapter().getCount());
		assertEquals(context.getPackageManager().getApplicationIcon("com.example.mail"), gridIcon(optimize, 0));

		final TaskKillerActivity killer = Robolectric.setupActivity(TaskKillerActivity.class);
		waitFor(() -> killer.listView.getAdapter() != null);
		View maps = killer.listView.getAdapter().getView(1, null, killer.listView);
		// An app whose size request failed shows zero.
		assertEquals("0 KB", ((TextView) maps.findViewById(R.id.row_txtCodeSize)).getText().toString());
		ShadowToast.reset();
		killer.killSelectedText.performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// Only Mail's 500000 bytes of cache count: 500000 / 1024 = 488.28 kB.
		assertEquals("488.28 kB cache released", ShadowToast.getTextOfLatestToast());
	}
}
