/*
 * Calls MealActivity.onClick for each click that the ButterKnife debouncing base class passes on
 * to doClick.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MealClickListener extends DebouncingOnClickListener {

  private final MealActivity$$ViewBinder binder;
  private final MealActivity             activity;

  MealClickListener(final MealActivity$$ViewBinder binder,
                    final MealActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    this.activity.onClick();
  }

}
