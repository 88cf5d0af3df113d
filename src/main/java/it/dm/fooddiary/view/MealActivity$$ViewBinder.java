/*
 * Butter Knife binder for MealActivity. bind finds each required view by id and casts it into its
 * activity field, and hooks the time-change and add-food views to listeners that call changeData
 * and onClick. findRequiredView fails at bind time when a view is missing, and the description
 * string names it in the error. unbind nulls only the four fields.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.ButterKnife;

import it.dm.fooddiary.R;

public class MealActivity$$ViewBinder implements ButterKnife.ViewBinder<MealActivity> {

  @Override public void bind(ButterKnife.Finder finder, MealActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listFoods, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.listFoods, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txtDate, "field 'txtTime'");
    view = finder.findRequiredView(source, R.id.txtMealN, "field 'txtMeal'");
    target.txtMeal = finder.castView(view, R.id.txtMealN, "field 'txtMeal'");
    view = finder.findRequiredView(source, R.id.txtNote, "field 'txtNote'");
    target.txtNote = finder.castView(view, R.id.txtNote, "field 'txtNote'");
    view = finder.findRequiredView(source, R.id.timeChange, "method 'changeData'");
    view.setOnClickListener(new MealChangeDataListener(this, target));
    view = finder.findRequiredView(source, R.id.btnAddFood, "method 'onClick'");
    view.setOnClickListener(new MealClickListener(this, target));
  }

  /**
   * The click listeners stay on their views; only the activity's field references are cleared.
   */
  @Override public void unbind(MealActivity target) {
    target.recyclerList = null;
    target.txtTime = null;
    target.txtMeal = null;
    target.txtNote = null;
  }
}
