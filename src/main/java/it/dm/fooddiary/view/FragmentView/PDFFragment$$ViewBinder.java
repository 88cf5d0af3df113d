/*
 * Binds PDFFragment's date picker and export button from its view, and routes the button's clicks
 * to a listener that is given the fragment. unbind clears both references.
 */
package it.dm.fooddiary.view.FragmentView;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import it.dm.fooddiary.R;

public class PDFFragment$$ViewBinder implements ViewBinder<PDFFragment> {
    @Override
    public void bind(final Finder finder, final PDFFragment target, Object source) {
        // findRequiredView fails when the id is missing from the layout rather than leaving the
        // field null.
        target.datePicker = finder.castView(finder.findRequiredView(source, R.id.datepicker, "field 'datePicker'"), R.id.datepicker, "field 'datePicker'");
        View view = finder.findRequiredView(source, R.id.export, "field 'export' and method 'export'");
        target.export = finder.castView(view, R.id.export, "field 'export'");
        // The one view found above serves both as the field and as the source of clicks.
        view.setOnClickListener(new ExportClickListener(this, target));
    }

    @Override
    public void unbind(PDFFragment target) {
        // Nulling the fields lets the views be released once the fragment's view is gone.
        target.datePicker = null;
        target.export = null;
    }
}
