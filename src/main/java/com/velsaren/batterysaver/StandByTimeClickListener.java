/*
 * Opens StandByTimeActivity for a result with request code 0, shared with the brightness picker,
 * and passes an extra "Stand_by_time" whose value equals its key.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.view.View;

final class StandByTimeClickListener
    implements android.view.View.OnClickListener {
    final AdvanceCustomizedModeActivity activity;

    StandByTimeClickListener(AdvanceCustomizedModeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(activity, StandByTimeActivity.class);
        i.putExtra("Stand_by_time", "Stand_by_time");
        activity.startActivityForResult(i, 0);
    }
}
