/*
 * When the picked date changes, loads that day into the activity and collapses the sliding panel
 * back over the list, but only if loadSelectedDay returns true.
 */
package it.dm.fooddiary.view;

import android.widget.DatePicker;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class DailyDateChangedListener implements DatePicker.OnDateChangedListener {

  private final DailyActivity activity;

  DailyDateChangedListener(final DailyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    if (this.activity.loadSelectedDay()) {
      this.activity.slide.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
  }

}
