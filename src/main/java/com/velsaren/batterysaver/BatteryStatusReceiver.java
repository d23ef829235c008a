/*
 * Handles each battery broadcast for BatteryService in three steps. It rereads the preferences,
 * may launch MainActivity when charging starts, and posts or cancels an ongoing status
 * notification showing the percentage and the current mode. The static BatteryService.plugFlag and
 * pendingStart carry plug state between broadcasts, so a launch happens on the broadcast where the
 * status turns to charging or full after a non-charging one. The mode, modeName, modeState and
 * batteryLevel fields of the service are overwritten on every call.
 */
package com.velsaren.batterysaver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.BatteryManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

final class BatteryStatusReceiver extends BroadcastReceiver {
    final BatteryService service;

    /**
     * These three mirror preferences and are read again at the start of every onReceive.
     */
    private boolean startOnCharging;

    private boolean connectingPlug;

    private boolean notificationEnabled;

    BatteryStatusReceiver(BatteryService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent i) {
        int level = i.getIntExtra("level", 0);
        int scale = i.getIntExtra("scale", 100);
        int status = i.getIntExtra("status", 0);

        // Preferences are reread on every broadcast, so a changed setting applies from the next
        // broadcast.
        service.soundOn = service.preferences.getBoolean("sound", true);
        service.startFlag = service.preferences.getBoolean("startflag", false);
        startOnCharging = service.preferences.getBoolean("Start_App_on_Charging", true);
        connectingPlug = service.preferences.getBoolean("connecting_plug", false);
        notificationEnabled = service.preferences.getBoolean("Battery_Status_Notification", true);
        if (startOnCharging) {
            // When "startflag" is false, this broadcast only stores it as true and does nothing
            // else in this block; service.startFlag stays false until the next read.
            if (!service.startFlag) {
                service.editor.putBoolean("startflag", true);
                service.editor.commit();
            } else if (BatteryService.plugFlag) {

                // With connecting_plug true, plugFlag is still cleared but onChargerConnected and
                // the launch are skipped.
                if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                    Log.e("call if plug_flag", String.valueOf(BatteryService.plugFlag));
                    BatteryService.plugFlag = false;
                    if (!connectingPlug) {
                        BatteryService.onChargerConnected(service, context);
                        Intent i2 = new Intent(context, MainActivity.class);
                        // NEW_TASK is needed to start an activity from a receiver context.
                        i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i2);
                    }
                } else {
                    BatteryService.plugFlag = true;
                }
            } else if (status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL) {
                Log.e("if plug_flag", String.valueOf(BatteryService.plugFlag));
                // pendingStart allows at most one launch in this branch until a non-charging
                // broadcast arms it again, so repeated charging broadcasts do not relaunch.
                if (BatteryService.pendingStart) {
                    BatteryService.onChargerConnected(service, context);
                    Intent i2 = new Intent(context, MainActivity.class);
                    i2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i2);
                    BatteryService.pendingStart = false;
                }
                BatteryService.plugFlag = false;
            } else {

                Log.e("else plug_flag", String.valueOf(BatteryService.plugFlag));
                // A non-charging status arms both flags, so the next charging broadcast launches
                // through the plugFlag branch.
                BatteryService.plugFlag = true;
                BatteryService.pendingStart = true;
            }
        }

        // Mode defaults to 1. A value outside 1–3 leaves modeName as it was.
        service.mode = service.preferences.getInt("mode", 1);
        service.modeFlag = service.preferences.getBoolean("modeflag", false);
        if (service.modeFlag) {
            service.modeState = "On";
        } else {
            service.modeState = "Off";
        }
        if (service.mode == 1) {
            service.modeName = context.getResources().getString(R.string.Super_Power_Saving_Mode);
        } else if (service.mode == 2) {
            service.modeName = context.getResources().getString(R.string.Sleep_Mode);
        } else if (service.mode == 3) {
            service.modeName = context.getResources().getString(R.string.Advanced_Customized_Mode);
        }
        // A missing scale counts as 100; for example, level 45 of scale 50 gives 90.
        service.batteryLevel = level * 100 / scale;
        Intent notificationIntent;
        PendingIntent pendingIntent;
        NotificationCompat.Builder notificationBuilder;
        // notificationEnabled holds "Battery_Status_Notification". When false, the notification is
        // cancelled instead of posted.
        if (notificationEnabled) {
            notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Every broadcast reuses and refreshes the same PendingIntent.
            pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(context);

            // The icon is chosen from the raw level, not from the computed percent.
            notificationBuilder.setSmallIcon(BatteryService.getBatteryIcon(context, level));
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContentTitle(context.getResources().getString(R.string.battery_status) + " " + service.batteryLevel + "%");
            notificationBuilder.setContentText(" " + service.modeName + ": " + service.modeState);
            notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.drawable.icon_notify));
            notificationBuilder.setDefaults(32);
            notificationBuilder.setOngoing(true);
            // Reusing notificationId replaces the previous notification instead of adding another,
            // and ongoing stops the user from swiping it away.
            service.notificationManager.notify(service.notificationId, notificationBuilder.build());
        } else {
            service.notificationManager.cancel(service.notificationId);
        }
    }
}
