/*
 * Confirms the add-food dialog. When the food field passes its validator, it builds a MealItem
 * from the dialog's fields and appends it to the activity's meal list, which the RecyclerView
 * adapter also shows. It then clears the fields and the shared per-100 g calorie state and
 * dismisses the dialog. If the food input is invalid, nothing happens and the dialog stays open.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import it.dm.fooddiary.model.MealItem;
import it.dm.fooddiary.view.model.ValidatorAutoCompleteTextView;

class AddFoodClickListener implements View.OnClickListener {
    final MealActivity activity;
    final ValidatorAutoCompleteTextView foodField;
    final EditText quantityText;
    final EditText kcalText;
    final TextView kcalView;
    final Dialog dialog;

    AddFoodClickListener(MealActivity activity, ValidatorAutoCompleteTextView foodField, EditText quantityText, EditText kcalText, TextView kcalView, Dialog dialog) {
        this.activity=activity;
        this.foodField=foodField;
        this.quantityText=quantityText;
        this.kcalText=kcalText;
        this.kcalView=kcalView;
        this.dialog=dialog;

    }

    @Override
    public void onClick(View v) {
        if (foodField.hasValidInput()) {
            MealItem item = new MealItem();
            item.name = foodField.getText().toString();
            try {
                // An empty quantity leaves grams at its default. A parse error jumps to the catch,
                // which skips kcal and serving, but the item is still appended below.
                if (!"".equals(quantityText.getText().toString()) && quantityText.getText().toString() != null)
                    item.grams = Float.parseFloat(quantityText.getText().toString());
                if (!"".equals(kcalText.getText().toString()) && kcalText.getText().toString() != null)
                    item.kcal =(int) Float.parseFloat(kcalText.getText().toString());
                item.serving = kcalView.getText().toString();
            } catch (Exception e) {
                Log.e(activity.tag, "error dialogButton save " + e.toString());
            }
            // The item goes at the end of the list, so the inserted position is size - 1: an empty
            // list becomes index 0.
            activity.meal.meal.items.add(item);
            activity.mealAdapter.notifyItemInserted(activity.meal.meal.items.size() - 1);
            activity.recyclerList.invalidate();
            foodField.setText("");
            kcalText.setText("");
            quantityText.setText("");
            // A rate of -1 with scale 1 keeps QuantityWatcher from computing kcal until a new
            // suggestion is picked in the next dialog.
            MealActivity.kcalPer100 = -1;
            kcalView.setText("");
            MealActivity.kcalScale = 1;
            dialog.dismiss();
        }
    }
}
