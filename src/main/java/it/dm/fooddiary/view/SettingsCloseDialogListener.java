/*
 * Closes the given dialog when its button is clicked, with no other effect on the settings screen.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.view.View;

class SettingsCloseDialogListener implements View.OnClickListener {

  private final SettingsActivity activity;
  private final Dialog           dialog;

  SettingsCloseDialogListener(final SettingsActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    this.dialog.dismiss();
  }

}
