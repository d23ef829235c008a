/*
 * On a click, this toggles the stored "sound" preference, which defaults to true. The opposite
 * value is committed at once and the charging-sound icon switches to tick_off or tick_on to match.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class SoundToggleListener implements View.OnClickListener
{
    final SettingActivity activity;
    
    SoundToggleListener(SettingActivity paramSettingActivity)
    {
      this.activity = paramSettingActivity;
      return;
    }
    
    public final void onClick(View paramView)
    {
        // The stored value decides the toggle and refreshes the field, so a stale field cannot
        // flip it the wrong way.
        activity.soundEnabled = activity.preferences.getBoolean("sound", true);
      if (activity.soundEnabled)
      {
          activity.chargingSoundIcon.setImageResource(R.drawable.tick_off);
          activity.editor.putBoolean("sound", false);
          activity.editor.commit();
      }
      else
      {
          activity.editor.putBoolean("sound", true);
          activity.editor.commit();
          activity.chargingSoundIcon.setImageResource(R.drawable.tick_on);
      }
    }
}
