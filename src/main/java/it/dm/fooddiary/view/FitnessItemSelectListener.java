package it.dm.fooddiary.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import it.dm.fooddiary.model.NutritionItem;
import it.dm.fooddiary.model.adapter.NutritionItemAdapter;

import java.util.ArrayList;

class FitnessItemSelectListener implements AdapterView.OnItemClickListener {

  private final FitnessActivity    activity;
  private final NutritionItemAdapter  adapter;
  private final ArrayList<NutritionItem>      list;
  private final TextView           label;
  private final TextView           time;

  FitnessItemSelectListener(final FitnessActivity activity,
                            final NutritionItemAdapter adapter,
                            final ArrayList<NutritionItem> list,
                            final TextView label,
                            final TextView time) {
    this.activity = activity;
    this.adapter = adapter;
    this.list = list;
    this.label = label;
    this.time = time;

  }

  /**
   * which indexes both the adapter and list, so both must hold items in the same order.
   * selectedCalories is static and shared by every FitnessActivity. kcal is recomputed by setting
   * the duration text again, which its watcher reads with the new selection.
   */
  @Override
  public void onItemClick(final AdapterView<?> adapterView,
                          final View view,
                          final int which,
                          final long id) {
    this.adapter.notifyDataSetChanged(which);
    FitnessActivity.selectedCalories = this.list.get(which).calories;
    this.label.setText(FitnessActivity.selectedCalories + "");
    this.activity.selectedItem = this.list.get(which).description;
    this.time.setText(this.time.getText());
  }
}
