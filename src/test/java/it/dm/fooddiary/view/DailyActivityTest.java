/*
 * Tests DailyActivity as a user sees it. The day picked in datePicker fills recyclerList with one
 * card per entry, or shows the noData image when the day is empty. The weight button opens a
 * dialog that validates the text, stores a weight and updates the bmr preference. A tap opens an
 * entry's editor and a long press deletes the entry after a confirmation. Resuming writes BMR rows
 * for yesterday and today, and the menu opens the other screens. The diary is filled through the
 * DiaryDatabaseTest builders on the same database the activity reads, and cards are compared by
 * the text of their visible views.
 */
package it.dm.fooddiary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import it.dm.fooddiary.BmrUtils;
import it.dm.fooddiary.R;
import it.dm.fooddiary.Services;
import it.dm.fooddiary.db.DiaryDatabase;
import it.dm.fooddiary.model.DiaryEntry;

import static it.dm.fooddiary.db.DiaryDatabaseTest.at;
import static it.dm.fooddiary.db.DiaryDatabaseTest.exercise;
import static it.dm.fooddiary.db.DiaryDatabaseTest.item;
import static it.dm.fooddiary.db.DiaryDatabaseTest.meal;
import static it.dm.fooddiary.db.DiaryDatabaseTest.weight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyActivityTest {

    /**
     * These fields are built for each test instance; db is opened in knownUser and closed after
     * each test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
    private final DiaryDatabase db = new DiaryDatabase(app);

    @Before
    public void knownUser() {
        Services.reset();
        // "first" set to false keeps the profile screen shut, while height 180 and age 30 feed the
        // BMR; with "kg" and "cm" unset, the values count as kilograms and centimetres, as the BMR
        // checks below show.
        prefs.edit().putBoolean("first", false).putFloat("height", 180).putFloat("age", 30).commit();
        db.open();
    }

    @After
    public void close() {
        db.close();
    }

    private DailyActivity start() {
        // setupActivity runs create, start and resume, and Services.run then carries out the work
        // that resuming started.
        DailyActivity daily = Robolectric.setupActivity(DailyActivity.class);
        Services.run();
        return daily;
    }

    private static void pick(DailyActivity daily, int day) {
        // Setting the picker's date makes the activity load that day, and the load is pumped
        // through Services.run.
        daily.datePicker.updateDate(2016, Calendar.MARCH, day);
        Services.run();
    }

    /** The shown text of each row of the list, top to bottom. */
    private static List<String> cards(DailyActivity daily) {
        // Exact measure specs of 1000 × 5000 pixels leave room for every card, since RecyclerView
        // creates children only for rows that fit.
        RecyclerView list = daily.recyclerList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 5000);
        List<String> rows = new ArrayList<>();
        // trim drops the space that text() appends after the last TextView.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(text(list.getChildAt(i)).trim());
        return rows;
    }

    private static String text(View v) {
        // Views that are not visible add nothing, so a card yields only the text a user can see.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Each visible TextView adds its text and one space in child order, so a row reads like
        // "Run 300 kcal".
        if (v instanceof TextView) return ((TextView) v).getText() + " ";
        String s = "";
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s += text(((ViewGroup) v).getChildAt(i));
        }
        return s;
    }

    /**
     * Today at the given hour in local time, with minutes, seconds and milliseconds at zero.
     */
    private static long today(int hour) {
        Calendar c = Calendar.getInstance();
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), hour, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static void tap(DailyActivity daily, int row, boolean longPress) {
        // Reads the laid-out child at that row, so cards must have been called before and the row
        // must fit on screen.
        View v = daily.recyclerList.getChildAt(row);
        if (longPress) v.performLongClick(); else v.performClick();
        // The started activity or the dialog is read only after the main looper has run what the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads through the test's own handle, so it sees whatever the services stored.
     */
    private DiaryEntry stored(long from, long to, int index) {
        return (DiaryEntry) db.fetchEvents(from, to).get(index);
    }

    @Test
    public void aPickedDayShowsItsEntriesAndAnEmptyDayTheNoDataImage() {
        // Lunch is set at 12:30, which is also the builder's note, so the card's "12:30" holds
        // whichever of the two it shows.
        db.addEvent(meal(at(5, 12) + 30 * 60000, "Lunch", 450, item("Pasta", 1, 350), item("Apple", 1, 100)));
        db.addEvent(weight(at(5, 7), 80.5f));
        db.addEvent(exercise(2, at(5, 18), "Run", 300));
        db.addEvent(exercise(4, at(5, 22), "Google Fit", 500));
        db.addEvent(exercise(3, at(5, 23), "BMR", 1700));
        DailyActivity daily = start();

        pick(daily, 5);
        // Cards come in time order (7:00, 12:30, 18:00, 22:00, 23:00): the weight shows its value
        // and the unit KG, the meal its name, note and item names joined by ", ", and each
        // exercise its name and kcal.
        assertEquals(Arrays.asList("80.5 KG", "Lunch 12:30 Pasta, Apple", "Run 300 kcal", "Google Fit 500 kcal",
                "BMR 1700 kcal"), cards(daily));
        // a card that showed the Google Fit row and is reused for the BMR row takes its title
        RecyclerView.Adapter adapter = daily.recyclerList.getAdapter();
        // A holder of view type 0 is bound first to position 3, the Google Fit row, and then to
        // position 4, the BMR row.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(daily.recyclerList, 0);
        adapter.bindViewHolder(holder, 3);
        adapter.bindViewHolder(holder, 4);
        assertEquals("BMR 1700 kcal", text(holder.itemView).trim());
        assertEquals(View.INVISIBLE, daily.noData.getVisibility());
        // The subtitle shows the picked date as d-MMMM-yyyy, with the month name from the default
        // locale.
        assertEquals("5-" + new SimpleDateFormat("MMMM").format(at(5, 0)) + "-2016", daily.subtitle.getText().toString());

        // A day with no entries gives no cards and makes noData visible.
        pick(daily, 6);
        assertEquals(0, cards(daily).size());
        assertEquals(View.VISIBLE, daily.noData.getVisibility());
    }

    private EditText weightDialog(DailyActivity daily) {
        // The weight button opens a dialog, and the most recently shown dialog holds the txtWeight
        // field.
        daily.fab_weight.performClick();
        return (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txtWeight);
    }

    @Test
    public void theWeightDialogRefusesTextAndStoresANumber() {
        DailyActivity daily = start();
        EditText field = weightDialog(daily);
        Dialog dialog = ShadowDialog.getLatestDialog();
        field.setText("heavy");
        // Text that the number validator refuses keeps the dialog open, puts the error on the
        // field and starts no service, so nothing is stored.
        dialog.findViewById(R.id.btnOkFood).performClick();
        assertEquals(app.getString(R.string.error_number), field.getError().toString());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService());

        field.setText("81.5");
        dialog.findViewById(R.id.btnOkFood).performClick();
        // A valid weight closes the dialog and is stored by a service that Services.run carries
        // out.
        Services.run();
        assertFalse(dialog.isShowing());
        DiaryEntry entry = stored(today(1), today(1), 0);
        assertEquals(1, entry.type);
        assertEquals(81.5f, entry.weight.value, 0);
        // The weight also goes to the preferences. The bmr is calcBMR cut to an int: 88.362 +
        // 13.397 × 81.5 + 4.799 × 180 − 5.677 × 30 = 1873.7275, stored as 1873.
        assertEquals(81.5f, prefs.getFloat("weight", 0), 0);
        assertEquals((int) BmrUtils.calcBMR(81.5, 180, 30, true, true), prefs.getInt("bmr", 0));
        assertTrue(cards(daily).contains("81.5 KG"));
    }

    @Test
    public void aWeightInPoundsAndAHeightInInchesGiveTheBmrOfKgAndCm() {
        // "kg" and "cm" set to false mean pounds and inches: 154 / 2.2 = 70 kg and 70 × 2.54 =
        // 177.8 cm, the inputs BmrUtilsTest uses, which gives a bmr of about 1709.
        prefs.edit().putBoolean("kg", false).putBoolean("cm", false).putFloat("height", 70).commit();
        DailyActivity daily = start();
        weightDialog(daily).setText("154");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkFood).performClick();
        Services.run();

        assertEquals((int) BmrUtils.calcBMR(154 / 2.2, 70 * 2.54, 30, true, true), prefs.getInt("bmr", 0));
        // The card keeps the entered unit and shows the float value as 154.0 with lbs.
        assertTrue(cards(daily).contains("154.0 lbs"));
    }

    @Test
    public void aTapOpensTheEntryAndALongPressDeletesItOnYes() {
        // A meal at 8:00 and a run at 9:00, so row 0 is the meal and row 1 the run.
        db.addEvent(meal(at(5, 8), "Breakfast", 300, item("Bread", 1, 300)));
        db.addEvent(exercise(2, at(5, 9), "Run", 250));
        DailyActivity daily = start();
        pick(daily, 5);
        assertEquals(2, cards(daily).size());

        tap(daily, 0, false);
        Intent open = shadowOf(daily).getNextStartedActivity();
        // A meal opens MealActivity and an exercise opens FitnessActivity, each given the whole
        // entry as the serializable "OBJ" extra.
        assertEquals(MealActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Breakfast", ((DiaryEntry) open.getSerializableExtra("OBJ")).meal.name);
        tap(daily, 1, false);
        open = shadowOf(daily).getNextStartedActivity();
        assertEquals(FitnessActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("Run", ((DiaryEntry) open.getSerializableExtra("OBJ")).exercise.name);

        // A long press asks for confirmation first, and the negative button leaves both entries in
        // place.
        tap(daily, 0, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        Services.run();
        assertEquals(2, cards(daily).size());

        tap(daily, 0, true);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.areusure), ((TextView) ask.findViewById(android.R.id.message)).getText());
        // Only the positive button deletes, and then the card and the stored row both go.
        ask.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Services.run();
        assertEquals(Arrays.asList("Run 250 kcal"), cards(daily));
        assertEquals(1, db.fetchEvents(at(5, 0), at(6, 0)).size());
    }

    @Test
    public void resumingWritesYesterdaysFullBmrOnceADayAndTodaysSoFar() {
        // 2400 kcal a day is 100 per hour, so today's row is checked against the hours since
        // midnight.
        prefs.edit().putInt("bmr", 2400).commit();
        long today = today(0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(today);
        c.add(Calendar.DAY_OF_MONTH, -1);
        long yesterday = c.getTimeInMillis();
        // Whole hours elapsed today; the checks accept that count or one more, which covers
        // rounding up and an hour boundary crossed during the test.
        long hours = (System.currentTimeMillis() - today) / 3600000;

        ActivityController<DailyActivity> controller = Robolectric.buildActivity(DailyActivity.class).setup();
        Services.run();
        // Yesterday gets one type 3 row holding the full 2400.
        DiaryEntry full = stored(yesterday, today - 1, 0);
        assertEquals("3 BMR 2400", full.type + " " + full.exercise.name + " " + full.exercise.kcal);
        DiaryEntry soFar = stored(today, System.currentTimeMillis(), 0);
        assertEquals(3, soFar.type);
        assertTrue(soFar.exercise.kcal == hours * 100 || soFar.exercise.kcal == (hours + 1) * 100);
        // Today's only card is that BMR row.
        assertEquals(Arrays.asList("BMR " + soFar.exercise.kcal + " kcal"), cards(controller.get()));

        // With the bmr doubled before resuming, yesterday still holds one row of 2400 because it
        // is written once a day, while today's single row is rewritten at 200 per hour rather than
        // duplicated.
        prefs.edit().putInt("bmr", 4800).commit();
        controller.pause().resume();
        Services.run();
        assertEquals(1, db.fetchEvents(yesterday, today - 1).size());
        assertEquals(2400, stored(yesterday, today - 1, 0).exercise.kcal);
        assertEquals(1, db.fetchEvents(today, System.currentTimeMillis()).size());
        long kcal = stored(today, System.currentTimeMillis(), 0).exercise.kcal;
        assertTrue(kcal == hours * 200 || kcal == (hours + 1) * 200);
    }

    @Test
    public void theMenuOpensTheDiarySectionsAndTheSettings() {
        // action_diary starts BaseActivity and action_settings starts SettingsActivity, and each
        // is read in turn from the recorded intents.
        DailyActivity daily = start();
        shadowOf(daily).clickMenuItem(R.id.action_diary);
        assertEquals(BaseActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
        shadowOf(daily).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(daily).getNextStartedActivity().getComponent().getClassName());
    }
}
