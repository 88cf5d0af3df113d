/*
 * Builds the diary list adapter off the main thread from the activity's entries and the kg
 * preference, which is true when unset. Long press is wired to delete and tap to open.
 */
package it.dm.fooddiary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import it.dm.fooddiary.model.adapter.DiaryAdapter;

class DailyLoadThread extends Thread {

  final DailyActivity activity;

  DailyLoadThread(final DailyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    final boolean kg = DailyActivity.activity.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).getBoolean("kg", true);
    this.activity.adapter = new DiaryAdapter(this.activity.entries, kg, new DailyLoadItemClickListener(this), new DailyEntryClickListener(this));
    final Handler handler = new Handler(Looper.getMainLooper());
    // The adapter is attached through the main looper because views may only be touched on the UI
    // thread.
    handler.post(new DailySetAdapterRunnable(this));
  }
}
