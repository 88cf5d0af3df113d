/*
 * Long-press handler for diary rows. It posts a delete confirmation for the pressed position to
 * the main looper, because dialogs must be shown on the UI thread.
 */
package it.dm.fooddiary.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import it.dm.fooddiary.model.adapter.LongClickListener;

class DailyLoadItemClickListener implements LongClickListener {

  final DailyLoadThread loader;

  DailyLoadItemClickListener(final DailyLoadThread loader) {
    this.loader = loader;
  }

  @Override
  public void onItemClick(final View view, final int position) {
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new DailyDeleteConfirmRunnable(this, position));
  }
}
