/*
 * Listener that SettingsActivity$$ViewBinder attaches to the restore button. Clicks go through the
 * debouncing base class and doClick calls SettingsActivity.restore.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RestoreClickListener extends DebouncingOnClickListener {
  final SettingsActivity$$ViewBinder binder;
  final SettingsActivity activity;

  RestoreClickListener(
    SettingsActivity$$ViewBinder binder,
    SettingsActivity activity
  ) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.restore();
  }
}
