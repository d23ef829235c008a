/*
 * Robolectric tests for the main screen, starting from the device state that DeviceTest sets. Each
 * test opens MainActivity through a kept ActivityController, so it can pause and resume the screen
 * after changing preferences or system state. The checks cover the battery readout, the mode
 * switch, each quick toggle's setting and icon, and which activity or service each tap starts.
 * Icons are compared by the drawable resource they were made from.
 */
package com.velsaren.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends DeviceTest {
	private ActivityController<MainActivity> controller;

	private MainActivity open() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		return controller.get();
	}

	/**
	 * Gives the resource id the view's drawable was created from; CleanupTest reuses it.
	 */
	static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsThePercentOfEachBatteryBroadcast() {
		MainActivity main = open();
		context.sendStickyBroadcast(Battery.changed(42, 3, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("42%", ((TextView) main.findViewById(R.id.txtbattery_text)).getText().toString());
		// 200 * 42 / 100 = 84 px of bar width.
		assertEquals(200 * 42 / 100, main.findViewById(R.id.llfillrect).getLayoutParams().width);
	}

	@Test
	public void modeSwitchAppliesSuperPowerSavingAndOffRestoresDefaults() {
		// Mode 1 with the switch off, so the first click turns it on.
		prefs.edit().putInt("mode", 1).putBoolean("modeflag", false).commit();
		MainActivity main = open();
		assertEquals(R.drawable.off_btn, icon(main.modeButton));

		main.modeButton.performClick();
		assertTrue(prefs.getBoolean("modeflag", false));
		assertEquals(R.drawable.on_btn, icon(main.modeButton));
		// Mode 1 applies brightness 63, a 30-second timeout and vibrate, and turns Wi-Fi and
		// Bluetooth off.
		assertEquals(63, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		assertFalse(wifi.isWifiEnabled());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.wifi36, icon(main.wifiIcon));

		main.modeButton.performClick();
		assertFalse(prefs.getBoolean("modeflag", true));
		assertEquals(R.drawable.off_btn, icon(main.modeButton));
		// Turning the switch off restores full brightness and the normal ringer but leaves the
		// timeout at 30 seconds.
		assertEquals(255, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void modeSwitchAppliesSleepModeChosenOnTheModeTab() {
		prefs.edit().putInt("mode", 1).putBoolean("modeflag", false).commit();
		MainActivity main = open();
		// The Mode tab stores another mode while the main screen is in the background.
		prefs.edit().putInt("mode", 2).commit();
		// Resuming lets the screen see the mode stored while it was paused.
		controller.pause().resume();

		main.modeButton.performClick();
		// Mode 2 gives brightness 25, a 15-second timeout, a silent ringer and Wi-Fi off.
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertFalse(wifi.isWifiEnabled());
	}

	@Test
	public void eachQuickToggleChangesItsSettingAndIcon() {
		MainActivity main = open();
		assertEquals(R.drawable.wifi_36, icon(main.wifiIcon));
		main.wifiIcon.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi36, icon(main.wifiIcon));

		assertEquals(R.drawable.bluetooh_36, icon(main.bluetoothIcon));
		main.bluetoothIcon.performClick();
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.bluetooh36, icon(main.bluetoothIcon));

		int dataIcon = icon(main.dataIcon);
		main.dataIcon.performClick();
		// The base class does not set mobile data, so either starting icon is accepted and only
		// the flip is checked.
		assertEquals(dataIcon == R.drawable.data36 ? R.drawable.data_36 : R.drawable.data36, icon(main.dataIcon));

		assertEquals(R.drawable.sound_3_32, icon(main.soundIcon));
		main.soundIcon.performClick();
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(R.drawable.silent_32, icon(main.soundIcon));

		// Brightness drops from 200 to 25, and the window's own brightness is set to 0.1 as well.
		main.brightnessIcon.performClick();
		assertEquals(25, setting(Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(0.1f, main.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(R.drawable.brightness_1_36, icon(main.brightnessIcon));

		assertEquals(R.drawable.timeout_10m_36, icon(main.timeoutIcon));
		// From the 10-minute start, the next step is 30 minutes.
		main.timeoutIcon.performClick();
		assertEquals(1800000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(R.drawable.timeout_30m_36, icon(main.timeoutIcon));

		// GPS and airplane mode open their system settings; coming back refreshes the icons.
		main.gpsIcon.performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		main.flightModeIcon.performClick();
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
		LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 1);
		// Resuming reads the GPS and airplane state back into the icons.
		controller.pause().resume();
		assertEquals(R.drawable.gps_36, icon(main.gpsIcon));
		assertEquals(R.drawable.flight_36, icon(main.flightModeIcon));
	}

	@Test
	public void soundToggleStepsTheMediaVolumeOnLargeScreens() {
		// Flag 3 marks a large screen, where the sound icon steps the media volume instead of the
		// ringer.
		prefs.edit().putInt("devicesize_flag", 3).commit();
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		MainActivity main = open();
		int[][] steps = { { 2, R.drawable.sound_1_32 }, { 4, R.drawable.sound_2_32 }, { 7, R.drawable.sound_3_32 },
				{ 0, R.drawable.silent_32 } };
		for (int[] step : steps) {
			main.soundIcon.performClick();
			assertEquals(step[0], audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			assertEquals(step[1], icon(main.soundIcon));
		}
		// The ringer stays normal throughout.
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void timeoutToggleStepsThroughItsSixValuesAndWraps() {
		MainActivity main = open();
		// Starting from DeviceTest's 600000, six clicks visit every step and land back on 600000.
		int[] expected = { 1800000, 15000, 30000, 60000, 120000, 600000 };
		for (int millis : expected) {
			main.timeoutIcon.performClick();
			assertEquals(millis, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		}
		// A value that is not one of the steps starts again at the first.
		Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, 300000);
		main.timeoutIcon.performClick();
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
	}

	@Test
	public void eachNavigationTargetOpens() {
		MainActivity main = open();
		Object[][] targets = {
				{ R.id.llCharge, ChargeActivity.class }, { R.id.llMode, ModeSettingListActivity.class },
				{ R.id.llbatttery_Details, DetailsActivity.class }, { R.id.llTask_Killer, TaskKillerActivity.class },
				{ R.id.btnoptimize, OptimizeActivity.class }, { R.id.imgsettingicon, SettingActivity.class },
				{ R.id.imgabout, AboutUS.class } };
		for (Object[] target : targets) {
			// Each tap starts its paired activity, checked by class name.
			main.findViewById((Integer) target[0]).performClick();
			assertEquals(((Class<?>) target[1]).getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		main.findViewById(R.id.llbetteryimage).performClick();
		// The battery image opens the system power usage summary.
		assertEquals("android.intent.action.POWER_USAGE_SUMMARY", shadowOf(main).getNextStartedActivity().getAction());
		// The next unconsumed started service is expected to be BatteryService.
		assertEquals(BatteryService.class.getName(),
				shadowOf(main).getNextStartedService().getComponent().getClassName());
	}
}
