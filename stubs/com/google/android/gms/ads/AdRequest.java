/*
 * Stand-in for the ad service's ad request and its builder (not the real ad SDK): only the members
 * this app calls.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	/** Marks the emulator as a test device. */
	public static final String DEVICE_ID_EMULATOR = "EMULATOR";

	public static final class Builder {

		/** Adds a test device and returns this builder; the stand-in serves no ad to any device. */
		public Builder addTestDevice(String device) {
			return this;
		}

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
