/*
 * Confirms the fitness dialog. With valid duration text, it copies into the form the kcal already
 * computed by the text watcher, the selected activity's description and the duration, then closes
 * the dialog. Otherwise the dialog stays open.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.view.View;

import it.dm.fooddiary.view.model.ValidatorEditText;

class FitnessConfirmListener implements View.OnClickListener {

  private final FitnessActivity    activity;
  private final ValidatorEditText  text;
  private final Dialog             dialog;

  FitnessConfirmListener(final FitnessActivity activity,
                         final ValidatorEditText text,
                         final Dialog dialog) {
    this.activity = activity;
    this.text = text;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    if (this.text.hasValidInput()) {
      this.activity.txtkCal.setText("" + this.activity.kcal);
      this.activity.txtNote.setText(this.activity.selectedItem);
      this.activity.txtDur.setText(this.text.getText().toString());
      this.dialog.dismiss();
    }
  }
}
