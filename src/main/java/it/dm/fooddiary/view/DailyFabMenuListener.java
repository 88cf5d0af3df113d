/*
 * Collapses the sliding panel each time the floating action menu opens, and closing the menu
 * leaves the panel as it is. DailySlidePanelListener does the reverse when the panel expands.
 */
package it.dm.fooddiary.view;

import com.github.clans.fab.FloatingActionMenu;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

class DailyFabMenuListener implements FloatingActionMenu.OnMenuToggleListener {

  private final DailyActivity activity;

  DailyFabMenuListener(final DailyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onMenuToggle(final boolean opened) {
    if (opened) {
      this.activity.slide.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }
  }

}
