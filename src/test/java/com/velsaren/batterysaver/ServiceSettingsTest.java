/*
 * Checks the battery service, the settings screen and the about screen against the preference keys
 * they share. Each battery reading is sent as a sticky broadcast and the main looper is idled, so
 * the service's receiver has run before any assertion; notification id 1 and the activities the
 * application context started are then read through Robolectric shadows. The service's static plug
 * state is reset before each test, and the notification sound's source is registered with the
 * media player shadow so the charging sound can play.
 */
package com.velsaren.batterysaver;

import static com.velsaren.batterysaver.MainScreenTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ServiceSettingsTest {
	private Application context;
	private SharedPreferences prefs;
	private NotificationManager notifications;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// These fields are static, so a value left by an earlier test in the same sandbox would
		// otherwise carry over.
		BatteryService.plugFlag = false;
		BatteryService.pendingStart = false;
		// Robolectric's media player only accepts a data source it has media info for; this entry
		// gives the default notification sound a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	private void broadcast(int level, int status, int plugged) {
		// Sticky, as the platform sends battery changes, so a receiver registered later still gets
		// the latest reading; the idle lets it run before the caller asserts.
		context.sendStickyBroadcast(Battery.changed(level, status, plugged));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void runningServiceShowsBatteryAndModeUntilTheSettingTurnsItOff() {
		prefs.edit().putInt("mode", 2).putBoolean("modeflag", true).putBoolean("Start_App_on_Charging", false).commit();
		ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create();
		broadcast(66, 3, 0);
		Notification notification = shadowOf(notifications).getNotification(1);
		assertEquals("Battery 66%", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Mode 2 with modeflag set is shown as " Sleep Mode: On", leading space included.
		assertEquals(" Sleep Mode: On", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

		prefs.edit().putBoolean("Battery_Status_Notification", false).commit();
		// With the setting off, the next reading removes notification 1 rather than just skipping
		// an update.
		broadcast(65, 3, 0);
		assertNull(shadowOf(notifications).getNotification(1));

		prefs.edit().putBoolean("Battery_Status_Notification", true).commit();
		broadcast(64, 3, 0);
		// Destroying the service removes the notification even with the setting back on.
		service.destroy();
		assertNull(shadowOf(notifications).getNotification(1));
	}

	@Test
	public void pluggingInOpensTheMainScreenAndPlaysTheChargingSound() {
		prefs.edit().putBoolean("Start_App_on_Charging", true).putBoolean("sound", true).commit();
		BatteryService service = Robolectric.buildService(BatteryService.class).create().get();
		broadcast(40, 3, 0);
		// A second unplugged reading still opens nothing; only the change to a charging reading,
		// status 2 with plugged 1, opens the main screen and starts the sound.
		broadcast(40, 3, 0);
		assertNull(shadowOf(context).getNextStartedActivity());
		broadcast(41, 2, 1);
		Intent opened = shadowOf(context).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		assertTrue(service.mediaPlayer.isPlaying());
		// Firing the completion callback by hand must release the player and clear the service's
		// field.
		shadowOf(service.mediaPlayer).invokeCompletionListener();
		assertNull(service.mediaPlayer);
	}

	@Test
	public void pluggingInDoesNothingWithStartOnChargingOffAndIsSilentWithSoundOff() {
		prefs.edit().putBoolean("Start_App_on_Charging", false).putBoolean("sound", false)
				.putBoolean("startflag", true).commit();
		BatteryService service = Robolectric.buildService(BatteryService.class).create().get();
		broadcast(40, 3, 0);
		// With Start_App_on_Charging off, a plug-in opens nothing; once it is on, the next
		// unplugged-then-plugged pair opens the main screen, and with sound off no player is
		// created.
		broadcast(41, 2, 1);
		assertNull(shadowOf(context).getNextStartedActivity());

		prefs.edit().putBoolean("Start_App_on_Charging", true).commit();
		broadcast(41, 3, 0);
		broadcast(42, 2, 1);
		assertEquals(MainActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
		assertNull(service.mediaPlayer);
	}

	@Test
	public void eachSettingsRowFlipsItsTickAndStoredValueFromAFreshInstall() {
		ServiceController<BatteryService> service = Robolectric.buildService(BatteryService.class).create();
		broadcast(66, 3, 0);
		assertNotNull(shadowOf(notifications).getNotification(1));
		SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
		// Each row holds the clickable layout, its tick image and the key it writes; every key
		// starts absent with its tick on, and one click stores false and turns the tick off.
		Object[][] rows = { { R.id.llCharging_sound, R.id.imgCharging_sound, "sound" },
				{ R.id.llBattery_Status_Notification, R.id.imgBattery_Status_Notification, "Battery_Status_Notification" },
				{ R.id.llStart_App_on_Charging, R.id.imgStart_App_on_Charging, "Start_App_on_Charging" } };
		for (Object[] row : rows) {
			ImageView tick = (ImageView) settings.findViewById((Integer) row[1]);
			assertFalse(prefs.contains((String) row[2]));
			assertEquals(R.drawable.tick_on, icon(tick));
			settings.findViewById((Integer) row[0]).performClick();
			assertFalse(prefs.getBoolean((String) row[2], true));
			assertEquals(R.drawable.tick_off, icon(tick));
		}
		// The running service and the service switch follow the key that the notification row writes.
		broadcast(65, 3, 0);
		// The notification row wrote false, so the running service drops notification 1 on the
		// next reading and updateNotificationService stops the service.
		assertNull(shadowOf(notifications).getNotification(1));
		com.velsaren.batterysaver.shared.PowerSaver.updateNotificationService(context);
		assertEquals(BatteryService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
		service.destroy();
	}

	@Test
	public void aboutContactOpensAMailChooserAndShareSendsTheEditedText() {
		AboutUS about = Robolectric.setupActivity(AboutUS.class);
		// Row 0 starts a chooser wrapping an ACTION_SENDTO intent with a mailto URI.
		about.getListView().performItemClick(null, 0, 0);
		Intent chooser = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		// Row 1 shows a dialog whose text field is prefilled with the app's store entry; the
		// edited text, not the prefill, goes into the ACTION_SEND intent, and the dialog is
		// dismissed.
		about.getListView().performItemClick(null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		EditText text = (EditText) dialog.findViewById(R.id.edtName);
		assertTrue(text.getText().toString().contains("market://details?id=com.velsaren.batterysaver"));
		text.setText("Try it");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the dialog's button handler run before the next started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		chooser = shadowOf(about).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Try it", send.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(dialog.isShowing());
	}
}
