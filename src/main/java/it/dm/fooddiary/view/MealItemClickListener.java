package it.dm.fooddiary.view;

import android.support.v7.app.AlertDialog;
import android.view.View;

import it.dm.fooddiary.R;
import it.dm.fooddiary.model.adapter.ItemClickListener;

class MealItemClickListener implements ItemClickListener {

  final MealActivity activity;

  MealItemClickListener(final MealActivity activity) {
    this.activity = activity;
  }

  /**
   * position is the row position, captured now and used when the dialog answers. One listener handles
   * both buttons.
   */
  @Override
  public void onItemClick(final View view, final int position) {
    final MealDeleteDialogListener listener = new MealDeleteDialogListener(this, position);
    final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
    builder.setMessage(this.activity.getString(R.string.areusure)).setPositiveButton(this.activity.getText(R.string.yes), listener)
            .setNegativeButton(this.activity.getText(R.string.no), listener).show();
  }

}
