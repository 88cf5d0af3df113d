/*
 * Click handler for exporting everything: it asks PDFService to export all data using the
 * fragment's context, then dismisses the dialog that offered the choice.
 */
package it.dm.fooddiary.view.FragmentView;

import android.app.Dialog;
import android.view.View;

import it.dm.fooddiary.pdf.PDFService;

class ExportAllClickListener implements View.OnClickListener {
    final PDFFragment fragment;
    final Dialog dialog;

    ExportAllClickListener(PDFFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PDFService.exportALL(fragment.getContext());
        dialog.dismiss();
    }
}
