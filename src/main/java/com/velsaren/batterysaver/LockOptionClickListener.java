/*
 * Toggles the lock option on click, keeping lockedFlag, modeSettings and the button drawable in
 * step. ApplyModeClickListener enables Wi-Fi when isLocked() is true and disables it otherwise.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class LockOptionClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    LockOptionClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.lockedFlag) {
            activity.lockButton.setBackgroundResource(R.drawable.off_btn);
            activity.modeSettings.setLocked(false);
            activity.lockedFlag = false;
        } else {
            activity.lockedFlag = true;
            activity.modeSettings.setLocked(true);
            activity.lockButton.setBackgroundResource(R.drawable.on_btn);
        }
    }
}
