/*
 * Handles the share preference in AboutUS by showing a non-cancelable dialog. Its text field is
 * prefilled with a message built from string resources around activity.shareLink. Send goes to
 * FeedbackEmailClickListener, which receives the EditText, and Cancel goes to
 * CancelDialogListener.
 */
package com.velsaren.batterysaver;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

final class ShareClickListener implements android.preference.Preference.OnPreferenceClickListener
{
  ShareClickListener(AboutUS aboutus)
  {
  	activity = aboutus;
  }

  @Override
  public final boolean onPreferenceClick(Preference preference)
  {
	View view = LayoutInflater.from(activity).inflate(R.layout.edit, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setTitle(activity.getString(R.string.app_name));
    builder.setView(view);
    EditText edittext = (EditText)view.findViewById(R.id.edtName);
    edittext.setText(activity.getString(R.string.Share_App_Body_top) + " " + activity.getString(R.string.app_name) + " " + activity.getString(R.string.Share_App_Body_middle) + " " + activity.shareLink + " " + activity.getString(R.string.Share_App_Body_bottom));
    builder.setCancelable(false).setPositiveButton(activity.getString(R.string.Send), new FeedbackEmailClickListener(this, edittext)).setNegativeButton(activity.getString(R.string.Cancel), new CancelDialogListener(this));
    AlertDialog alertdialog = builder.create();
    alertdialog.show();
    // Returning false reports the click as unhandled, which leaves the preference's default
    // handling to run.
    return false;
  }

	final AboutUS activity;
}
