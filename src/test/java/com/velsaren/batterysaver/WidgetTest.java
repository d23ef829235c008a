/*
 * Exercises the two home-screen widgets through Robolectric's widget manager shadow, with
 * WidgetHostShadow installed so a provider-wide update reaches every widget of that provider and a
 * partial update is reapplied over each widget's existing views. Each widget is created from its
 * layout and then read through the host's views after the main looper is idled, since updates and
 * the work behind widget clicks run there. setUp stores size class 2, sends a charging reading at
 * 80% and answers mobile data state for the default data subscription, so every test starts from
 * the same device state.
 */
package com.velsaren.batterysaver;

import static com.velsaren.batterysaver.MainScreenTest.icon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsaren.batterysaver.widget.MainWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHostShadow.class)
public class WidgetTest {
	private Application context;
	private ContentResolver resolver;
	/**
	 * Shadow of the application's widget manager; createWidget adds a widget and getViewFor
	 * returns its host-side views.
	 */
	private ShadowAppWidgetManager widgets;
	private WifiManager wifi;
	private AudioManager audio;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		resolver = context.getContentResolver();
		widgets = shadowOf(AppWidgetManager.getInstance(context));
		wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("devicesize_flag", 2).commit();
		// Status 2 with plugged 1 is a charging reading, so the charge mark starts visible.
		context.sendStickyBroadcast(Battery.changed(80, 2, 1));
		// A device answers the mobile data state for its default data subscription.
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Under Robolectric, TelephonyManager.createForSubscriptionId answers from this mapping;
		// pointing the default data subscription at the same manager lets the widget read a data
		// state.
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(
				SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
	}

	/**
	 * Idles first so any pending update has reached the host's views before they are searched.
	 */
	private View view(int widgetId, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return widgets.getViewFor(widgetId).findViewById(id);
	}

	/**
	 * Idles after the click so that what the click's pending intent starts, a broadcast or an
	 * activity, has been handled before the caller checks.
	 */
	private void click(int widgetId, int id) {
		view(widgetId, id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int icon(int widgetId, int id) {
		return MainScreenTest.icon((ImageView) view(widgetId, id));
	}

	@Test
	public void quickToggleWidgetShowsEachSettingsState() {
		// Each state is set before the widget exists, so the icons come from its first update;
		// brightness 63 maps to the second brightness icon.
		wifi.setWifiEnabled(true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 63);

		int id = widgets.createWidget(MainWidget.class, R.layout.widget_wifi_options);
		assertEquals(R.drawable.wifi_36, icon(id, R.id.imgbtnwifi));
		assertEquals(R.drawable.bluetooh36, icon(id, R.id.imgbtnbluetooth));
		assertEquals(R.drawable.gps_36, icon(id, R.id.imgbtngps));
		assertEquals(R.drawable.flight36, icon(id, R.id.imgbtnFlightmode));
		assertEquals(R.drawable.vibrate_32, icon(id, R.id.imgbtnSound));
		assertEquals(R.drawable.brightness_2_36, icon(id, R.id.imgbtnbrightness));
		assertEquals("80%", ((TextView) view(id, R.id.txtbattery_text)).getText().toString());
		assertEquals(View.VISIBLE, view(id, R.id.imgcharge_zigzag).getVisibility());
	}

	@Test
	public void quickToggleWidgetButtonsSwitchSettingsAndOpenScreens() {
		wifi.setWifiEnabled(false);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 63);
		int id = widgets.createWidget(MainWidget.class, R.layout.widget_wifi_options);

		// Wifi and Bluetooth each flip with one click, and the icon follows the new state.
		click(id, R.id.imgbtnwifi);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_36, icon(id, R.id.imgbtnwifi));

		click(id, R.id.imgbtnbluetooth);
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.bluetooh36, icon(id, R.id.imgbtnbluetooth));

		// Mobile data can't be switched on this platform: the icon keeps the state it reports.
		int data = icon(id, R.id.imgbtnData);
		click(id, R.id.imgbtnData);
		assertEquals(data, icon(id, R.id.imgbtnData));

		// The normal ringer goes to silent with one click.
		click(id, R.id.imgbtnSound);
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		assertEquals(R.drawable.silent_32, icon(id, R.id.imgbtnSound));

		// Brightness 63 steps to 127 with one click, and the third brightness icon replaces the
		// second.
		click(id, R.id.imgbtnbrightness);
		assertEquals(127, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
		assertEquals(R.drawable.brightness_3_36, icon(id, R.id.imgbtnbrightness));

		// These two buttons open system settings screens rather than changing a value; each is
		// read off the context's started-activity queue.
		click(id, R.id.imgbtngps);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
		click(id, R.id.imgbtnFlightmode);
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(context).getNextStartedActivity().getAction());
		click(id, R.id.txtbattery_text);
		assertEquals(MainActivity.class.getName(),
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void quickToggleWidgetKeepsItsIconsAndButtonsThroughBroadcastsAndOddReadings() {
		wifi.setWifiEnabled(false);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 63);
		int id = widgets.createWidget(MainWidget.class, R.layout.widget_wifi_options);
		// A host that builds the widget anew from what it was last sent, as after a restart.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		// Read after recreation is turned on, so the brightness icon must be in what the widget
		// last sent in full, not only in a partial update applied to the old views.
		assertEquals(R.drawable.brightness_2_36, icon(id, R.id.imgbtnbrightness));

		// A 1% reading and a wifi state broadcast each trigger updates; the battery text must
		// follow them while the brightness icon stays as it was.
		context.sendStickyBroadcast(Battery.changed(1, 3, 0));
		context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		assertEquals("1%", ((TextView) view(id, R.id.txtbattery_text)).getText().toString());
		assertEquals(R.drawable.brightness_2_36, icon(id, R.id.imgbtnbrightness));
		click(id, R.id.imgbtnwifi);
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifi_36, icon(id, R.id.imgbtnwifi));

		// A device that can't tell its mobile data state shows it off.
		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), null);
		// The click must go through with no manager for the subscription; data36 is the icon the
		// widget then shows.
		click(id, R.id.imgbtnData);
		assertEquals(R.drawable.data36, icon(id, R.id.imgbtnData));
	}

	@Test
	public void batteryWidgetShowsPercentFillAndChargeMarkAndOpensTheMainScreen() {
		// Created before the update broadcast, so the service that broadcast starts has a widget
		// to update.
		int id = widgets.createWidget(WidgetBatteryProvider.class, R.layout.widget_battery_layout);
		// The system's update broadcast makes the provider start its service.
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setClass(context, WidgetBatteryProvider.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(context).getNextStartedService();
		assertEquals(WidgetBatteryService.class.getName(), started.getComponent().getClassName());
		// Robolectric records a started service without running it, so the recorded intent is run
		// by hand: create, then one start command with flags 0 and start id 1.
		Robolectric.buildService(WidgetBatteryService.class, started).create().startCommand(0, 1);

		// 64% while charging: the fill bitmap is 64 × 97 / 100 = 62 pixels wide after integer
		// division, and the charge mark shows.
		context.sendStickyBroadcast(Battery.changed(64, 2, 1));
		assertEquals("64%", ((TextView) view(id, R.id.txtbattery_text)).getText().toString());
		BitmapDrawable fill = (BitmapDrawable) ((ImageView) view(id, R.id.imgfill)).getDrawable();
		assertEquals(64 * 97 / 100, fill.getBitmap().getWidth());
		assertEquals(View.VISIBLE, view(id, R.id.imgcharge_zigzag).getVisibility());

		context.sendStickyBroadcast(Battery.changed(63, 3, 0));
		assertEquals("63%", ((TextView) view(id, R.id.txtbattery_text)).getText().toString());
		// Unplugged at 63%, the mark becomes INVISIBLE rather than GONE, so it keeps its space in
		// the layout.
		assertEquals(View.INVISIBLE, view(id, R.id.imgcharge_zigzag).getVisibility());

		// The percent text opens the main screen.
		click(id, R.id.txtbattery_text);
		assertEquals(MainActivity.class.getName(),
				shadowOf(context).getNextStartedActivity().getComponent().getClassName());
	}
}
