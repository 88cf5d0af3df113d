/*
 * Handles the confirm button of the weight dialog. It builds a weight diary entry stamped at 01:00
 * of the current day, saves it through DBService and refreshes the daily screen. Nothing is saved,
 * and the dialog stays open, while the text fails validation.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.view.View;

import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.WeightRecord;
import it.dm.fooddiary.view.model.ValidatorEditText;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DailyAddEventListener implements View.OnClickListener {

  private final DailyActivity    activity;
  private final ValidatorEditText text;
  private final Dialog           dialog;

  DailyAddEventListener(final DailyActivity activity, final ValidatorEditText text, final Dialog dialog) {
    this.activity = activity;
    this.text = text;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    final DiaryEntry entry = new DiaryEntry();
    // weight entry
    entry.type = 1;
    final WeightRecord weight = new WeightRecord();
    final Calendar cal = Calendar.getInstance();
    final DateFormat dateFormat = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");
    // Calendar.MONTH counts from zero, hence the +1, so day 5 of the third month gives
    // 01:00:00-5-3-<year>. The pattern has no am/pm marker, so hour 01 parses as 1 a.m.
    String date1 = "01:00:00-" + (cal.get(Calendar.DAY_OF_MONTH)) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + (cal.get(Calendar.YEAR));
    try {
      final Date date = dateFormat.parse(date1);
      entry.timeMillis = date.getTime();
    } catch (final ParseException e) {
      // If parsing fails, the entry falls back to the current instant, so it still falls on today.
      entry.timeMillis = System.currentTimeMillis();
    }
    if (this.text.hasValidInput()) {
      weight.value = Float.parseFloat(this.text.getText().toString());
      entry.weight = weight;
      final SimpleDateFormat formatter = new SimpleDateFormat("yyyy MM dd");
      // The day holds the same timestamp as "yyyy MM dd" text.
      entry.day = formatter.format(entry.timeMillis);
      DBService.addEvent(this.activity.getBaseContext(), entry);
      this.activity.updateWeight(this.text.getText().toString());
      this.activity.refreshList();
      this.dialog.dismiss();
    }
  }

}
