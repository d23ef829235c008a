package com.velsaren.batterysaver.viewpagerdemo;

import android.support.v4.view.ck;

/**
 * Adds no members and is only a named extension of ck.
 */
public interface BatteryPagerCallbacks extends ck {
}
