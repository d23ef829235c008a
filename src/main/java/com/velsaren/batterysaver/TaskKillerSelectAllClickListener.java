package com.velsaren.batterysaver;

import android.view.View;

final class TaskKillerSelectAllClickListener implements View.OnClickListener {

    private final TaskKillerActivity activity;

    TaskKillerSelectAllClickListener(TaskKillerActivity activityParam) {
        activity = activityParam;
    }

    @Override
    public final void onClick(View v) {
        // isSelectAll holds the select-all state. Each click inverts it, gives every running app
        // the new checked state and swaps the icon to match.
        if (activity.isSelectAll) {
            activity.isSelectAll = false;
            activity.selectAllIcon.setImageResource(R.drawable.tick_off);
            for (int i = 0; i < activity.runningApps.size(); i++) {
                activity.runningApps.get(i).setChecked(false);
            }
        } else {
            activity.isSelectAll = true;
            for (int i = 0; i < activity.runningApps.size(); i++) {
                activity.runningApps.get(i).setChecked(true);
            }

            activity.selectAllIcon.setImageResource(R.drawable.tick_on);
        }
        // The adapter is only created once a scan has found entries, so notify is skipped for an
        // empty list.
        if (activity.runningApps.size() != 0) {
            activity.runningAppsAdapter.notifyDataSetChanged();
        }
    }
}
