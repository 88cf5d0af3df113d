/*
 * Syncs the activity's drawer toggle with the drawer's state whenever this runnable is run or
 * posted.
 */
package it.dm.fooddiary.view;

class BaseActivitySyncRunnable implements Runnable {

  private final BaseActivity activity;

  BaseActivitySyncRunnable(final BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.drawerToggle.syncState();
  }

}
