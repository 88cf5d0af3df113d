/*
 * Applies the date and time chosen in the slide picker to the fitness entry and shows them.
 * Cancelling leaves both unchanged.
 */
package it.dm.fooddiary.view;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

class FitnessDateTimeListener extends SlideDateTimeListener {

  private final FitnessActivity activity;

  FitnessDateTimeListener(final FitnessActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onDateTimeCancel() {
  }

  @Override
  public void onDateTimeSet(final Date date) {
    this.activity.fitness.timeMillis = date.getTime();
    // HH is the 24-hour clock and MMMM is the month name in the default locale, so 2:05 p.m. shows
    // as 14:05, followed by the day and the month.
    final DateFormat formatter = new SimpleDateFormat("HH:mm dd MMMM");
    final String viewDateTime = formatter.format(date.getTime());
    this.activity.txtDate.setText(viewDateTime);
  }

}
