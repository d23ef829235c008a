/*
 * Opens BrightnessProgressActivity for a result with request code 0, the same code
 * StandByTimeClickListener uses. BrightnessSeekBarListener returns the picked percentage in the
 * result intent's flags.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class BrightnessClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    BrightnessClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(activity, BrightnessProgressActivity.class);
        i.putExtra("Brightness", "Brightness");
        activity.startActivityForResult(i, 0);
    }
}
