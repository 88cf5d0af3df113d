// Stand-in for SlideDateTimePicker: a small working replacement built on the framework's
// DatePickerDialog, then TimePickerDialog; the sliding two-tab look and its themes are not rebuilt.
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Asks for a date, then a time, and hands the moment to the listener. Made by its Builder.
 */
public class SlideDateTimePicker {
    static final String TAG = "SlideDateTimePicker";

    private final FragmentManager fragmentManager;
    private final SlideDateTimeListener listener;
    private final Date initialDate;
    private final Boolean is24HourTime;

    private SlideDateTimePicker(Builder builder) {
        fragmentManager = builder.fragmentManager;
        listener = builder.listener;
        initialDate = builder.initialDate != null ? builder.initialDate : new Date();
        is24HourTime = builder.is24HourTime;
    }

    /** Shows the date dialog, starting at the initial date, through the fragment manager. */
    public void show() {
        PickerFragment fragment = new PickerFragment();
        fragment.picker = this;
        fragment.moment = Calendar.getInstance();
        fragment.moment.setTime(initialDate);
        fragment.show(fragmentManager, TAG);
    }

    /** As set, or else the device's 12/24-hour setting. */
    boolean is24HourTime(Context context) {
        return is24HourTime != null ? is24HourTime
                : android.text.format.DateFormat.is24HourFormat(context);
    }

    /**
     * Collects the picker's settings.
     */
    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private Boolean is24HourTime;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        /** The moment the dialogs open at; now if never set. */
        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        /** The framework dialogs keep the app's theme, so the theme is ignored. */
        public Builder setTheme(int theme) {
            return this;
        }

        /** Needs a listener. */
        public SlideDateTimePicker build() {
            if (listener == null) {
                throw new NullPointerException("SlideDateTimeListener must not be null");
            }
            return new SlideDateTimePicker(this);
        }
    }

    /**
     * Hosts one of the two dialogs: the date dialog first, then, once a date is set, a second
     * instance with the time dialog. Public with a no-argument constructor, as fragments must be.
     */
    public static class PickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
        SlideDateTimePicker picker;
        Calendar moment;
        boolean timeStage;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (picker == null) {
                // Recreated by the system after the listener was lost: nothing to report to.
                setShowsDialog(false);
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (timeStage) {
                return new TimePickerDialog(getActivity(), this, moment.get(Calendar.HOUR_OF_DAY),
                        moment.get(Calendar.MINUTE), picker.is24HourTime(getActivity()));
            }
            return new DatePickerDialog(getActivity(), this, moment.get(Calendar.YEAR),
                    moment.get(Calendar.MONTH), moment.get(Calendar.DAY_OF_MONTH));
        }

        /** Keeps the date and opens the time dialog. */
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            moment.set(year, month, dayOfMonth);
            PickerFragment next = new PickerFragment();
            next.picker = picker;
            next.moment = moment;
            next.timeStage = true;
            next.show(getFragmentManager(), TAG);
        }

        /** Completes the moment and reports it. */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            moment.set(Calendar.HOUR_OF_DAY, hourOfDay);
            moment.set(Calendar.MINUTE, minute);
            moment.set(Calendar.SECOND, 0);
            moment.set(Calendar.MILLISECOND, 0);
            picker.listener.onDateTimeSet(moment.getTime());
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (picker != null) {
                picker.listener.onDateTimeCancel();
            }
        }
    }
}
