/*
 * Acts on the answer to the delete prompt: yes removes the diary entry, and no does nothing.
 */
package it.dm.fooddiary.view;

import android.content.DialogInterface;

import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.DiaryEntry;

class DailyDeleteDialogListener implements DialogInterface.OnClickListener {

  private final DailyDeleteConfirmRunnable runnable;

  DailyDeleteDialogListener(final DailyDeleteConfirmRunnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {

    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        // Yes button clicked
        DBService.removeElement(DailyActivity.activity, (DiaryEntry) this.runnable.listener.loader.activity.entries.get(this.runnable.position));
        this.runnable.listener.loader.activity.entries.remove(this.runnable.position);
        this.runnable.listener.loader.activity.refreshList();

        break;

      case DialogInterface.BUTTON_NEGATIVE:
        // No button clicked
        break;
    }
  }

}
