/*
 * Calls SettingsActivity.fit for each click that ButterKnife's debouncing base class lets through,
 * which is the first one before its posted reset.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsFitListener extends DebouncingOnClickListener {

  private final SettingsActivity$$ViewBinder binder;
  private final SettingsActivity            activity;

  SettingsFitListener(final SettingsActivity$$ViewBinder binder,
                      final SettingsActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    this.activity.fit();
  }

}
