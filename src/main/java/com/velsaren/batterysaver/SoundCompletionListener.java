/*
 * When the service's sound finishes, releases its MediaPlayer and then calls
 * BatteryService.onSoundFinished. A released player cannot be started again.
 */
package com.velsaren.batterysaver;

import android.media.MediaPlayer;

final class SoundCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener {
    final BatteryService service;

    SoundCompletionListener(BatteryService service) {
        super();
        this.service = service;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        service.mediaPlayer.release();
        BatteryService.onSoundFinished(service);
    }
}
