/*
 * Switches from the task killer screen to ChargeActivity. It finishes the current activity so it
 * does not stay on the back stack, and passes 0, 0 to overridePendingTransition to drop the
 * animation.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class TaskKillerChargeClickListener implements View.OnClickListener {

    private final TaskKillerActivity activity;

    TaskKillerChargeClickListener(TaskKillerActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, ChargeActivity.class));
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
