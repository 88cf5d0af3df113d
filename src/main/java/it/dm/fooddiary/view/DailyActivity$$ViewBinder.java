/*
 * Wires DailyActivity's views to its fields once its layout is set. bind looks up each required
 * view by resource id in source, casts it to the field's type and stores it on target. For the
 * food, fitness and weight menu buttons it also attaches a click listener that holds this binder
 * and target. unbind later clears the same eleven view fields.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.ButterKnife;

import it.dm.fooddiary.R;

public class DailyActivity$$ViewBinder<T extends DailyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so
    // every view listed here must exist in the layout. The description strings only feed those
    // error messages.
    view = finder.findRequiredView(source, R.id.scrollableview, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.scrollableview, "field 'recyclerList'");
    view = finder.findRequiredView(source, R.id.menu_food, "field 'fab_food' and method 'clickFABFood'");
    target.fab_food = finder.castView(view, R.id.menu_food, "field 'fab_food'");
    // The listener goes on the same view that was just stored in the field, which is why the
    // description names both the field and the click method.
    view.setOnClickListener(new DailyFoodFabListener(this, target));
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.menu_fitness, "field 'fab_fitness' and method 'clickFABFitness'");
    target.fab_fitness = finder.castView(view, R.id.menu_fitness, "field 'fab_fitness'");
    view.setOnClickListener(new DailyFitnessFabListener(this, target));
    view = finder.findRequiredView(source, R.id.menu_weight, "field 'fab_weight' and method 'clickFABWeight'");
    target.fab_weight = finder.castView(view, R.id.menu_weight, "field 'fab_weight'");
    view.setOnClickListener(new DailyWeightFabListener(this, target));
    view = finder.findRequiredView(source, R.id.menu, "field 'fab_menu'");
    target.fab_menu = finder.castView(view, R.id.menu, "field 'fab_menu'");
    view = finder.findRequiredView(source, R.id.datepicker, "field 'datePicker'");
    target.datePicker = finder.castView(view, R.id.datepicker, "field 'datePicker'");
    view = finder.findRequiredView(source, R.id.slidlayout, "field 'slide'");
    target.slide = finder.castView(view, R.id.slidlayout, "field 'slide'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.mytitle, "field 'title'");
    target.title = finder.castView(view, R.id.mytitle, "field 'title'");
    view = finder.findRequiredView(source, R.id.imgNoData, "field 'noData'");
    target.noData = finder.castView(view, R.id.imgNoData, "field 'noData'");
  }

  /**
   * Only the view fields are cleared. adapter, entries and the static activity keep their values.
   */
  @Override public void unbind(T target) {
    target.recyclerList = null;
    target.fab_food = null;
    target.toolbar = null;
    target.fab_fitness = null;
    target.fab_weight = null;
    target.fab_menu = null;
    target.datePicker = null;
    target.slide = null;
    target.subtitle = null;
    target.title = null;
    target.noData = null;
  }
}
