/*
 * Reacts to the sliding panel. Expanding it closes the floating menu, collapsing it reloads the
 * selected day on API 21 only, and the other events do nothing.
 */
package it.dm.fooddiary.view;

import android.os.Build;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class DailySlidePanelListener implements SlidingUpPanelLayout.PanelSlideListener {

  private final DailyActivity activity;

  DailySlidePanelListener(final DailyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onPanelAnchored(View panel) {
  }

  @Override
  public void onPanelCollapsed(View panel) {
    // The check is an exact match, so API levels above and below 21 skip the reload here.
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      this.activity.loadSelectedDay();
    }
  }

  @Override
  public void onPanelExpanded(View panel) {
    this.activity.fab_menu.close(true);
  }

  @Override
  public void onPanelHidden(View panel) {
  }

  @Override
  public void onPanelSlide(View panel, float slideOffset) {
  }


}
