/*
 * Acts on the answer to the delete-item prompt. Yes removes the item at the captured position from
 * the meal and redraws the list, and no does nothing.
 */
package it.dm.fooddiary.view;

import android.content.DialogInterface;

import it.dm.fooddiary.db.DBService;

class MealDeleteDialogListener implements DialogInterface.OnClickListener {

  private final MealItemClickListener listener;
  private final int                   position;

  MealDeleteDialogListener(final MealItemClickListener listener, final int position) {
    this.listener = listener;
    this.position = position;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    switch (which) {
      case DialogInterface.BUTTON_POSITIVE:
        // Yes button clicked
        if (MealActivity.editedMeal != null) {
          DBService.removeElementFood(this.listener.activity.context, this.listener.activity.meal.meal.items.get(this.position));
        }
        this.listener.activity.meal.meal.items.remove(this.position);
        this.listener.activity.recyclerList.getAdapter().notifyDataSetChanged();
        // The views are cleared and mealAdapter is set again, so every row is rebuilt.
        this.listener.activity.recyclerList.removeAllViews();
        this.listener.activity.recyclerList.setAdapter(this.listener.activity.mealAdapter);
        break;

      case DialogInterface.BUTTON_NEGATIVE:
        // No button clicked
        break;
    }
  }
}
