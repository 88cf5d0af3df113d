/*
 * Backs up the database through DBService using the activity's base context, then closes the
 * dialog once the backup call returns.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.view.View;

import it.dm.fooddiary.db.DBService;

class SettingsBackupListener implements View.OnClickListener {

  private final SettingsActivity activity;
  private final Dialog           dialog;

  SettingsBackupListener(final SettingsActivity activity, final Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    DBService.backupDB(this.activity.getBaseContext());
    this.dialog.dismiss();
  }

}
