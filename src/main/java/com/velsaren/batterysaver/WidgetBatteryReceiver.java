/*
 * Keeps WidgetBatteryService's charge status, static plugFlag and battery percentage current from
 * each battery broadcast, then refreshes the widget through updateWidget. WidgetLevelProvider
 * hands out the batteryLevel computed here.
 */
package com.velsaren.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.util.Log;

final class WidgetBatteryReceiver extends BroadcastReceiver
{
   final WidgetBatteryService service;

   WidgetBatteryReceiver(WidgetBatteryService widgetbatteryservice)
   {
      super();
      service = widgetbatteryservice;
   }

   @Override
   public final void onReceive(Context context, Intent intent)
   {
      int level = intent.getIntExtra("level", 0);
      int scale = intent.getIntExtra("scale", 100);
      Log.d("BATTERY_STAT", intent.getClass().getName());
      // The raw status code is stored on the service before the flag logic below reads it.
      service.chargeStatus = intent.getIntExtra("status", 0);
      Log.e("status", String.valueOf(service.chargeStatus));
      Log.e("level", String.valueOf(level));
      Log.e("scale", String.valueOf(scale));
      // "startflag" is only read here; this receiver never writes it.
      service.startFlag = service.preferences.getBoolean("startflag", false);
      Log.e("startbooleanflag", String.valueOf(service.startFlag));
      // plugFlag changes only while the "startflag" preference is true. Both inner branches
      // give the same result: false while charging or full, true for any other status.
      if (service.startFlag)
      {
         if (WidgetBatteryService.plugFlag)
         {
            if (service.chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING || service.chargeStatus == BatteryManager.BATTERY_STATUS_FULL)
            {
               Log.e("call if plug_flag", String.valueOf(WidgetBatteryService.plugFlag));
               WidgetBatteryService.plugFlag = false;
            } else
            {
               Log.e("call else plug_flag", String.valueOf(WidgetBatteryService.plugFlag));
               WidgetBatteryService.plugFlag = true;
            }
         } else if (service.chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING || service.chargeStatus == BatteryManager.BATTERY_STATUS_FULL)
         {
            Log.e("if plug_flag", String.valueOf(WidgetBatteryService.plugFlag));
            WidgetBatteryService.plugFlag = false;
         } else
         {
            Log.e("else plug_flag", String.valueOf(WidgetBatteryService.plugFlag));
            WidgetBatteryService.plugFlag = true;
         }
      }
      // A missing scale counts as 100; for example, level 30 of scale 60 gives 50.
      service.batteryLevel = level * 100 / scale;
      // Runs after batteryLevel is set, so the refresh shows this broadcast's value.
      WidgetBatteryService.updateWidget(service, context);
   }
}
