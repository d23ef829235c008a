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
        activity.health = i.getIntExtra("health", 0);
        Log.e("health", (new StringBuilder(String.valueOf(activity.health))).toString());

        activity.iconSmall = i.getIntExtra("icon-small", 0);
        Log.e("icon_small", (new StringBuilder(String.valueOf(activity.iconSmall))).toString());

        activity.plugged = i.getIntExtra("plugged", 0);
        Log.e("plugged", (new StringBuilder(String.valueOf(activity.plugged))).toString());

        activity.present = i.getExtras().getBoolean("present");
        Log.e("present", (new StringBuilder(String.valueOf(activity.present))).toString());

        activity.technology = i.getExtras().getString("technology");
        Log.e("technology", (new StringBuilder(String.valueOf(activity.technology))).toString());

        activity.temperature = i.getIntExtra("temperature", 0);
        Log.e("temperature", (new StringBuilder(String.valueOf(activity.temperature))).toString());

        activity.voltage = i.getIntExtra("voltage", 0);
        Log.e("voltage", (new StringBuilder(String.valueOf(activity.voltage))).toString());

        activity.level = i.getIntExtra("level", 0);
        Log.e("level", (new StringBuilder(String.valueOf(activity.level))).toString());

        activity.status = i.getIntExtra("status", 0);
        Log.e("status", (new StringBuilder(String.valueOf(activity.status))).toString());

        // A missing scale reads as 0 here, unlike the other receivers' 100. The division below
        // then throws ArithmeticException.
        activity.scale = i.getIntExtra("scale", 0);
        Log.e("scale", (new StringBuilder(String.valueOf(activity.scale))).toString());

        // Integer percent, for example level 37 of scale 100 gives 37.
        activity.batteryPercent = (activity.level * 100) / activity.scale;
        PowerSaver.config.setHealth(activity.health);
        PowerSaver.config.setLevel(activity.level);
        PowerSaver.config.setPlugged(activity.plugged);
        PowerSaver.config.setScale(activity.scale);
        PowerSaver.config.setStatus(activity.status);
        PowerSaver.config.setTechnology(activity.technology);
        PowerSaver.config.setTemperature(activity.temperature);
        PowerSaver.config.setVoltage(activity.voltage);
        // The level and scale are read back from config, so they are the values just stored.
        activity.updateCharge(PowerSaver.config.getLevel(), PowerSaver.config.getScale());
    }
}
