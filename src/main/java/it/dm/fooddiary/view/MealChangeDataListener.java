/*
 * Sends clicks to MealActivity.changeData. The debouncing base class runs doClick once, then
 * ignores clicks until its reset, posted to the view, runs.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MealChangeDataListener extends DebouncingOnClickListener {

  private final MealActivity$$ViewBinder binder;
  private final MealActivity             activity;

  MealChangeDataListener(final MealActivity$$ViewBinder binder,
                         final MealActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    this.activity.changeData();
  }

}
