/*
 * Shows the scanned running apps as a ListView. getView inflates a row only when no recycled view
 * is passed in, and keeps the row's child views in an AppItemViewHolder stored as its tag. It then
 * fills the name, update time, size text, tick image and icon from the item at that position. Each
 * bind attaches a fresh AppItemClickListener, so a tap toggles the checked flag in the same list
 * the adapter reads.
 */
package com.velsaren.batterysaver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsaren.batterysaver.shared.AppProcessInfo;

import java.util.ArrayList;

public final class AppProcessAdapter extends BaseAdapter {

    /**
     * The scan tasks pass in activity.runningApps and this field keeps that reference, so the
     * checked flags changed by row taps are the ones the kill listener later reads.
     */
    ArrayList<AppProcessInfo> items;
    private LayoutInflater inflater;
    final TaskKillerActivity activity;

    public AppProcessAdapter(TaskKillerActivity activityParam, ArrayList items) {
        activity = activityParam;
        this.items = items;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        AppItemViewHolder holder;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder is attached. Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new AppItemViewHolder(this);
            convertView = inflater.inflate(R.layout.item_task_killer, null);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.llitem_task);
            holder.appName = (TextView) convertView.findViewById(R.id.row_txtAppName);
            holder.updateTime = (TextView) convertView.findViewById(R.id.row_txtupdateTime);
            holder.codeSize = (TextView) convertView.findViewById(R.id.row_txtCodeSize);
            holder.icon = (ImageView) convertView.findViewById(R.id.row_imgIcon);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.imgIcon_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (AppItemViewHolder) convertView.getTag();
        }

        holder.appName.setText(items.get(position).getAppName());
        holder.updateTime.setText(items.get(position).getUpdateTime());
        holder.codeSize.setText(items.get(position).getSizeText());

        // The tick image is set on every bind because a recycled row would otherwise still show
        // the previous item's state.
        if (items.get(position).isChecked()) {
            holder.checkBox.setImageResource(R.drawable.tick_on);
        } else {
            holder.checkBox.setImageResource(R.drawable.tick_off);
        }
        // Items whose icon lookup failed during the scan have no icon, so the stock android image
        // is shown in its place.
        if (items.get(position).getIcon() != null) {
            holder.icon.setImageDrawable(items.get(position).getIcon());
        } else {
            holder.icon.setImageResource(R.drawable.android_icon);
        }

        // The listener is replaced on every bind so that a recycled row acts on its current
        // position, not the position it was first built for.
        holder.itemLayout.setOnClickListener(new AppItemClickListener(this, position, holder));

        return convertView;
    }
}
