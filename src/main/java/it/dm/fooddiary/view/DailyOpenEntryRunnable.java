/*
 * Opens the tapped diary entry in its detail screen on the main thread. Meal entries go to
 * MealActivity and fitness entries to FitnessActivity, each passed whole as the Serializable extra
 * OBJ. Entries of any other type only close the floating menu.
 */
package it.dm.fooddiary.view;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import it.dm.fooddiary.model.DiaryEntry;

import java.io.Serializable;

class DailyOpenEntryRunnable implements Runnable {

  private final DailyEntryClickListener listener;
  private final int                     position;
  private final View                    view;

  DailyOpenEntryRunnable(final DailyEntryClickListener listener, final int position, final View view) {
    this.listener = listener;
    this.position = position;
    this.view = view;
  }

  @Override
  public void run() {
    this.listener.loader.activity.fab_menu.close(true);
    // type 0: meal, type 2: fitness
    if (((DiaryEntry) this.listener.loader.activity.entries.get(this.position)).type == 0) {
      // The floating menu is hidden before launch, and the tapped row view is paired with the
      // transition name element for the shared-element animation.
      this.listener.loader.activity.fab_menu.setVisibility(View.INVISIBLE);
      final ActivityOptionsCompat options = ActivityOptionsCompat
          .makeSceneTransitionAnimation(DailyActivity.activity, Pair.create(this.view, "element"));
      final Intent intent = new Intent(DailyActivity.activity, MealActivity.class);
      intent.putExtra("OBJ", (Serializable) this.listener.loader.activity.entries.get(this.position));
      // startActivity with an options Bundle exists only from API 16 (JELLY_BEAN), so older
      // devices start the screen without the animation.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        DailyActivity.activity.startActivity(intent);
      } else {
        DailyActivity.activity.startActivity(intent, options.toBundle());
      }
    } else if (2 == ((DiaryEntry) this.listener.loader.activity.entries.get(this.position)).type) {
      this.listener.loader.activity.fab_menu.setVisibility(View.INVISIBLE);
      final ActivityOptionsCompat options = ActivityOptionsCompat
          .makeSceneTransitionAnimation(DailyActivity.activity, Pair.create(this.view, "element"));
      final Intent intent = new Intent(DailyActivity.activity, FitnessActivity.class);
      intent.putExtra("OBJ", (Serializable) this.listener.loader.activity.entries.get(this.position));
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        DailyActivity.activity.startActivity(intent);
      } else {
        DailyActivity.activity.startActivity(intent, options.toBundle());
      }
    }
  }

}
