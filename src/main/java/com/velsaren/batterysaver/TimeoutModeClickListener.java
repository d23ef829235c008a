/*
 * On a click, this reads the screen_off_timeout setting in milliseconds and turns it into a dialog
 * index from 0 to 5, or -1. It then opens the activity's timeout dialog with that index. For a
 * moment, activity.timeoutLevel holds the raw milliseconds before it is overwritten with the
 * index.
 */
package com.velsaren.batterysaver;

import android.provider.Settings;
import android.util.Log;
import android.view.View;

final class TimeoutModeClickListener implements View.OnClickListener
{
    final OptimizeActivity activity;

    
    TimeoutModeClickListener(OptimizeActivity activity)
    {
      this.activity = activity;
    }
    
    public final void onClick(View paramView)
    {
    	// A missing setting reads as 0, which matches no choice and so becomes -1.
    	activity.timeoutLevel = Settings.System.getInt(this.activity.getContentResolver(), "screen_off_timeout", 0);
      	Log.e("setTimeout", String.valueOf(this.activity.timeoutLevel));
	    
      	// Only exact millisecond values match. Anything else, such as 300000, becomes -1, so no
      	// choice is preselected. For example, 120000 gives level 3.
      	if (activity.timeoutLevel == 15000) {
      		activity.timeoutLevel = 0;
      	} else if (activity.timeoutLevel == 30000) {
      		activity.timeoutLevel = 1;
      	} else if (activity.timeoutLevel == 60000) { 
      		activity.timeoutLevel = 2;
      	} else if (activity.timeoutLevel == 120000) {
      		activity.timeoutLevel = 3;
      	} else if (activity.timeoutLevel == 600000) {
      		activity.timeoutLevel = 4;
      	} else if (activity.timeoutLevel == 1800000) {
      		activity.timeoutLevel = 5;
      	} else {
	      	activity.timeoutLevel = -1;
      	}
      	
      	// The dialog gets the index, so -1 reaches it whenever the current timeout is not one of
      	// the six listed values.
      	activity.showTimeoutDialog(activity.timeoutLevel);
    }
    
}
