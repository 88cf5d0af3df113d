/*
 * Listener that SettingsActivity$$ViewBinder attaches to the info button. Clicks go through the
 * debouncing base class and doClick calls SettingsActivity.info.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class InfoClickListener extends DebouncingOnClickListener {
  final SettingsActivity$$ViewBinder binder;
  final SettingsActivity activity;

  InfoClickListener(
    SettingsActivity$$ViewBinder binder,
    SettingsActivity activity
  ) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.info();
  }
}
