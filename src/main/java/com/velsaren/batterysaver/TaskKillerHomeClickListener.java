/*
 * Returns to MainActivity from the task killer screen. The current activity is finished rather
 * than left behind, and overridePendingTransition(0, 0) suppresses the animation.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class TaskKillerHomeClickListener implements View.OnClickListener {

    private final TaskKillerActivity activity;

    TaskKillerHomeClickListener(TaskKillerActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
