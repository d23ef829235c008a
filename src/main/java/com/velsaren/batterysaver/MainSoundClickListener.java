package com.velsaren.batterysaver;

import android.util.Log;
import android.view.View;

final class MainSoundClickListener implements android.view.View.OnClickListener
{
  MainSoundClickListener(MainActivity mainActivity)
  {
    activity = mainActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // With deviceSizeFlag 3 or more, volume on streams 3 and 5 steps 0, 2, 4, 7, then back to 0.
    if (activity.deviceSizeFlag >= 3)
    {
    	activity.volume = activity.audioManager.getStreamVolume(3);
      Log.e("sound_mode", new StringBuilder(String.valueOf(activity.volume)).toString());
      if (activity.volume >= 7)
      {
        activity.soundIcon.setImageResource(R.drawable.silent_32);
        activity.audioManager.setStreamVolume(3, 0, 0);
        activity.audioManager.setStreamVolume(5, 0, 0);
      }
      else if (activity.volume <= 0)
      {
        activity.soundIcon.setImageResource(R.drawable.sound_1_32);
        activity.audioManager.setStreamVolume(3, 2, 0);
        activity.audioManager.setStreamVolume(5, 2, 0);
      }
      else if (activity.volume <= 2)
      {
        activity.soundIcon.setImageResource(R.drawable.sound_2_32);
        activity.audioManager.setStreamVolume(3, 4, 0);
        activity.audioManager.setStreamVolume(5, 4, 0);
      }
      else if ((activity.volume <= 4) || (activity.volume < 7))
      {
        activity.soundIcon.setImageResource(R.drawable.sound_3_32);
        activity.audioManager.setStreamVolume(3, 7, 0);
        activity.audioManager.setStreamVolume(5, 7, 0);
      }
      return;
    }
    // Otherwise the ringer mode cycles normal (2), silent (0), vibrate (1). "sound_mode" stores
    // the new mode.
    activity.volume = activity.audioManager.getRingerMode();
    if (activity.volume == 2)
    {
      activity.soundIcon.setImageResource(R.drawable.silent_32);
      activity.audioManager.setRingerMode(0);
      activity.prefsEditor.putInt("sound_mode", 0);
      activity.prefsEditor.commit();
    }
    else if (activity.volume == 0)
    {
      activity.soundIcon.setImageResource(R.drawable.vibrate_32);
      activity.prefsEditor.putInt("sound_mode", 1);
      activity.prefsEditor.commit();
      activity.audioManager.setRingerMode(1);
    }
    else if (activity.volume == 1)
    {
      activity.soundIcon.setImageResource(R.drawable.sound_3_32);
      activity.prefsEditor.putInt("sound_mode", 2);
      activity.prefsEditor.commit();
      activity.audioManager.setRingerMode(2);
    }
  }

	final MainActivity activity;
}
