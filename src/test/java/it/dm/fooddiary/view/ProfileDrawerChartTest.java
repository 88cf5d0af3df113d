/*
 * Drives the diary's sections screen end to end under Robolectric: the profile form on first run,
 * the drawer rows with their titles, and the kcal and weight charts built from stored entries.
 * Each test starts a DailyActivity and then builds the BaseActivity it launched from that
 * activity's next started intent. The tests share the "fooddiary" preferences with the app, and
 * the static helpers are public so other tests can reuse the navigation. Every action that starts
 * work is followed by Services.run() before anything is asserted.
 */
package it.dm.fooddiary.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import it.dm.fooddiary.R;
import it.dm.fooddiary.Services;
import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Exercise;
import it.dm.fooddiary.model.Meal;
import it.dm.fooddiary.model.WeightRecord;
import it.dm.fooddiary.view.FragmentView.ChartFragment;
import it.dm.fooddiary.view.FragmentView.PDFFragment;
import it.dm.fooddiary.view.FragmentView.ProfileFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileDrawerChartTest {

    /**
     * The same preferences file the app reads; tests set the "first", "bmr" and "newHBEquation"
     * flags here before starting any activity, and read "bmr" and "first" back to check what a
     * save stored.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("fooddiary", Context.MODE_PRIVATE);

    /**
     * Runs both before and after each test, so nothing left in Services by one test reaches the
     * next.
     */
    @Before
    @After
    public void isolate() {
        Services.reset();
    }

    /** The diary's menu opens the sections; the diary pauses as the new screen comes up. */
    public static BaseActivity openSections(ActivityController<DailyActivity> daily) {
        // Clicking the menu item only records the started intent; the controller pauses the diary
        // by hand, and the sections activity is then built from that intent.
        shadowOf(daily.get()).clickMenuItem(R.id.action_diary);
        daily.pause();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class,
                shadowOf(daily.get()).getNextStartedActivity()).setup().get();
        Services.run();
        return base;
    }

    private static Fragment section(BaseActivity base) {
        return base.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    public static void pickRow(BaseActivity base, int row) {
        shadowOf((ListView) base.findViewById(R.id.navigation_drawer)).performItemClick(row);
        Services.run();
    }

    private static String title(BaseActivity base) {
        return ((Toolbar) base.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void firstRunProfileRefusesAnEmptyFieldThenSavesTheBmrAndCloses() {
        // Selects the original equation, which the expected BMR values below rely on.
        prefs.edit().putBoolean("newHBEquation", false).commit();
        // No menu click is needed: with "first" still unset, the diary launches the sections
        // screen by itself, so a next started intent is already there.
        ActivityController<DailyActivity> daily = Robolectric.buildActivity(DailyActivity.class).setup().pause();
        BaseActivity base = Robolectric.buildActivity(BaseActivity.class,
                shadowOf(daily.get()).getNextStartedActivity()).setup().get();
        Services.run();
        pickRow(base, 0); // every row opens the profile until it is saved
        assertTrue(section(base) instanceof ProfileFragment);

        ((EditText) base.findViewById(R.id.txtHeightUser)).setText("70");
        ((EditText) base.findViewById(R.id.txtAgeUser)).setText("30");
        base.findViewById(R.id.rdINCH).performClick();
        base.findViewById(R.id.rdPunds).performClick();
        base.findViewById(R.id.rdF).performClick();
        // With the weight still empty, saving must set the field error, keep "first" true and
        // leave the activity open.
        shadowOf(base).clickMenuItem(R.id.ok_button);
        EditText weight = base.findViewById(R.id.txtWeightUser);
        assertEquals("Required", weight.getError().toString());
        assertTrue(prefs.getBoolean("first", true));
        assertFalse(base.isFinishing());

        weight.setText("154");
        shadowOf(base).clickMenuItem(R.id.ok_button);
        // 154 lbs = 70 kg, 70 in = 177.8 cm: female, original equation
        assertEquals("1513", ((TextView) base.findViewById(R.id.txtBMR)).getText().toString());
        // The same number is stored as an int, which the diary's weight dialog later recomputes.
        assertEquals(1513, prefs.getInt("bmr", 0));
        assertFalse(prefs.getBoolean("first", true));
        assertTrue(base.isFinishing());

        // back on the diary, a new weight keeps the profile's units (176 lbs = 80 kg)
        daily.resume();
        daily.get().findViewById(R.id.menu_weight).performClick();
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.txtWeight).setText("176");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOkFood).performClick();
        // Only the weight changed, from 70 to 80 kg, so the stored BMR rises by 95, from 1513 to
        // 1608, with the inch, pound and female choices kept.
        assertEquals(1608, prefs.getInt("bmr", 0));

        // opened again, the profile shows what was saved
        base = openSections(daily);
        // Once the profile is saved, row 0 opens the charts, so the profile is now row 1.
        pickRow(base, 1);
        // Saved numbers come back formatted as floats, so 70 shows as "70.0".
        assertEquals("70.0", ((EditText) base.findViewById(R.id.txtHeightUser)).getText().toString());
        assertEquals("176.0", ((EditText) base.findViewById(R.id.txtWeightUser)).getText().toString());
        assertEquals("1608", ((TextView) base.findViewById(R.id.txtBMR)).getText().toString());
        assertTrue(((RadioButton) base.findViewById(R.id.rdINCH)).isChecked());
        assertTrue(((RadioButton) base.findViewById(R.id.rdPunds)).isChecked());
        assertTrue(((RadioButton) base.findViewById(R.id.rdF)).isChecked());
    }

    @Test
    public void drawerRowsOpenTheirSectionAndTitle() {
        // With "first" false the diary opens nothing on its own, so openSections reaches the
        // screen through the menu, and charts are the section it starts on.
        prefs.edit().putBoolean("first", false).commit();
        BaseActivity base = openSections(Robolectric.buildActivity(DailyActivity.class).setup());
        assertTrue(section(base) instanceof ChartFragment);
        assertEquals("Charts", title(base));
        pickRow(base, 1);
        assertTrue(section(base) instanceof ProfileFragment);
        assertEquals("Profile", title(base));
        pickRow(base, 2);
        assertTrue(section(base) instanceof PDFFragment);
        assertEquals("PDF export", title(base));
        pickRow(base, 0);
        assertTrue(section(base) instanceof ChartFragment);
        assertEquals("Charts", title(base));
    }

    /**
     * Builds an entry daysAgo days back at the given hour, with minutes and seconds kept from now;
     * the "yyyy MM dd" day key is taken from the same calendar, so both fields always name the
     * same day.
     */
    private static DiaryEntry entry(int type, int daysAgo, int hour) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -daysAgo);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        DiaryEntry e = new DiaryEntry();
        e.type = type;
        e.timeMillis = cal.getTimeInMillis();
        e.day = new SimpleDateFormat("yyyy MM dd").format(cal.getTime());
        return e;
    }

    /**
     * The two-digit day of month that the charts use as an x label.
     */
    private static String day(int daysAgo) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("dd").format(cal.getTime());
    }

    /** Each entry as "value@x". */
    private static String values(List<Entry> entries) {
        StringBuilder s = new StringBuilder();
        for (Entry e : entries)
            s.append(' ').append(e.getVal()).append('@').append(e.getXIndex());
        return s.toString().trim();
    }

    @Test
    public void chartsShowKcalAndWeightsOfTheChosenWindow() {
        // A fixed BMR of 2000 makes yesterday's spent kcal predictable: 2000 plus the 300 kcal run
        // is 2300.
        prefs.edit().putBoolean("first", false).putInt("bmr", 2000).commit();
        Context app = RuntimeEnvironment.getApplication();
        DiaryEntry meal = entry(0, 0, 0);
        meal.meal = new Meal();
        meal.meal.name = "Lunch";
        meal.meal.kcal = 600;
        DiaryEntry run = entry(2, 1, 12);
        run.exercise = new Exercise();
        run.exercise.name = "Run";
        run.exercise.kcal = 300;
        DiaryEntry weight = entry(1, 1, 1);
        weight.weight = new WeightRecord();
        weight.weight.value = 70.5f;
        // Ten days back falls outside the window shown first and inside the 15-day one.
        DiaryEntry older = entry(1, 10, 1);
        older.weight = new WeightRecord();
        older.weight.value = 72f;
        for (DiaryEntry e : Arrays.asList(meal, run, weight, older))
            DBService.addEvent(app, e);
        // the diary's onResume writes yesterday's full BMR row and today's share
        ActivityController<DailyActivity> daily = Robolectric.buildActivity(DailyActivity.class).setup();
        Services.run();
        BaseActivity base = openSections(daily);

        LineData line = ((LineChart) base.findViewById(R.id.chartKCal)).getData();
        // The x labels are yesterday and today, in that order, so index 0 is yesterday and index 1
        // is today.
        assertEquals(Arrays.asList(day(1), day(0)), line.getXVals());
        assertEquals("Kcal eaten", line.getDataSets().get(0).getLabel());
        assertEquals("600.0@1", values(line.getDataSets().get(0).getYVals()));
        List<Entry> spent = line.getDataSets().get(1).getYVals();
        assertEquals(2, spent.size());
        // Only yesterday's spent value is checked exactly; today's value depends on the time of
        // day, so just its x index is asserted.
        assertEquals("2300.0@0", values(spent.subList(0, 1)));
        assertEquals(1, spent.get(1).getXIndex());
        BarChart bars = base.findViewById(R.id.chartWeight2);
        // The first window shows only yesterday's 70.5; the 72 from ten days back is left out.
        assertEquals(Arrays.asList(day(1)), bars.getData().getXVals());
        assertEquals("70.5@0", values(bars.getData().getDataSets().get(0).getYVals()));

        TextView five = base.findViewById(R.id.txt5days), fifteen = base.findViewById(R.id.txt15days);
        // Choosing 15 days reloads the bars, which now hold both weights, oldest first, and marks
        // the chosen label bold and the other plain.
        fifteen.performClick();
        Services.run();
        BarDataSet weights = bars.getData().getDataSets().get(0);
        assertEquals("72.0@0 70.5@1", values(weights.getYVals()));
        assertEquals(Arrays.asList(day(10), day(1)), bars.getData().getXVals());
        assertSame(Typeface.DEFAULT_BOLD, fifteen.getTypeface());
        assertSame(Typeface.DEFAULT, five.getTypeface());

        // leaving the charts while a window still loads: the task waits behind this one
        final CountDownLatch leaving = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                leaving.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        base.findViewById(R.id.txt30days).performClick();
        Services.run();
        pickRow(base, 1);
        // Releasing the latch lets the late chart load finish; the assert checks that the profile
        // is still the section shown afterwards.
        leaving.countDown();
        Services.run();
        assertTrue(section(base) instanceof ProfileFragment);
    }
}
