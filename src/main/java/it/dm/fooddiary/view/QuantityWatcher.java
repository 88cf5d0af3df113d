/*
 * Refills the calorie field on each quantity edit, using the rate stored in MealActivity's static
 * fields. The value is quantity / kcalScale * kcalPer100, truncated to an int. For example,
 * quantity 150 with scale 100 and 250 per 100 g gives 150 / 100 * 250 = 375. A rate of -1 skips
 * the calculation.
 */
package it.dm.fooddiary.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class QuantityWatcher implements TextWatcher {
    final MealActivity activity;
    final EditText quantityText;
    final EditText kcalText;

    QuantityWatcher(MealActivity activity, EditText quantityText, EditText kcalText) {
        this.activity=activity;
        this.quantityText=quantityText;
        this.kcalText=kcalText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //calculate kcal
        try {
            if (MealActivity.kcalPer100 != -1) {
                String value = quantityText.getText().toString();
                // An empty quantity leaves the calorie field as it is.
                if (!"".equals(value))
                    kcalText.setText((((int) (Float.parseFloat(value) / MealActivity.kcalScale * MealActivity.kcalPer100)) + ""));
            }
        } catch (Exception e) {
            // A non-numeric quantity throws here and clears the rate, so later edits fill nothing
            // until a new food is picked.
            MealActivity.kcalPer100 = -1;
            MealActivity.kcalScale = 1;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
