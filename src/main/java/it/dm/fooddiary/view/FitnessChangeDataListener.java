/*
 * Routes clicks to FitnessActivity.changeData. ButterKnife's base class runs doClick for the first
 * click only, until a reset posted to the view fires.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FitnessChangeDataListener extends DebouncingOnClickListener {

  private final FitnessActivity$$ViewBinder binder;
  private final FitnessActivity             activity;

  FitnessChangeDataListener(final FitnessActivity$$ViewBinder binder,
                            final FitnessActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    this.activity.changeData();
  }

}
