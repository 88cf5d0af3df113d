/*
 * Runs on the main thread after a long press and asks the user to confirm deleting the pressed
 * diary row.
 */
package it.dm.fooddiary.view;

import android.support.v7.app.AlertDialog;

import it.dm.fooddiary.R;

class DailyDeleteConfirmRunnable implements Runnable {

  final DailyLoadItemClickListener listener;
  final int                        position;

  DailyDeleteConfirmRunnable(final DailyLoadItemClickListener listener, final int position) {
    this.listener = listener;
    this.position = position;
  }

  @Override
  public void run() {
    this.listener.loader.activity.fab_menu.close(true);
    // The static DailyActivity.activity is the dialog's context. One DailyDeleteDialogListener
    // serves both buttons and reads the position this runnable captured.
    final AlertDialog.Builder builder = new AlertDialog.Builder(DailyActivity.activity);
    final DailyDeleteDialogListener dialogListener = new DailyDeleteDialogListener(this);
    builder.setMessage(this.listener.loader.activity.getString(R.string.areusure)).setPositiveButton(this.listener.loader.activity.getString(R.string.yes), dialogListener)
           .setNegativeButton(this.listener.loader.activity.getString(R.string.no), dialogListener).show();
  }

}
