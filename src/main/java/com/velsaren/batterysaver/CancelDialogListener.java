/*
 * Cancels the dialog whose button was pressed. The ShareClickListener passed in is only stored.
 */
package com.velsaren.batterysaver;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	CancelDialogListener(final ShareClickListener shareclicklistener) {
		this.shareListener = shareclicklistener;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	private final ShareClickListener shareListener;
}
