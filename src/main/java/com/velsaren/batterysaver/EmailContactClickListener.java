/*
 * Handles a preference click in the About us screen by opening an email chooser to a fixed contact
 * address, with the app name in the subject.
 */
package com.velsaren.batterysaver;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class EmailContactClickListener implements Preference.OnPreferenceClickListener {
	/**
	 * <code>aboutUs</code> Instantitate the reference of About us activity.
	 * */
	final AboutUS aboutUs;

	EmailContactClickListener(AboutUS ctx) {
		aboutUs = ctx;
	}

	/**
	 * Opens a chooser for sending a contact email.
	 * */
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
					"mailto", "contact@app.example", null));

			intent.putExtra(Intent.EXTRA_SUBJECT, "Contact from - "
					+ aboutUs.getString(R.string.app_name));
			aboutUs.startActivity(Intent.createChooser(intent, "Send email..."));
		} catch (Exception localException) {
			
		}
		// Returns false whether or not the chooser opened, because any exception is swallowed.
		return false;
	}
}
