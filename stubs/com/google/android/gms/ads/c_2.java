/*
 * Stand-in for the ad service's request builder (not the real ad SDK): only the members this app
 * calls.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {

	private final List<String> testDevices = new ArrayList<String>();

	/** Adds a test device and returns this builder. */
	public c_2 b(String device) {
		testDevices.add(device);
		return this;
	}

	/** Builds the request. */
	public b_2 a() {
		return new b_2(testDevices);
	}
}
