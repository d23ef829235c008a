/*
 * Moves to ModeSettingListActivity from the task killer screen. It finishes the current activity
 * so it leaves the back stack, and uses overridePendingTransition(0, 0) for no animation.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class TaskKillerModeClickListener implements View.OnClickListener {

    private final TaskKillerActivity activity;

    TaskKillerModeClickListener(TaskKillerActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, ModeSettingListActivity.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
