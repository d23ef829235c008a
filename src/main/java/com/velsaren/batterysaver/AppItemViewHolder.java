/*
 * Holds the child views of one inflated list row. AppProcessAdapter stores it as the row view's
 * tag, so a recycled row does not need its views looked up again.
 */
package com.velsaren.batterysaver;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AppItemViewHolder {
    ImageView checkBox;
    LinearLayout itemLayout;
    ImageView icon;
    TextView appName;
    TextView codeSize;
    TextView updateTime;
    final AppProcessAdapter adapter;

    public AppItemViewHolder(AppProcessAdapter adapterParam) {
        adapter = adapterParam;
    }
}
