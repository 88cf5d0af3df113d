/*
 * Posted by DailyLoadThread to install its freshly built adapter on the recycler list from the
 * main thread.
 */
package it.dm.fooddiary.view;

class DailySetAdapterRunnable implements Runnable {

  private final DailyLoadThread loader;

  DailySetAdapterRunnable(final DailyLoadThread loader) {
    this.loader = loader;
  }

  @Override
  public void run() {
    this.loader.activity.recyclerList.setAdapter(this.loader.activity.adapter);
  }

}
