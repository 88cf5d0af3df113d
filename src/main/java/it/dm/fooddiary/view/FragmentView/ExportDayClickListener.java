/*
 * Exports the day chosen in the fragment's date picker: it builds that day's start and end times,
 * passes them to PDFService, and then dismisses the dialog.
 */
package it.dm.fooddiary.view.FragmentView;

import android.app.Dialog;
import android.view.View;

import it.dm.fooddiary.pdf.PDFService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class ExportDayClickListener implements View.OnClickListener {
    final PDFFragment fragment;
    final Dialog dialog;

    ExportDayClickListener(PDFFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DateFormat df = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");
        // DatePicker months count from zero, hence the +1; for example, the 5th of month index 2
        // gives 5-3- followed by the year.
        String date = fragment.datePicker.getDayOfMonth()+"-"+ (fragment.datePicker.getMonth() + 1)+"-"+ fragment.datePicker.getYear();
        try {
            Date min = df.parse("00:00:00-"+date);
            // Ending at 23:59:59 makes the range cover the whole day, up to its last second.
            Date max = df.parse("23:59:59-"+date);
            PDFService.exportPDF(fragment.getActivity(), min.getTime(), max.getTime());
        } catch (ParseException e) {
            // If parsing fails, the export is skipped, but the dialog is still dismissed below.
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
