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

  FitnessItemSelectListener(final FitnessActivity activity,
                            final NutritionItemAdapter adapter,
                            final ArrayList<NutritionItem> list,
                            final TextView label) {
    this.activity = activity;
    this.adapter = adapter;
    this.list = list;
    this.label = label;

  }

  /**
   * which indexes both the adapter and list, so both must hold items in the same order.
   * selectedCalories is static and shared by every FitnessActivity. kcal is not recomputed here;
   * it changes on the next text edit.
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
  }
}
