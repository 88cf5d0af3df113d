// Stand-in for SlideDateTimePicker's listener: told the picked moment, or that the picking was cancelled.
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/**
 * Receives the result of a SlideDateTimePicker.
 */
public abstract class SlideDateTimeListener {

    /** Called with the picked date and time (seconds zero). */
    public abstract void onDateTimeSet(Date date);

    /** Called when the date or the time dialog is cancelled; does nothing unless overridden. */
    public void onDateTimeCancel() {
    }
}
