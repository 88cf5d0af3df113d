/*
 * Drives the Fit sync end to end under Robolectric, with FitHistory as the source of calorie and
 * session data. The settings screen turns sync on and off through GoogleFitSync. With sync on,
 * resuming DailyActivity writes type 4 calorie rows for yesterday and today in place of today's
 * type 3 BMR row. A broadcast to the receiver writes session dumps into a folder on external
 * storage. A consent result sent to a recreated GoogleFitSync turns sync on. Each test starts with
 * a known user whose bmr is 2400, an empty FitHistory and the UTC zone, and it pumps the services
 * and threads with Services.run until the expected rows appear.
 */
package it.dm.fooddiary.googlefit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.fitness.FitHistory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import it.dm.fooddiary.R;
import it.dm.fooddiary.Services;
import it.dm.fooddiary.db.DiaryDatabase;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.view.DailyActivity;
import it.dm.fooddiary.view.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoogleFitTest {
    /**
     * The zone in force before the test, restored in tearDown because setUp changes the JVM-wide
     * default.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Services.reset();
        // Fit buckets are 24 h long: a zone without daylight saving keeps them on the days.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // FitHistory keeps its data in static state, so it is emptied before each test.
        FitHistory.clear();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        // "first" set to false keeps DailyActivity open, and a bmr of 2400 gives it BMR rows to
        // write.
        prefs.edit().putBoolean("first", false).putInt("bmr", 2400).commit();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /**
     * Midnight daysAgo days before today in the default zone, which setUp sets to UTC.
     */
    private static long midnight(int daysAgo) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -daysAgo);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /** The kcal of the day's rows of the type, in time order. */
    private List<Long> rows(int daysAgo, int type) {
        DiaryDatabase db = new DiaryDatabase(app).open();
        List<Long> kcal = new ArrayList<Long>();
        // 86399999 ms is one day less one millisecond, so the range covers exactly that day.
        for (Object e : db.fetchEventsBMRgFIT(midnight(daysAgo), midnight(daysAgo) + 86399999L, type)) {
            kcal.add(((DiaryEntry) e).exercise.kcal);
        }
        db.close();
        return kcal;
    }

    /** Runs the services until the day holds the given number of rows of the type (bounded). */
    private List<Long> awaitRows(int daysAgo, int type, int count) {
        // At most 50 rounds, each lasting at least 150 ms because of the five 30 ms quiet passes
        // in Services.run; the extra run after the count matches lets any last posted work finish
        // before the rows are read.
        for (int i = 0; i < 50 && rows(daysAgo, type).size() != count; i++) {
            Services.run();
        }
        Services.run();
        return rows(daysAgo, type);
    }

    @Test
    public void theSettingsButtonTurnsSyncOnAndOff() {
        DailyActivity daily = Robolectric.setupActivity(DailyActivity.class);
        // Sync starts off, so the first resume writes today's type 3 BMR row.
        Services.run();
        assertEquals(1, rows(0, 3).size());

        // The menu item starts SettingsActivity and its Fit button starts GoogleFitSync; each
        // recorded intent is replayed to build the next screen.
        shadowOf(daily).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(daily).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.btnGfit).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        GoogleFitSync sync = Robolectric.buildActivity(GoogleFitSync.class, next).setup().get();
        Button button = (Button) sync.findViewById(R.id.btnGfitTrig);

        // With sync off, the button turns it on: "gfit" becomes true, the label switches to the
        // turn-off text, and today's BMR row is removed while yesterday's stays.
        button.performClick();
        Services.run();
        assertTrue(prefs.getBoolean("gfit", false));
        assertEquals(app.getString(R.string.settings_gfitout), button.getText().toString());
        assertEquals(0, rows(0, 3).size());
        assertEquals(1, rows(1, 3).size());

        // Reopened with sync on, the screen offers to turn it off.
        button = (Button) Robolectric.buildActivity(GoogleFitSync.class, next).setup().get()
                .findViewById(R.id.btnGfitTrig);
        // A fresh GoogleFitSync takes its label from the stored preference.
        assertEquals(app.getString(R.string.settings_gfitout), button.getText().toString());
        // A second press turns sync off and brings back the turn-on label.
        button.performClick();
        Services.run();
        assertFalse(prefs.getBoolean("gfit", true));
        assertEquals(app.getString(R.string.settings_gfit), button.getText().toString());
    }

    @Test
    public void resumingSyncsYesterdayOnceAndUpdatesToday() {
        prefs.edit().putBoolean("gfit", true).commit();
        // 43200000 ms is 12 hours, so this puts 300 kcal at noon yesterday and 120 kcal at today's
        // midnight.
        FitHistory.addCalories(midnight(1) + 43200000L, 300f);
        FitHistory.addCalories(midnight(0), 120f);
        ActivityController<DailyActivity> controller = Robolectric.buildActivity(DailyActivity.class).setup();

        // awaitRows polls until today holds one type 4 row; yesterday's row is then checked as
        // well, and no BMR row exists for today while sync is on.
        assertEquals(Arrays.asList(120L), awaitRows(0, 4, 1));
        assertEquals(Arrays.asList(300L), rows(1, 4));
        assertTrue(rows(0, 3).isEmpty());
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.scrollableview);
        assertEquals(1, list.getAdapter().getItemCount());
        // Measuring and laying out the list creates the child views that are read below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The Fit card shows its kcal, with the googlesync string as its title.
        assertEquals("120 kcal", ((TextView) list.getChildAt(0).findViewById(R.id.dateBMR)).getText().toString());
        assertEquals(app.getString(R.string.googlesync),
                ((TextView) list.getChildAt(0).findViewById(R.id.txtBMR)).getText().toString());

        // New calories for both days: today should rise from 120 to 200, and yesterday, which has
        // already been synced, should stay at 300.
        FitHistory.addCalories(midnight(1) + 43200000L, 50f);
        FitHistory.addCalories(midnight(0), 80f);
        // pause followed by resume runs the sync again.
        controller.pause().resume();
        // Polls until today's single row reads 200, which shows the row was replaced rather than a
        // second one added.
        for (int i = 0; i < 50 && !rows(0, 4).equals(Arrays.asList(200L)); i++) {
            Services.run();
        }
        assertEquals(Arrays.asList(200L), rows(0, 4));
        assertEquals(Arrays.asList(300L), rows(1, 4));
    }

    @Test
    public void theBroadcastDumpsTheLastSessions() throws Exception {
        long now = System.currentTimeMillis();
        // Ten sessions, dumped one after another within a few milliseconds.
        for (int i = 1; i <= 10; i++) {
            // Session i starts i hours ago (3600000 ms each) and lasts 10 minutes (600000 ms),
            // with 55 kcal recorded 5 minutes (300000 ms) in.
            FitHistory.addSession("run" + i, now - i * 3600000L, now - i * 3600000L + 600000L);
            FitHistory.addCalories(now - i * 3600000L + 300000L, 55f);
        }
        // An older session from 15 to 14 hours back with no calories, making eleven sessions in
        // all, while only ten DataSet dumps are expected.
        FitHistory.addSession("old", now - 15 * 3600000L, now - 14 * 3600000L);
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name));
        // The folder is named after the app and must not exist yet, so every file found later came
        // from this broadcast.
        assertFalse(folder.exists());

        app.sendBroadcast(new Intent("it.dm.fooddiary.googlefit.Receiver"));
        // the sessions are read and dumped on their own thread: wait for the 11 files (bounded)
        for (int i = 0; i < 50 && (!folder.exists() || folder.list().length < 11); i++) {
            Services.run();
        }

        int dumps = 0;
        int intents = 0;
        // Each file is classified by its opening text: a DataSet dump must contain the 55.0 value,
        // and an Intent dump holds the received intent.
        for (File f : folder.listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            if (text.startsWith("DataSet{")) {
                dumps++;
                assertTrue(text, text.contains("Value: 55.0"));
            } else if (text.startsWith("Intent {")) {
                intents++;
            }
        }
        // Ten DataSet files and one Intent file, which are the eleven files the wait above
        // expects.
        assertEquals(10, dumps);
        assertEquals(1, intents);
    }

    @Test
    public void consentReturningToARecreatedScreenTurnsSyncOn() {
        // recreate() destroys and rebuilds the activity, so the result arrives at a new instance
        // that must still turn sync on.
        GoogleFitSync sync = Robolectric.buildActivity(GoogleFitSync.class).setup().recreate().get();
        // -1 is Activity.RESULT_OK, and no data intent is passed.
        sync.onActivityResult(1, -1, null);
        Services.run();
        assertTrue(prefs.getBoolean("gfit", false));
        assertEquals(app.getString(R.string.settings_gfitout),
                ((Button) sync.findViewById(R.id.btnGfitTrig)).getText().toString());
    }
}
