/*
 * Binds a list of ProcessInfo items to grid cells inflated from row_grid, showing each item's icon
 * in an ImageView. getView reuses a recycled row when one is given, and keeps the row's ImageView
 * in an ImageHolder stored as the row's tag, so findViewById runs only when a row is first
 * inflated. Every call restarts one of two animations on the icon; both are loaded once in the
 * constructor, and the constructor's animated flag picks between them.
 */
package com.velsaren.batterysaver.shared;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.velsaren.batterysaver.R;

import java.util.ArrayList;

/**
 * An adapter for each grid cell
 * 
 */
public final class ModeGridAdapter extends ArrayAdapter<ProcessInfo> {
  Context context;
  int layoutId = R.layout.row_grid;
  ArrayList<ProcessInfo> items = new ArrayList<ProcessInfo>();
  private Animation fadeInAnimation, fadeOutAnimation;
  boolean animated = false;

  /**
   * Constructor
   * 
   * @param context
   *            of the parent activity
   * @param items
   *            to set
   * @param animated
   *            whether icons fade in instead of fading out
   */
  public ModeGridAdapter(Context context, ArrayList<ProcessInfo> items,
		boolean animated) {
    super(context, R.layout.row_grid, items);
    // save variables
    this.context = context;
    this.items = items;
    // initialise animations
    fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_fade_out);
    fadeOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    
    this.animated = animated;
  }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		ImageHolder holder = null;
		if (row == null) {
			// The cast needs the context passed to the constructor to be an Activity; any other
			// Context throws ClassCastException here.
			LayoutInflater liflater = ((Activity) context).getLayoutInflater();
			row = liflater.inflate(layoutId, parent, false);
			holder = new ImageHolder();
			holder.icon = (ImageView) row.findViewById(R.id.item_image);
			row.setTag(holder);
		} else {
			holder = (ImageHolder) row.getTag();
		}

		// items is the same list the super constructor received, so position picks the same
		// element here as in ArrayAdapter's own lookups.
		holder.icon.setImageDrawable(items.get(position).icon);

		if (animated) {
			holder.icon.startAnimation(fadeInAnimation);
		} else {
			holder.icon.startAnimation(fadeOutAnimation);
		}
		return row;
	}
}
