/*
 * Wires FitnessActivity's views once its layout is set. Four text fields are looked up by id and
 * cast to their field types. The help text and time-change views get click listeners holding this
 * binder and target. unbind clears only the four fields, because the two clickable views are never
 * stored.
 */
package it.dm.fooddiary.view;

import android.view.View;

import butterknife.ButterKnife;

import it.dm.fooddiary.R;

public class FitnessActivity$$ViewBinder<T extends FitnessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtNote, "field 'txtNote'");
    target.txtNote = finder.castView(view, R.id.txtNote, "field 'txtNote'");
    view = finder.findRequiredView(source, R.id.txtKCal, "field 'txtkCal'");
    target.txtkCal = finder.castView(view, R.id.txtKCal, "field 'txtkCal'");
    view = finder.findRequiredView(source, R.id.txtDurata, "field 'txtDur'");
    target.txtDur = finder.castView(view, R.id.txtDurata, "field 'txtDur'");
    view = finder.findRequiredView(source, R.id.txtDate, "field 'txtDate'");
    target.txtDate = finder.castView(view, R.id.txtDate, "field 'txtDate'");
    // This view has no field but is still required, so a layout without txtHelp fails to bind.
    view = finder.findRequiredView(source, R.id.txtHelp, "method 'onClick'");
    view.setOnClickListener(new FitnessClickListener(this, target));
    view = finder.findRequiredView(source, R.id.timeChange, "method 'changeData'");
    view.setOnClickListener(new FitnessChangeDataListener(this, target));
  }

  @Override public void unbind(T target) {
    target.txtNote = null;
    target.txtkCal = null;
    target.txtDur = null;
    target.txtDate = null;
  }
}
