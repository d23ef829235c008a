/*
 * Steps the sound setting one notch per click and changes the button icon to match the new level.
 * Devices with a size flag of 3 or more cycle the music and notification volumes. Others cycle the
 * ringer mode and save the chosen mode under "sound_mode".
 */
package com.velsaren.batterysaver;

import android.media.AudioManager;
import android.util.Log;
import android.view.View;

final class SoundModeClickListener implements View.OnClickListener {
	SoundModeClickListener(final OptimizeActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// Reads the current music volume and moves both streams to the next level in the cycle 0,
		// 2, 4, 7, with 7 or above wrapping back to 0. For example, a volume of 5 becomes 7.
		if (activity.deviceSizeFlag >= 3) {
			activity.soundMode = activity.audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			Log.e("sound_mode", String.valueOf(activity.soundMode));
			if (activity.soundMode >= 7) {
				activity.silentButton.setBackgroundResource(R.drawable.silent_32);
				// The 0 flags argument sets the volume without showing the system volume panel.
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						0, 0);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_NOTIFICATION, 0, 0);
			} else if (activity.soundMode <= 0) {
				activity.silentButton.setBackgroundResource(R.drawable.sound_1_32);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						2, 0);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_NOTIFICATION, 2, 0);
			} else if (activity.soundMode <= 2) {
				activity.silentButton.setBackgroundResource(R.drawable.sound_2_32);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						4, 0);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_NOTIFICATION, 4, 0);
			} else if (activity.soundMode > 2 && activity.soundMode <= 4) {
				activity.silentButton.setBackgroundResource(R.drawable.sound_3_32);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						7, 0);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_NOTIFICATION, 7, 0);
			} else if (activity.soundMode > 4 && activity.soundMode < 7) {
				activity.silentButton.setBackgroundResource(R.drawable.sound_3_32);
				activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						7, 0);
				activity.audioManager.setStreamVolume(
						AudioManager.STREAM_NOTIFICATION, 7, 0);
			}
		} else {
			// Ringer modes cycle from normal to silent to vibrate and back to normal. Each new
			// mode is both applied and committed to preferences.
			activity.soundMode = activity.audioManager.getRingerMode();

			if (activity.soundMode == AudioManager.RINGER_MODE_NORMAL) {
				activity.silentButton.setBackgroundResource(R.drawable.silent_32);
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_SILENT);
				activity.prefsEditor.putInt("sound_mode",
						AudioManager.RINGER_MODE_SILENT);
				activity.prefsEditor.commit();
			} else if (activity.soundMode == AudioManager.RINGER_MODE_SILENT) {
				activity.silentButton.setBackgroundResource(R.drawable.vibrate_32);
				activity.prefsEditor.putInt("sound_mode",
						AudioManager.RINGER_MODE_VIBRATE);
				activity.prefsEditor.commit();
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			} else if (activity.soundMode == AudioManager.RINGER_MODE_VIBRATE) {
				activity.silentButton.setBackgroundResource(R.drawable.sound_3_32);
				activity.prefsEditor.putInt("sound_mode",
						AudioManager.RINGER_MODE_NORMAL);
				activity.prefsEditor.commit();
				activity.audioManager
						.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			}
		}
	}

	private final OptimizeActivity activity;
}
