/*
 * Closes the dialog it was given when clicked. This listener does not save or read any value.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.view.View;

class SettingsOkListener implements View.OnClickListener {

  private final SettingsActivity activity;
  private final Dialog           dialog;

  SettingsOkListener(final SettingsActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    this.dialog.dismiss();
  }
}
