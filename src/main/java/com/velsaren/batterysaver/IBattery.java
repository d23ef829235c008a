/*
 * Binder interface with a single call that returns the battery level as an int.
 */
package com.velsaren.batterysaver;

import android.os.IInterface;

public interface IBattery extends IInterface {
	public abstract int getBatteryLevel();
}
