package com.velsaren.batterysaver;

import android.view.View;

final class BatteryNotificationToggleListener implements View.OnClickListener
{
    final SettingActivity activity;

    
    BatteryNotificationToggleListener(SettingActivity paramSettingActivity)
    {
      this.activity = paramSettingActivity;
      return;
    }
    
    public final void onClick(View paramView)
    {
    	// The stored flag decides the toggle, not the field. It defaults to true, as the screen
    	// shows it, so the first tap turns it off.
    	activity.batteryStatusNotification = activity.preferences.getBoolean("Battery_Status_Notification", true);
      if (activity.batteryStatusNotification)
      {
    	  activity.batteryStatusIcon.setImageResource(R.drawable.tick_off);
    	  activity.editor.putBoolean("Battery_Status_Notification", false);
    	  // In the off branch the icon changes before the commit, and in the on branch after it.
    	  activity.editor.commit();
      }
      else
      {
    	  activity.editor.putBoolean("Battery_Status_Notification", true);
    	  activity.editor.commit();
    	  activity.batteryStatusIcon.setImageResource(R.drawable.tick_on);
      }
    }
}
