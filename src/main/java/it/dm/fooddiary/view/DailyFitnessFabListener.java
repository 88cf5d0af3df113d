/*
 * Forwards taps on the fitness floating button to DailyActivity.clickFABFitness. The ButterKnife
 * base class calls doClick only for the first click until its reset, posted to the view, runs.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DailyFitnessFabListener extends DebouncingOnClickListener {

  private final DailyActivity$$ViewBinder binder;
  private final DailyActivity     activity;

  DailyFitnessFabListener(final DailyActivity$$ViewBinder binder,
                          final DailyActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.clickFABFitness();
  }
}
