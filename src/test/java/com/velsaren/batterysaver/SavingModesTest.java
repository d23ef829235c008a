/*
 * Drives the mode screens through Robolectric and checks the system settings and preferences each
 * one leaves behind. A screen started for a result is opened from the caller's recorded intent by
 * openStarted, and its result is fed back with returnResult, so the tab click, the screen's OK or
 * Cancel and the hand-back run in that order. The fields prefs, context, audio, wifi and resolver
 * and the setting reader are inherited from DeviceTest. The tests expect preference "mode" to be 2
 * for sleep mode, 1 for super power saving and 3 for the advanced customized mode.
 */
package com.velsaren.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velsaren.batterysaver.shared.ModeSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SavingModesTest extends DeviceTest {
	/**
	 * Returns the drawable resource id that Robolectric's shadow records for the view's
	 * background, so an on or off state is checked by resource rather than by pixels.
	 */
	private static int tick(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Opens the activity the caller started for a result, as the system does. */
	private static <T extends Activity> T openStarted(Activity caller, Class<T> type) {
		// Takes the next intent off the caller's started-for-result queue, so each call must
		// follow exactly the one click that started this screen.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		// setup() runs create, start and resume with the recorded intent, so any extras the caller
		// put in reach the screen.
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/**
	 * Delivers the screen's result code and result intent to the caller's onActivityResult; the
	 * screen's own intent matches it to the request, so this must come after the screen has set
	 * its result.
	 */
	private static void returnResult(Activity caller, Activity screen) {
		shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	@Test
	public void modeTabTicksTheStoredModeAndStoresTheOneAScreenApplies() {
		// Stored before the tab is created, so the tab reads mode 2 when it builds its ticks:
		// sleep mode on, power saving off.
		prefs.edit().putInt("mode", 2).commit();
		ModeSettingListActivity tab = Robolectric.setupActivity(ModeSettingListActivity.class);
		assertEquals(R.drawable.tick_on, tick(tab, R.id.imgsleepmode));
		assertEquals(R.drawable.tick_off, tick(tab, R.id.imgpowersave));

		// Cancel returns flags 0: nothing is stored.
		tab.findViewById(R.id.llSuper_Power_Saving_Mode).performClick();
		SuperPowerSavingModeActivity screen = openStarted(tab, SuperPowerSavingModeActivity.class);
		screen.findViewById(R.id.btnsavingmodecancel).performClick();
		returnResult(tab, screen);
		assertEquals(2, prefs.getInt("mode", 0));

		// The same row opened again and confirmed: the result with flags 1 makes the tab store
		// mode 1, set modeflag and move the tick from sleep mode to power saving.
		tab.findViewById(R.id.llSuper_Power_Saving_Mode).performClick();
		screen = openStarted(tab, SuperPowerSavingModeActivity.class);
		screen.findViewById(R.id.btnsavingmodeok).performClick();
		returnResult(tab, screen);
		assertEquals(1, prefs.getInt("mode", 0));
		assertTrue(prefs.getBoolean("modeflag", false));
		assertEquals(R.drawable.tick_on, tick(tab, R.id.imgpowersave));
		assertEquals(R.drawable.tick_off, tick(tab, R.id.imgsleepmode));
	}

	@Test
	public void superPowerSavingOkAppliesItsSettingsAndCancelChangesNothing() {
		Intent intent = new Intent(context, SuperPowerSavingModeActivity.class).putExtra("Mode", "Super_Power_Saving_Mode");
		SuperPowerSavingModeActivity cancelled = Robolectric.buildActivity(SuperPowerSavingModeActivity.class, intent).setup().get();
		cancelled.findViewById(R.id.btnsavingmodecancel).performClick();
		assertEquals(0, shadowOf(cancelled).getResultIntent().getFlags());
		// 200 is still read after Cancel, so Cancel wrote no brightness; the OK case below expects
		// 63.
		assertEquals(200, setting(Settings.System.SCREEN_BRIGHTNESS));

		SuperPowerSavingModeActivity screen = Robolectric.buildActivity(SuperPowerSavingModeActivity.class, intent).setup().get();
		screen.findViewById(R.id.btnsavingmodeok).performClick();
		// OK writes brightness 63, the vibrate ringer, wifi and Bluetooth off and a 30000 ms
		// timeout, then finishes with RESULT_OK and result flags 1, which the tab takes as
		// applied.
		assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertFalse(wifi.isWifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals(1, shadowOf(screen).getResultIntent().getFlags());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void superPowerSavingLeavesTheRingerAndHidesPhoneRowsOnLargeScreens() {
		// Stored before the screen is created, so size class 3 hides the vibrate row at build
		// time; OK then leaves the ringer at normal while still writing brightness 63.
		prefs.edit().putInt("devicesize_flag", 3).commit();
		SuperPowerSavingModeActivity screen = Robolectric.setupActivity(SuperPowerSavingModeActivity.class);
		assertEquals(View.GONE, screen.findViewById(R.id.llvibrate).getVisibility());
		screen.findViewById(R.id.btnsavingmodeok).performClick();
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
		assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void sleepModeOkAppliesItsSettings() {
		// Sleep mode writes the silent ringer, brightness 25, wifi and Bluetooth off and a 15000
		// ms timeout, and returns flags 1 like the super power saving screen.
		Intent intent = new Intent(context, SleepModeActivity.class).putExtra("Mode", "Sleep_Mode");
		SleepModeActivity screen = Robolectric.buildActivity(SleepModeActivity.class, intent).setup().get();
		screen.findViewById(R.id.btnsleepmodeok).performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertFalse(wifi.isWifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(1, shadowOf(screen).getResultIntent().getFlags());
	}

	@Test
	public void advancedEditorAppliesAndSavesTheCustomModeThatTheMainSwitchThenApplies() {
		// Wifi starts off so that the apply step below is seen switching it on.
		wifi.setWifiEnabled(false);
		ModeSettingListActivity tab = Robolectric.setupActivity(ModeSettingListActivity.class);
		tab.findViewById(R.id.llAdvanced_Customized_Mode).performClick();
		AdvanceCustomizedModeActivity editor = openStarted(tab, AdvanceCustomizedModeActivity.class);

		// Sync is off before the editor's buttons are clicked, so the later true reading shows
		// that apply turned it back on.
		ContentResolver.setMasterSyncAutomatically(false);
		editor.notifyButton.performClick();
		editor.lockButton.performClick();
		editor.vibrateButton.performClick();
		editor.vibrateButton.performClick();
		editor.vibrateButton.performClick();
		assertTrue(editor.lockedFlag);
		assertTrue(editor.modeSettings.isVibrate());
		assertEquals(R.drawable.on_btn, tick(editor, R.id.btnoption_vibrate));
		assertEquals(R.drawable.off_btn, tick(editor, R.id.btnoption_wifi));

		editor.findViewById(R.id.llscreen_brightness).performClick();
		BrightnessProgressActivity picker = openStarted(editor, BrightnessProgressActivity.class);
		SeekBar bar = (SeekBar) picker.findViewById(R.id.brighnesscontroll);
		// Progress 102 gives the factor 102 / 255 = 0.4, shown in the editor as "40 %" once the
		// picker's result is delivered.
		bar.setProgress(102);
		// setProgress does not reach the listener's stop-tracking callback, so it is called by
		// hand; that is where the picker computes its factor.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(0.4f, picker.brightnessFactor, 0.001f);
		picker.onBackPressed();
		returnResult(editor, picker);
		assertEquals("40 %", ((TextView) editor.findViewById(R.id.txtbrighnesscontroll)).getText().toString());

		editor.findViewById(R.id.llscreen_timeout).performClick();
		StandByTimeActivity times = openStarted(editor, StandByTimeActivity.class);
		ListView list = (ListView) times.findViewById(R.id.lstdata);
		// Position 7 is the "5 min" entry: the editor shows it as text, applies 300000 ms and
		// saves the index 7, not the milliseconds.
		list.performItemClick(null, 7, 7);
		returnResult(editor, times);
		assertEquals("5 min", ((TextView) editor.findViewById(R.id.txtstandbytime)).getText().toString());

		// Apply writes the raw brightness 102 and 300000 ms to system settings and saves the mode
		// as JSON under adMode_data, with brightness as the percent 40 and timeout as the list
		// index 7.
		editor.findViewById(R.id.btnapply).performClick();
		assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(300000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertTrue(wifi.isWifiEnabled());
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertTrue(ContentResolver.getMasterSyncAutomatically());
		ModeSettings saved = new Gson().fromJson(prefs.getString("adMode_data", ""), ModeSettings.class);
		assertEquals(40, saved.getBrightness());
		assertEquals(7, saved.getTimeout());
		returnResult(tab, editor);
		// Mode 3 is stored only once the editor's result reaches the tab.
		assertEquals(3, prefs.getInt("mode", 0));

		// The main screen's switch applies the saved custom mode.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 200);
		// Brightness, timeout and ringer are reset to other values and modeflag is cleared, so the
		// main screen's switch must write the saved custom values back itself.
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 15000);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		prefs.edit().putBoolean("modeflag", false).commit();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.modeButton.performClick();
		assertEquals(102, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(300000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

		// Reopened, the editor starts from the saved mode.
		AdvanceCustomizedModeActivity again = Robolectric.setupActivity(AdvanceCustomizedModeActivity.class);
		assertTrue(again.lockedFlag);
		assertEquals(R.drawable.on_btn, tick(again, R.id.btnoption_lock));
		assertEquals("5 min", ((TextView) again.findViewById(R.id.txtstandbytime)).getText().toString());

		// Back without a move keeps the brightness shown.
		again.findViewById(R.id.llscreen_brightness).performClick();
		// The picker opens at the saved 40 %, and back without moving the bar stores 40 under
		// "brightness".
		picker = openStarted(again, BrightnessProgressActivity.class);
		assertEquals("40 %", ((TextView) picker.findViewById(R.id.txtbrighnesscontroll)).getText().toString());
		picker.onBackPressed();
		assertEquals(40, prefs.getInt("brightness", -1));
	}
}
