/*
 * Drives the brightness picker, converting seek-bar progress to a percentage by dividing by 255.
 * While the user drags it only updates the text; when the drag ends it clamps low positions to 10,
 * stores a 0–1 brightness factor, and sets RESULT_OK with the percentage in the result intent's
 * flags.
 */
package com.velsaren.batterysaver;

import android.app.Activity;
import android.util.Log;
import android.widget.SeekBar;

final class BrightnessSeekBarListener
    implements android.widget.SeekBar.OnSeekBarChangeListener {
    final BrightnessProgressActivity activity;

    BrightnessSeekBarListener(BrightnessProgressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        activity.progress = progress;
        // Only the displayed value is raised for very low positions
        int shownProgress = progress <= 10 ? progress + 10 : progress;
        // For example, progress 5 is shown as 15, giving 15*100/255 = 5 %, while progress 200
        // gives 78 %.
        activity.pendingBrightness = shownProgress * 100 / 255;
        activity.brightnessText.setText(activity.pendingBrightness + " %");
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        // Uses the unadjusted progress, so at positions of 10 or less the text can drop when a
        // drag starts.
        activity.pendingBrightness = activity.progress * 100 / 255;
        activity.brightnessText.setText(activity.pendingBrightness + " %");
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        // The clamp keeps the stored level at 10 or more, and setProgress moves the thumb to
        // match.
        if (activity.progress <= 10) {
            activity.progress = 10;
            seekbar.setProgress(activity.progress);
        }
        // Both the factor and the percent divide by 255. For example, progress 51 gives factor 0.2
        // and 20%.
        activity.brightnessFactor = activity.progress / 255F;
        Log.e("brighnessvalue", String.valueOf(activity.brightnessFactor));
        activity.pendingBrightness = (activity.progress * 100) / 255;
        activity.brightnessText.setText(activity.pendingBrightness + " %");
        activity.intent.setFlags(activity.pendingBrightness);
        // The result is set again at the end of every drag, so it holds the last released
        // position.
        activity.setResult(Activity.RESULT_OK, activity.intent);
    }
}
