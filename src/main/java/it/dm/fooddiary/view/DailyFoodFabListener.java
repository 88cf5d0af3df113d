/*
 * Forwards taps on the food floating button to DailyActivity.clickFABFood. The debouncing base
 * class ignores further clicks until the re-enable it posts to the view has run.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DailyFoodFabListener extends DebouncingOnClickListener {

  private final DailyActivity$$ViewBinder binder;
  private final DailyActivity     activity;

  DailyFoodFabListener(final DailyActivity$$ViewBinder binder,
                       final DailyActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    this.activity.clickFABFood();
  }

}
