/*
 * Listener that SettingsActivity$$ViewBinder attaches to the export button. Clicks go through the
 * debouncing base class and doClick calls SettingsActivity.backup.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackupClickListener extends DebouncingOnClickListener {
  final SettingsActivity$$ViewBinder binder;
  final SettingsActivity activity;

  BackupClickListener(
    SettingsActivity$$ViewBinder binder,
    SettingsActivity activity
  ) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.backup();
  }
}
