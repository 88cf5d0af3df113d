/*
 * Recomputes the activity's kcal whenever the duration field changes. It scales the static
 * selectedCalories by the given factor and by the duration divided by 60.
 */
package it.dm.fooddiary.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import it.dm.fooddiary.view.model.ValidatorEditText;

class FitnessCaloriesTextWatcher implements TextWatcher {

  private final FitnessActivity    activity;
  private final ValidatorEditText  text;
  private final double             factor;

  FitnessCaloriesTextWatcher(final FitnessActivity activity,
                             final ValidatorEditText text,
                             final double factor) {
    this.activity = activity;
    this.text = text;
    this.factor = factor;
  }

  @Override
  public void afterTextChanged(final Editable s) {
  }

  @Override
  public void beforeTextChanged(final CharSequence s,
                                final int start,
                                final int count,
                                final int after) {
  }

  @Override
  public void onTextChanged(final CharSequence s,
                            final int start,
                            final int before,
                            final int count) {
    try {
      // kcal briefly holds the raw duration before the next line scales it. For 300 selected
      // calories, a factor of 1 and text 30, the result is 300 × 1 × 0.5 = 150.
      this.activity.kcal = Double.parseDouble(this.text.getText().toString());
      this.activity.kcal = FitnessActivity.selectedCalories * this.factor * (this.activity.kcal / 60);
    } catch (Exception e) {
      Log.e(this.activity.tag, "error onTextChanged " + e.toString());
    }
  }
}
