/*
 * Tests DiaryDatabase on the SQLite database that Robolectric provides. The tests cover a round
 * trip of every entry type (0 a meal with its items, 1 a weight, 2 to 4 exercise-style rows), a
 * table rebuild through DiaryDbHelper.onUpgrade, an update that mixes stored and new meal items,
 * and the per-day sums. The static builders are also used by DailyActivityTest to fill the diary,
 * so the meal note "12:30" they set shows up in the card texts expected there.
 */
package it.dm.fooddiary.db;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TreeSet;

import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Exercise;
import it.dm.fooddiary.model.Meal;
import it.dm.fooddiary.model.MealItem;
import it.dm.fooddiary.model.WeightRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DiaryDatabaseTest {

    private DiaryDatabase db;

    @Before
    public void open() {
        // open is chained, and its result is the handle that every test uses and that close
        // releases.
        db = new DiaryDatabase(RuntimeEnvironment.getApplication()).open();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Local time for a day and hour of one fixed month; clear() zeroes the minutes, seconds and
     * milliseconds, so equal arguments always give equal millis.
     */
    public static long at(int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2016, Calendar.MARCH, day, hour, 0);
        return c.getTimeInMillis();
    }

    /**
     * day is the time formatted as yyyy MM dd in the default zone, the form in which fetchDaySUM
     * reports each day.
     */
    static DiaryEntry entry(int type, long time) {
        DiaryEntry e = new DiaryEntry();
        e.type = type;
        e.timeMillis = time;
        e.day = new SimpleDateFormat("yyyy MM dd").format(time);
        return e;
    }

    /**
     * Type 0 entry with a fixed note; kcal is passed separately and need not equal the items' sum
     * (450 against 350 + 100 below), and the items keep the order given.
     */
    public static DiaryEntry meal(long time, String name, int kcal, MealItem... items) {
        DiaryEntry e = entry(0, time);
        e.meal = new Meal();
        e.meal.name = name;
        e.meal.note = "12:30";
        e.meal.kcal = kcal;
        for (MealItem i : items) e.meal.items.add(i);
        return e;
    }

    /**
     * grams is a float, so 1.5 reads back as "1.5" in the string comparisons.
     */
    public static MealItem item(String name, float grams, int kcal) {
        MealItem i = new MealItem();
        i.name = name;
        i.grams = grams;
        i.kcal = kcal;
        i.serving = "100 g";
        return i;
    }

    /**
     * Type 1 entry; its unit stays unset unless a test sets it.
     */
    public static DiaryEntry weight(long time, float kg) {
        DiaryEntry e = entry(1, time);
        e.weight = new WeightRecord();
        e.weight.value = kg;
        return e;
    }

    /**
     * Builds entries of types 2, 3 and 4 alike, each with a distance of 1200.
     */
    public static DiaryEntry exercise(int type, long time, String name, long kcal) {
        DiaryEntry e = entry(type, time);
        e.exercise = new Exercise();
        e.exercise.name = name;
        e.exercise.kcal = kcal;
        e.exercise.distance = 1200;
        return e;
    }

    @Test
    public void everyTypeComesBackWithItsFieldsAndAMealWithItsItems() {
        // addEvent returns the meal's id, which is later matched against the fetched entryId.
        long mealId = db.addEvent(meal(at(5, 12), "Lunch", 450, item("Pasta", 1.5f, 350), item("Apple", 1, 100)));
        DiaryEntry weight = weight(at(5, 7), 80.5f);
        weight.weight.unit = "KG";
        db.addEvent(weight);
        db.addEvent(exercise(2, at(5, 18), "Run", 300));
        db.addEvent(exercise(3, at(5, 23), "BMR", 1700));
        db.addEvent(exercise(4, at(5, 22), "Google Fit", 500));
        // This weight is on day 6, past the upper bound, and must not come back.
        db.addEvent(weight(at(6, 7), 81));

        // The upper bound is one millisecond before midnight of day 6.
        ArrayList<DiaryEntry> day = db.fetchEvents(at(5, 0), at(6, 0) - 1);
        // Five of the six rows fall on day 5, and they come back in time order: the weight at
        // 7:00, lunch at 12:00, then the exercises at 18:00, 22:00 and 23:00.
        assertEquals(5, day.size());
        assertEquals(80.5f, day.get(0).weight.value, 0);
        assertEquals("KG", day.get(0).weight.unit);
        DiaryEntry lunch = day.get(1);
        assertEquals(mealId, lunch.entryId);
        assertEquals("Lunch 12:30 450 2016 03 05", lunch.meal.name + " " + lunch.meal.note + " " + lunch.meal.kcal + " " + lunch.day);
        assertEquals(2, lunch.meal.items.size());
        MealItem pasta = lunch.meal.items.get(0);
        assertEquals("Pasta 1.5 350 100 g", pasta.name + " " + pasta.grams + " " + pasta.kcal + " " + pasta.serving);
        // A stored item reads back with a row id other than -1, and the update test relies on that
        // id staying the same.
        assertTrue(pasta.rowId != -1);
        assertEquals("Apple", lunch.meal.items.get(1).name);
        String rows = "";
        for (DiaryEntry e : day.subList(2, 5)) rows += e.type + " " + e.exercise.name + " " + e.exercise.kcal + " " + e.exercise.distance + "; ";
        // Time order, not insertion order: the 22:00 row of type 4 comes before the 23:00 BMR row
        // of type 3, although it was added after it.
        assertEquals("2 Run 300 1200; 4 Google Fit 500 1200; 3 BMR 1700 1200; ", rows);
    }

    @Test
    public void anUpgradeMakesBothTablesAnew() {
        db.addEvent(meal(at(5, 12), "Lunch", 350, item("Pasta", 1, 350)));
        // A separate helper works on the same database that db has open, as the missing day 5 meal
        // shows.
        DiaryDbHelper helper = new DiaryDbHelper(RuntimeEnvironment.getApplication());
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        helper.close();
        db.addEvent(meal(at(6, 12), "Dinner", 200, item("Rice", 1, 200)));
        assertEquals(0, db.fetchEvents(at(5, 0), at(5, 23)).size());
        assertEquals(1, ((DiaryEntry) db.fetchEvents(at(6, 0), at(6, 23)).get(0)).meal.items.size());
    }

    @Test
    public void anUpdateInsertsNewItemsAndUpdatesStoredOnes() {
        db.addEvent(meal(at(5, 12), "Lunch", 350, item("Pasta", 1, 350)));
        // The fetched entry is edited instead of a new one, so it keeps its entryId and the row id
        // of its item.
        DiaryEntry lunch = (DiaryEntry) db.fetchEvents(at(5, 0), at(5, 23)).get(0);
        lunch.meal.name = "Dinner";
        lunch.meal.kcal = 450;
        lunch.meal.items.get(0).name = "Rice";
        // Apple has no stored row yet and must be inserted, while Pasta's stored row is renamed to
        // Rice.
        lunch.meal.items.add(item("Apple", 1, 100));

        assertTrue(db.updateElement(lunch));
        ArrayList<DiaryEntry> day = db.fetchEvents(at(5, 0), at(5, 23));
        assertEquals(1, day.size());
        Meal stored = day.get(0).meal;
        assertEquals("Dinner 450", stored.name + " " + stored.kcal);
        assertEquals(2, stored.items.size());
        assertEquals("Rice", stored.items.get(0).name);
        // The row id is the same before and after, so the stored item was updated in place and not
        // deleted and added again.
        assertEquals(lunch.meal.items.get(0).rowId, stored.items.get(0).rowId);
        assertEquals("Apple", stored.items.get(1).name);
    }

    @Test
    public void daySumsAddKcalAndAverageWeightsByTypeAndDay() {
        db.addEvent(meal(at(5, 8), "Breakfast", 300));
        db.addEvent(meal(at(5, 12), "Lunch", 200));
        db.addEvent(weight(at(5, 7), 80));
        db.addEvent(weight(at(5, 20), 82));
        db.addEvent(exercise(2, at(5, 18), "Run", 150));
        db.addEvent(exercise(3, at(5, 23), "BMR", 1700));
        db.addEvent(exercise(4, at(5, 22), "Google Fit", 500));
        db.addEvent(meal(at(6, 12), "Lunch", 400));
        db.addEvent(meal(at(7, 12), "Lunch", 999));

        ArrayList<DiaryEntry> sums = db.fetchDaySUM(at(5, 0), at(7, 0) - 1);
        // A TreeSet sorts the rows, so the check does not depend on the order that fetchDaySUM
        // returns them in.
        TreeSet<String> got = new TreeSet<>();
        for (DiaryEntry e : sums) {
            got.add(e.day + " " + e.type + "=" + (e.type == 1 ? "" + e.weight.value : "" + (e.type == 0 ? e.meal.kcal : e.exercise.kcal)));
        }
        assertEquals(6, sums.size());
        // One row per day and type: the day 5 meals add up to 300 + 200 = 500, the weights average
        // (80 + 82) / 2 = 81.0, each exercise type keeps its single value, day 6 gives 400, and
        // the day 7 meal of 999 lies outside the range, which makes six rows.
        assertEquals("[2016 03 05 0=500, 2016 03 05 1=81.0, 2016 03 05 2=150, 2016 03 05 3=1700, "
                + "2016 03 05 4=500, 2016 03 06 0=400]", got.toString());
    }
}
