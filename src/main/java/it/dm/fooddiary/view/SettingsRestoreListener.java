/*
 * Restores the database through DBService from the path fixed at construction, using the
 * activity's base context, and closes the dialog once the call returns.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.view.View;

import it.dm.fooddiary.db.DBService;

class SettingsRestoreListener implements View.OnClickListener {

  private final SettingsActivity activity;
  private final String           path;
  private final Dialog           dialog;

  SettingsRestoreListener(final SettingsActivity activity, final String path, final Dialog dialog) {
    this.activity = activity;
    this.path = path;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    DBService.restoreDB(this.activity.getBaseContext(), this.path);
    this.dialog.dismiss();
  }

}
