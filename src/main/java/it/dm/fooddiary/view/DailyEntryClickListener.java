package it.dm.fooddiary.view;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import it.dm.fooddiary.model.adapter.ClickListener;

class DailyEntryClickListener implements ClickListener {

  final DailyLoadThread loader;

  DailyEntryClickListener(final DailyLoadThread loader) {
    this.loader = loader;
  }

  /**
   * Tap. The view is kept for the shared-element transition, and the open step runs on the
   * main looper.
   */
  @Override
  public void onItemClick(final View view, final int position) {
    final Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new DailyOpenEntryRunnable(this, position, view));
  }
}
