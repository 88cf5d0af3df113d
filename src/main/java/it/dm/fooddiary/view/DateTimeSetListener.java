/*
 * Handles the picker opened by MealActivity.changeData. It stores the chosen instant in the meal's
 * timeMillis and shows it in the time label as "HH:mm dd MMMM", with the month name in the default
 * locale. Cancelling leaves the meal unchanged.
 */
package it.dm.fooddiary.view;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;

import java.text.SimpleDateFormat;
import java.util.Date;

class DateTimeSetListener extends SlideDateTimeListener {
    final MealActivity activity;

    DateTimeSetListener(MealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateTimeSet(Date date) {
        activity.meal.timeMillis = date.getTime();
        String style = "HH:mm dd MMMM";
        SimpleDateFormat sdf = new SimpleDateFormat(style);
        String data = sdf.format(date.getTime());
        activity.txtTime.setText(data);
    }

    // Optional cancel listener
    @Override
    public void onDateTimeCancel() {

    }
}
