package it.dm.fooddiary.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows the progress bar while two or more letters are searched for; KcalCallback hides it once
 * the picked food's calories arrive.
 */
class FoodSearchWatcher implements TextWatcher {

    final ProgressBar progress;

    FoodSearchWatcher(MealActivity activity, ProgressBar progress) {
        this.progress = progress;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        progress.setVisibility(s.length() >= 2 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
