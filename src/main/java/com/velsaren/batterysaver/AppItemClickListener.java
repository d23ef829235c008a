/*
 * Toggles the checked flag of one list row when its layout is tapped, and swaps the row's tick
 * image to match. The adapter creates one of these on each bind, tied to that row's position and
 * view holder.
 */
package com.velsaren.batterysaver;

import android.view.View;

final class AppItemClickListener implements View.OnClickListener {

    final AppProcessAdapter adapter;

    private final int position;

    private final AppItemViewHolder holder;

    AppItemClickListener(AppProcessAdapter adapterParam, int positionParam, AppItemViewHolder holderParam) {
        adapter = adapterParam;
        position = positionParam;
        holder = holderParam;
    }

    @Override
    public final void onClick(View view) {
        if (adapter.items.get(position).isChecked()) {
            holder.checkBox.setImageResource(R.drawable.tick_off);
            adapter.items.get(position).setChecked(false);
        } else {
            adapter.items.get(position).setChecked(true);
            holder.checkBox.setImageResource(R.drawable.tick_on);
        }
    }
}
