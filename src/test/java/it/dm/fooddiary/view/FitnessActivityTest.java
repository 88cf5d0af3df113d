/*
 * Robolectric tests that open the fitness screen from the diary or directly, fill its form by hand
 * or through its help dialog, and check what the diary then shows. Each test starts from reset
 * services and preferences for an 80 kg user, and every kcal value the help dialog computes
 * depends on that weight. Services.run is called after each save or diary setup and before any
 * assertion on the diary's entries. The private helpers at the end find views in an activity,
 * dialog or view by id, read and type text, and run the main looper so that dialogs shown by
 * clicks appear.
 */
package it.dm.fooddiary.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import it.dm.fooddiary.R;
import it.dm.fooddiary.Services;
import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FitnessActivityTest {

    /**
     * Runs before each test so that no queued service work or earlier preference leaks in; "first"
     * set to false and an 80 kg weight in kg are what the kcal assertions below are computed from.
     */
    @Before
    public void knownUser() {
        Services.reset();
        prefs().putBoolean("first", false).putFloat("weight", 80f).putBoolean("kg", true).commit();
    }

    @Test
    public void theFabAddsAnEntryThatTheDiaryOfItsDayShows() {
        DailyActivity daily = diary();
        daily.findViewById(R.id.menu_fitness).performClick();
        FitnessActivity fitness = open(shadowOf(daily).getNextStartedActivity());

        // "many" is no number, so OK must neither close the screen nor start a service.
        type(fitness, R.id.txtKCal, "many");
        shadowOf(fitness).clickMenuItem(R.id.ok_button);
        assertFalse(fitness.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        type(fitness, R.id.txtKCal, "250");
        type(fitness, R.id.txtNote, "Swimming");
        type(fitness, R.id.txtDurata, "45");
        // The time button opens a date picker first; its positive button then opens the time
        // picker, so each step needs an idle before the latest dialog is read.
        fitness.findViewById(R.id.timeChange).performClick();
        idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months count from zero, so month 2 is March and the stored day reads "2016 03
        // 05".
        date.updateDate(2016, 2, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Calendar picked = new GregorianCalendar(2016, 2, 5, 10, 30);
        assertEquals(new SimpleDateFormat("HH:mm dd MMMM").format(picked.getTime()), text(fitness, R.id.txtDate));

        shadowOf(fitness).clickMenuItem(R.id.ok_button);
        assertTrue(fitness.isFinishing());
        Services.run();

        // Moving the diary to the entry's day and running the services loads that day, so the new
        // entry must be its only one.
        daily.datePicker.updateDate(2016, 2, 5);
        Services.run();
        assertEquals(1, daily.entries.size());
        DiaryEntry entry = (DiaryEntry) daily.entries.get(0);
        assertEquals(2, entry.type);
        assertEquals("2016 03 05", entry.day);
        assertEquals(picked.getTimeInMillis(), entry.timeMillis);
        // The minutes typed in txtDurata are stored as the exercise's distance.
        assertEquals(45, entry.exercise.distance);
        View card = row(daily, 0);
        assertEquals("250 kcal", text(card, R.id.dataKCal));
        assertEquals("Swimming", text(card, R.id.dataNote));
    }

    @Test
    public void aTapOnAFitnessEntryEditsIt() {
        DailyActivity daily = diary();
        // An entry of type 2 is a fitness entry; fitnessRows looks only for this type.
        DiaryEntry stored = new DiaryEntry();
        stored.type = 2;
        stored.timeMillis = System.currentTimeMillis();
        stored.exercise = new Exercise();
        stored.exercise.kcal = 300;
        stored.exercise.name = "Running";
        stored.exercise.distance = 40;
        DBService.addEvent(daily, stored);
        Services.run();

        // The diary may list entries of other types too, so the row is found by type, not assumed
        // to be at position 0.
        int position = fitnessRows(daily).get(0);
        row(daily, position).findViewById(R.id.container).performClick();
        idle();
        FitnessActivity fitness = open(shadowOf(daily).getNextStartedActivity());
        assertEquals("300", text(fitness, R.id.txtKCal));
        assertEquals("Running", text(fitness, R.id.txtNote));
        assertEquals("40", text(fitness, R.id.txtDurata));

        type(fitness, R.id.txtKCal, "320");
        shadowOf(fitness).clickMenuItem(R.id.ok_button);
        Services.run();
        ArrayList<Integer> rows = fitnessRows(daily);
        // Still one fitness row after OK: editing replaces the entry rather than adding a second
        // one.
        assertEquals(1, rows.size());
        assertEquals(320, ((DiaryEntry) daily.entries.get(rows.get(0))).exercise.kcal);
    }

    @Test
    public void theHelpDialogFillsTheFormFromAPickedActivity() {
        FitnessActivity fitness = open(new Intent(RuntimeEnvironment.getApplication(), FitnessActivity.class));
        Dialog dialog = help(fitness);
        ListView list = (ListView) dialog.findViewById(R.id.listFitness);
        // The help list holds 14 activities, and position 10 is Jogging, whose MET shows as 7.0
        // once picked.
        assertEquals(14, list.getAdapter().getCount());
        assertEquals("Jogging", ((TextView) list.getAdapter().getView(10, null, list)).getText().toString());

        list.performItemClick(null, 10, 10);
        assertEquals("7.0", text(dialog.findViewById(R.id.textMET)));
        int fab = fitness.getResources().getColor(R.color.fab);
        // Only the picked row gets the fab colour as background; an unpicked row such as 9 has
        // none.
        assertEquals(fab, ((ColorDrawable) list.getAdapter().getView(10, null, list).getBackground()).getColor());
        assertNull(list.getAdapter().getView(9, null, list).getBackground());

        // "half" is no number, so OK keeps the dialog open and leaves the form's kcal empty.
        type(dialog, R.id.txtTIME, "half");
        dialog.findViewById(R.id.btnOkFood).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("", text(fitness, R.id.txtKCal));

        type(dialog, R.id.txtTIME, "30");
        dialog.findViewById(R.id.btnOkFood).performClick();
        assertFalse(dialog.isShowing());
        // 7.0 MET x 80 kg x 30 / 60 gives 280.0, which is written into the form with the
        // activity's name and the minutes.
        assertEquals("280.0", text(fitness, R.id.txtKCal));
        assertEquals("Jogging", text(fitness, R.id.txtNote));
        assertEquals("30", text(fitness, R.id.txtDurata));

        // minutes typed before the pick count with the picked activity: 10 MET x 80 kg x 45 / 60
        dialog = help(fitness);
        type(dialog, R.id.txtTIME, "45");
        ((ListView) dialog.findViewById(R.id.listFitness)).performItemClick(null, 13, 13);
        dialog.findViewById(R.id.btnOkFood).performClick();
        assertEquals("600.0", text(fitness, R.id.txtKCal));
    }

    /**
     * 176 lbs stands for the 80 kg of setup, so both runs expect the same 600.0 (10 MET x 80 x 45
     * / 60).
     */
    @Test
    public void theKcalUseTheWeightInKgOrConvertedFromLbs() {
        FitnessActivity fitness = open(new Intent(RuntimeEnvironment.getApplication(), FitnessActivity.class));
        assertEquals("600.0", ropeJumping45Minutes(fitness));
        // The preferences change while the screen is already open, so the second result matches
        // only if the weight is read again when the help dialog computes.
        prefs().putFloat("weight", 176f).putBoolean("kg", false).commit();
        assertEquals("600.0", ropeJumping45Minutes(fitness));
    }

    /**
     * Picks position 13 before typing the minutes, the reverse of the order used in
     * theHelpDialogFillsTheFormFromAPickedActivity.
     */
    private static String ropeJumping45Minutes(FitnessActivity fitness) {
        Dialog dialog = help(fitness);
        ((ListView) dialog.findViewById(R.id.listFitness)).performItemClick(null, 13, 13);
        type(dialog, R.id.txtTIME, "45");
        dialog.findViewById(R.id.btnOkFood).performClick();
        return text(fitness, R.id.txtKCal);
    }

    private static android.content.SharedPreferences.Editor prefs() {
        // The same preference file the activities read; callers must commit the returned editor.
        return RuntimeEnvironment.getApplication().getSharedPreferences("fooddiary", Context.MODE_PRIVATE).edit();
    }

    private static DailyActivity diary() {
        // Services.run after setup lets the diary's first load finish before a test clicks or
        // reads entries.
        DailyActivity daily = Robolectric.setupActivity(DailyActivity.class);
        Services.run();
        return daily;
    }

    private static FitnessActivity open(Intent intent) {
        // Checks that the intent targets the fitness screen before building it, so a wrong start
        // fails here rather than later.
        assertEquals(FitnessActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FitnessActivity.class, intent).setup().get();
    }

    private static Dialog help(FitnessActivity fitness) {
        // The dialog is shown through the main looper, so idle runs before the latest dialog is
        // taken.
        fitness.findViewById(R.id.txtHelp).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static ArrayList<Integer> fitnessRows(DailyActivity daily) {
        ArrayList<Integer> rows = new ArrayList<>();
        for (int i = 0; i < daily.entries.size(); i++) {
            if (((DiaryEntry) daily.entries.get(i)).type == 2) rows.add(i);
        }
        return rows;
    }

    /**
     * A RecyclerView binds view holders only once measured and laid out, so without this fixed
     * 1080 x 1920 layout the holder lookup would return null.
     */
    private static View row(DailyActivity daily, int position) {
        RecyclerView list = daily.recyclerList;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void type(Object parent, int id, String s) {
        ((TextView) find(parent, id)).setText(s);
    }

    private static String text(Object parent, int id) {
        return text(find(parent, id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Dialogs and activities are checked first; anything else is cast to View and fails with
     * ClassCastException if it is not one.
     */
    private static View find(Object parent, int id) {
        if (parent instanceof Dialog) return ((Dialog) parent).findViewById(id);
        if (parent instanceof android.app.Activity) return ((android.app.Activity) parent).findViewById(id);
        return ((View) parent).findViewById(id);
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as dialogs posted by clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
