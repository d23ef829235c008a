package com.velsaren.batterysaver.viewpagerdemo;

import android.support.v4.view.ViewPager;

/**
 * Adds no members and is only a named extension of ViewPager.OnPageChangeListener.
 */
public interface BatteryPagerCallbacks extends ViewPager.OnPageChangeListener {
}
