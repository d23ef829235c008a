/*
 * Copies each battery broadcast's extras into ChargeActivity's fields and logs every one. It then
 * mirrors them into the shared PowerSaver.config and has the activity redraw its charge display
 * from the config's level and scale.
 */
package com.velsaren.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velsaren.batterysaver.shared.PowerSaver;

final class ChargeInfoReceiver extends BroadcastReceiver {
    final ChargeActivity activity;

    ChargeInfoReceiver(ChargeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent i) {
        // Absent integer extras read as 0.
        activity.health = i.getIntExtra("health", 0);
        Log.e("health", String.valueOf(activity.health));

        activity.iconSmall = i.getIntExtra("icon-small", 0);
        Log.e("icon_small", String.valueOf(activity.iconSmall));

        activity.plugged = i.getIntExtra("plugged", 0);
        Log.e("plugged", String.valueOf(activity.plugged));

        // present and technology are read through getExtras() instead of typed getters with
        // defaults.
        activity.present = i.getExtras().getBoolean("present");
        Log.e("present", String.valueOf(activity.present));

        activity.technology = i.getExtras().getString("technology");
        Log.e("technology", String.valueOf(activity.technology));

        activity.temperature = i.getIntExtra("temperature", 0);
        Log.e("temperature", String.valueOf(activity.temperature));

        activity.voltage = i.getIntExtra("voltage", 0);
        Log.e("voltage", String.valueOf(activity.voltage));

        activity.level = i.getIntExtra("level", 0);
        Log.e("level", String.valueOf(activity.level));

        activity.status = i.getIntExtra("status", 0);
        Log.e("status", String.valueOf(activity.status));

        activity.scale = i.getIntExtra("scale", 0);
        Log.e("scale", String.valueOf(activity.scale));

        // Integer division truncates; for example, level 29 of scale 60 gives 48 (2900/60 = 48.3).
        activity.batteryPercent = (activity.level * 100) / activity.scale;
        PowerSaver.config.setHealth(activity.health);
        PowerSaver.config.setLevel(activity.level);
        PowerSaver.config.setPlugged(activity.plugged);
        PowerSaver.config.setScale(activity.scale);
        PowerSaver.config.setStatus(activity.status);
        PowerSaver.config.setTechnology(activity.technology);
        PowerSaver.config.setTemperature(activity.temperature);
        PowerSaver.config.setVoltage(activity.voltage);
        // The level and scale passed on are read back from PowerSaver.config after the setters, so
        // the display follows the shared config rather than the activity's fields.
        activity.updateCharge(PowerSaver.config.getLevel(), PowerSaver.config.getScale());
    }
}
