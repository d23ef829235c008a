/*
 * Answers getBatteryLevel with the widget service's batteryLevel, the percentage
 * WidgetBatteryReceiver last computed.
 */
package com.velsaren.batterysaver;

final class WidgetLevelProvider extends BatteryStub
{
   final WidgetBatteryService service;

   WidgetLevelProvider(WidgetBatteryService widgetbatteryservice)
   {
      super();
      service = widgetbatteryservice;
   }

   @Override
   public final int getBatteryLevel()
   {
      return service.batteryLevel;
   }
}
