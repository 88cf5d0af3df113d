/*
 * Receives the calorie lookup result for a picked food. On success it shows the label and stores
 * the per-100 g value in MealActivity.kcalPer100 with kcalScale 100. On an error or an unparseable
 * value it hides the progress bar and resets them to -1 and 1, which QuantityWatcher treats as
 * having no rate.
 */
package it.dm.fooddiary.view;

import android.util.Log;
import android.view.View;

import com.android.volley.VolleyError;

import it.dm.fooddiary.database.FoodCallback;

class KcalCallback implements FoodCallback {

    final FoodItemClickListener parent;

    KcalCallback(FoodItemClickListener parent) {
        this.parent=parent;
    }

    @Override
    public void onError(VolleyError error) {
        parent.progress.setVisibility(View.INVISIBLE);
        MealActivity.kcalPer100 = -1;
        MealActivity.kcalScale = 1;
    }
    @Override
    public void onSuccess(String label, String valPer100g) {
        parent.progress.setVisibility(View.INVISIBLE);
        parent.kcalText.setText(label);
        try {
            MealActivity.kcalPer100 = Float.parseFloat(valPer100g);
            // Scale 100 makes QuantityWatcher compute grams / 100 * kcalPer100, for example 200 g
            // at 50 gives 100.
            MealActivity.kcalScale = 100;
        } catch (Exception e) {
            Log.e(parent.activity.tag, "error parse integer getKal " + e.toString());
            parent.progress.setVisibility(View.INVISIBLE);
            MealActivity.kcalPer100 = -1;
            MealActivity.kcalScale = 1;
        }
    }
}
