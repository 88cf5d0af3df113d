package it.dm.fooddiary.view.FragmentView;

import android.widget.DatePicker;

/**
 * The new date values are not passed on; checkStoragePermission receives only the notification.
 */
class DateChangedListener implements android.widget.DatePicker.OnDateChangedListener {
    final PDFFragment fragment;

    DateChangedListener(PDFFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        fragment.checkStoragePermission();
    }
}
