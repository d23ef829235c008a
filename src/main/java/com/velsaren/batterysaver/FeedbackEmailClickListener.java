/*
 * Sends the text typed into a dialog's field through a system chooser when the dialog button is
 * clicked. It builds a plain-text ACTION_SEND intent. The subject joins three app strings, and the
 * body is the field text. The chooser is started from the activity held by the parent
 * ShareClickListener.
 */
package com.velsaren.batterysaver;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

final class FeedbackEmailClickListener implements
        DialogInterface.OnClickListener {

    final ShareClickListener parent;

    private final EditText emailField;

    FeedbackEmailClickListener(ShareClickListener parent, EditText emailFieldParam) {
        this.parent = parent;
        emailField = emailFieldParam;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The field is read at click time, so the body is whatever the field holds when the button
        // is pressed.
        String email = emailField.getText().toString();

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_EMAIL,
                "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(
                android.content.Intent.EXTRA_SUBJECT,
                " "
                        + parent.activity.getString(R.string.app_name)
                        + " "
                        + parent.activity.getString(R.string.Share_Andoird)
                        + parent.activity.getString(R.string.Share_Application));
        intent.putExtra(android.content.Intent.EXTRA_TEXT, email);

        // If no activity can take the intent, the ActivityNotFoundException is caught and the
        // click ends without sending anything.
        try {
            parent.activity.startActivity(Intent.createChooser(intent, "Send Message..."));
        } catch (ActivityNotFoundException ex) {
        }
    }
}
