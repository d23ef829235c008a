/*
 * Closes the settings activity when its view is clicked, with no result set and no preferences
 * changed.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class SettingFinishListener implements View.OnClickListener
{
    final SettingActivity activity;
    
    SettingFinishListener(SettingActivity paramSettingActivity)
    {
      this.activity = paramSettingActivity;
      return;
    }
    
    public final void onClick(View paramView)
    {
      this.activity.finish();
    }

}
