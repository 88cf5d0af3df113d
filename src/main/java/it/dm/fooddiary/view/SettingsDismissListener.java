/*
 * Dismisses the dialog it was built with when the bound view is clicked. No setting is read or
 * changed.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.view.View;

class SettingsDismissListener implements View.OnClickListener {

  private final SettingsActivity activity;
  private final Dialog           dialog;

  SettingsDismissListener(final SettingsActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    this.dialog.dismiss();
  }
}
