/*
 * Debounced click handler wired through PlanFragment$$ViewBinder that calls export on the
 * PlanFragment; ButterKnife's base class suppresses repeat clicks that arrive too quickly.
 */
package it.dm.fooddiary.view.FragmentView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlanExportClickListener extends DebouncingOnClickListener {
    final PlanFragment$$ViewBinder binder;
    final PlanFragment fragment;

    PlanExportClickListener(PlanFragment$$ViewBinder binder, PlanFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.export();
    }
}
