/*
 * Handles a pick from the food autocomplete suggestions. It puts the chosen Food's name in the
 * field and starts a calorie lookup through FoodClient. The KcalCallback created here reads this
 * listener's progress bar, calorie label and activity, so those fields are shared with it.
 */
package it.dm.fooddiary.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import it.dm.fooddiary.database.FoodClient;
import it.dm.fooddiary.model.Food;
import it.dm.fooddiary.view.model.ValidatorAutoCompleteTextView;

import java.util.Locale;

class FoodItemClickListener implements AdapterView.OnItemClickListener {
    final MealActivity activity;
    final ValidatorAutoCompleteTextView foodField;
    final ProgressBar progress;
    final TextView kcalText;
    final EditText quantityText;

    FoodItemClickListener(MealActivity activity, ValidatorAutoCompleteTextView foodField, ProgressBar progress, TextView kcalText, EditText quantityText) {
        this.activity = activity;
        this.foodField=foodField;
        this.progress=progress;
        this.kcalText=kcalText;
        this.quantityText = quantityText;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Suggestions come from the field's adapter, so each item is cast to Food.
        Food selected = (Food) (adapterView.getItemAtPosition(position));
        foodField.setText(selected.name);
        if ("it".equals(Locale.getDefault().getLanguage())) {
        }
        // The result arrives later in KcalCallback, which hides the progress bar and sets the
        // static rate that QuantityWatcher uses when the quantity changes.
        FoodClient.getKCAL(selected, activity.context, new KcalCallback(this));
    }
}
