/*
 * Debounced click handler wired through PDFFragment$$ViewBinder that calls export on the fragment;
 * ButterKnife's base class drops repeat clicks that arrive too quickly.
 */
package it.dm.fooddiary.view.FragmentView;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExportClickListener extends DebouncingOnClickListener {
    final PDFFragment$$ViewBinder binder;
    final PDFFragment fragment;

    ExportClickListener(PDFFragment$$ViewBinder binder, PDFFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.export();
    }
}
