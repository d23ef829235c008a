/*
 * Steps sound output on each click. On devices with deviceSizeFlag 3 or more, it moves music and
 * notification volume together through fixed levels chosen from the current music volume.
 * Otherwise it cycles the ringer mode from normal to silent to vibrate and back, saving the new
 * mode under "sound_mode" in preferences.
 */
package com.velsaren.batterysaver;

import android.media.AudioManager;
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
    // With deviceSizeFlag 3 or more, music and notification volume steps 0, 2, 4, 7, then back to 0.
    if (activity.deviceSizeFlag >= 3)
    {
    	activity.volume = activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
      Log.e("sound_mode", String.valueOf(activity.volume));
      // Thresholds rather than exact matches place any volume in a step. For example, music volume
      // 3 falls into the last branch and jumps to 7, and 8 or more drops to 0.
      if (activity.volume >= 7)
      {
        activity.soundIcon.setImageResource(R.drawable.silent_32);
        // Flags of 0 set the volume without showing UI or playing a sound.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
      }
      else if (activity.volume <= 0)
      {
        activity.soundIcon.setImageResource(R.drawable.sound_1_32);
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 2, 0);
      }
      else if (activity.volume <= 2)
      {
        activity.soundIcon.setImageResource(R.drawable.sound_2_32);
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 4, 0);
      }
      else if ((activity.volume <= 4) || (activity.volume < 7))
      {
        activity.soundIcon.setImageResource(R.drawable.sound_3_32);
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 7, 0);
      }
      return;
    }
    // volume is reused here to hold the ringer mode constant, not a level.
    activity.volume = activity.audioManager.getRingerMode();
    if (activity.volume == AudioManager.RINGER_MODE_NORMAL)
    {
      activity.soundIcon.setImageResource(R.drawable.silent_32);
      activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
      activity.prefsEditor.putInt("sound_mode", AudioManager.RINGER_MODE_SILENT);
      activity.prefsEditor.commit();
    }
    else if (activity.volume == AudioManager.RINGER_MODE_SILENT)
    {
      activity.soundIcon.setImageResource(R.drawable.vibrate_32);
      activity.prefsEditor.putInt("sound_mode", AudioManager.RINGER_MODE_VIBRATE);
      activity.prefsEditor.commit();
      activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }
    else if (activity.volume == AudioManager.RINGER_MODE_VIBRATE)
    {
      activity.soundIcon.setImageResource(R.drawable.sound_3_32);
      activity.prefsEditor.putInt("sound_mode", AudioManager.RINGER_MODE_NORMAL);
      activity.prefsEditor.commit();
      activity.audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
    }
  }

	final MainActivity activity;
}
