/*
 * Click handler that dismisses the dialog it was built with; it also holds the PDF fragment that
 * owns that dialog.
 */
package it.dm.fooddiary.view.FragmentView;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final PDFFragment fragment;
    final Dialog dialog;

    CancelDialogListener(PDFFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
