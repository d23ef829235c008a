package com.velsaren.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsaren.batterysaver.shared.PowerSaver;

/**
 * Copies each extra from a battery broadcast into ChargeActivity and PowerSaver.config, then
 * refreshes the charge display.
 */
final class ChargeInfoReceiver extends BroadcastReceiver {
    final ChargeActivity activity;

    ChargeInfoReceiver(ChargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent i) {
        // Fields take values by extra key, not by field name: scaleWidth gets health, lastLevel
        // gets plugged, isCharging gets present, lastPlugged gets voltage, counter gets level.
        activity.scaleWidth = i.getIntExtra("health", 0);
        Log.e("health", (new StringBuilder(String.valueOf(activity.scaleWidth))).toString());

        activity.powerState = i.getIntExtra("icon-small", 0);
        Log.e("icon_small", (new StringBuilder(String.valueOf(activity.powerState))).toString());

        activity.lastLevel = i.getIntExtra("plugged", 0);
        Log.e("plugged", (new StringBuilder(String.valueOf(activity.lastLevel))).toString());

        activity.isCharging = i.getExtras().getBoolean("present");
        Log.e("present", (new StringBuilder(String.valueOf(activity.isCharging))).toString());

        activity.statusText = i.getExtras().getString("technology");
        Log.e("technology", (new StringBuilder(String.valueOf(activity.statusText))).toString());

        activity.temperature = i.getIntExtra("temperature", 0);
        Log.e("temperature", (new StringBuilder(String.valueOf(activity.temperature))).toString());

        activity.lastPlugged = i.getIntExtra("voltage", 0);
        Log.e("voltage", (new StringBuilder(String.valueOf(activity.lastPlugged))).toString());

        activity.counter = i.getIntExtra("level", 0);
        Log.e("level", (new StringBuilder(String.valueOf(activity.counter))).toString());

        activity.lastStatus = i.getIntExtra("status", 0);
        Log.e("status", (new StringBuilder(String.valueOf(activity.lastStatus))).toString());

        // A missing scale reads as 0 here, unlike the other receivers' 100. The division below
        // then throws ArithmeticException.
        activity.lastScale = i.getIntExtra("scale", 0);
        Log.e("scale", (new StringBuilder(String.valueOf(activity.lastScale))).toString());

        // Integer percent, for example level 37 of scale 100 gives 37.
        activity.batteryPercent = (activity.counter * 100) / activity.lastScale;
        PowerSaver.config.setHealth(activity.scaleWidth);
        PowerSaver.config.setLevel(activity.counter);
        PowerSaver.config.setPlugged(activity.lastLevel);
        PowerSaver.config.setScale(activity.lastScale);
        PowerSaver.config.setStatus(activity.lastStatus);
        PowerSaver.config.setTechnology(activity.statusText);
        PowerSaver.config.setTemperature(activity.temperature);
        PowerSaver.config.setVoltage(activity.lastPlugged);
        // The level and scale are read back from config, so they are the values just stored.
        activity.updateCharge(PowerSaver.config.getLevel(), PowerSaver.config.getScale());
    }
}
