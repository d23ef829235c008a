/*
 * On a click, this hands the caller RESULT_OK with intent flags 0 and closes the sleep-mode
 * screen.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.view.View;

final class SleepModeDisableListener  implements View.OnClickListener
{
    final SleepModeActivity activity;
    
    SleepModeDisableListener(SleepModeActivity paramsleepModeActivity)
    {
      this.activity = paramsleepModeActivity;
      return;
    }
    
    public final void onClick(View paramView)
    {
    	// Zero replaces every flag the intent held, so the caller reads exactly 0 as this choice.
    	this.activity.intent.setFlags(0);
    	this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
      
    	this.activity.finish();
    }
 }
