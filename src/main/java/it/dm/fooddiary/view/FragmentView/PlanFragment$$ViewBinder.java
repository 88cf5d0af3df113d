/*
 * Binds PlanFragment's export button from its view and sends its clicks to a listener given the
 * fragment. unbind clears the reference.
 */
package it.dm.fooddiary.view.FragmentView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import it.dm.fooddiary.R;

public class PlanFragment$$ViewBinder implements ViewBinder<PlanFragment> {
    @Override
    public void bind(final Finder finder, final PlanFragment target, Object source) {
        // Fails when the layout lacks R.id.export instead of leaving the field null.
        View temp = (View) finder.findRequiredView(source, R.id.export, "field 'export' and method 'export'");
        target.export = finder.castView(temp, R.id.export, "field 'export'");
        temp.setOnClickListener(new PlanExportClickListener(this, target));
    }

    @Override
    public void unbind(PlanFragment target) {
        target.export = null;
    }
}
