/*
 * Toggles the notification option on click, updating notifyFlag, modeSettings and the button
 * drawable together. ApplyModeClickListener reads notifyFlag, not modeSettings, to choose
 * turnNotifyOn or turnNotifyOff; the modeSettings value goes into the saved JSON.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class NotifyOptionClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    NotifyOptionClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.notifyFlag) {
            activity.notifyButton.setBackgroundResource(R.drawable.off_btn);
            activity.modeSettings.setNotify(false);
            activity.notifyFlag = false;
        } else {
            activity.notifyFlag = true;
            activity.modeSettings.setNotify(true);
            activity.notifyButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
