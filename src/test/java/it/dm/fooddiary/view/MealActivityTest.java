/*
 * Robolectric tests of the meal screen: food search and kcal of the add-food dialog, adding and
 * removing items, the date and time pickers, and saving new or edited meals that the diary then
 * shows. A local food server is started from FoodClientTest before each test and stopped after it,
 * so searches answer without the network. The diary's controller is kept in a field: newMeal sets
 * it, and open, ok, openStored and diaryCard use it, so newMeal must run first in each test. Saved
 * meals are checked both in the database, through storedMeal, and in the diary's cards. Search
 * answers come from other threads, so await polls while idling the main looper.
 */
package it.dm.fooddiary.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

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
import java.util.Calendar;
import java.util.Date;
import java.util.function.BooleanSupplier;

import it.dm.fooddiary.R;
import it.dm.fooddiary.Services;
import it.dm.fooddiary.db.DiaryDatabase;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.MealItem;

import static it.dm.fooddiary.database.FoodClientTest.startUsda;
import static it.dm.fooddiary.database.FoodClientTest.stopUsda;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MealActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private HttpServer usda;
    /**
     * Set by newMeal; null until then, and open, ok and diaryCard fail without it.
     */
    private ActivityController<DailyActivity> diary;

    @Before
    public void setUp() throws Exception {
        Services.reset();
        // Started anew for each test and stopped in tearDown, so no test reuses another's server.
        usda = startUsda();
        app.getSharedPreferences("fooddiary", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
    }

    @After
    public void tearDown() {
        stopUsda(usda);
    }

    @Test
    public void typingSuggestsFoodsAndThePickedOneGivesKcal() {
        Dialog dialog = click(newMeal().findViewById(R.id.btnAddFood));
        AutoCompleteTextView food = (AutoCompleteTextView) dialog.findViewById(R.id.txtFood);
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.prgSearch);
        // One letter leaves the progress bar invisible; "apple" shows it while the search runs.
        food.setText("a");
        assertEquals(View.INVISIBLE, progress.getVisibility());
        food.setText("apple");
        assertEquals(View.VISIBLE, progress.getVisibility());

        ListView suggestions = suggestions(food);
        assertEquals("Apples, raw, with skin", ((TextView) suggestions.getChildAt(0)).getText().toString());
        suggestions.performItemClick(suggestions.getChildAt(0), 0, 0);
        assertEquals("Apples, raw, with skin", food.getText().toString());
        TextView per100 = (TextView) dialog.findViewById(R.id.txtShowKCAL);
        // The per-100 g text arrives after a look-up on another thread, so the test waits until it
        // is filled.
        await(() -> per100.length() > 0);
        assertEquals("52 kcal for 100gr", per100.getText().toString());
        assertEquals(View.INVISIBLE, progress.getVisibility());

        type(dialog, R.id.txtQuantity, "150");
        // 52 kcal per 100 g x 150 g / 100 = 78.
        assertEquals("78", text(dialog, R.id.txtKCal));
    }

    @Test
    public void addAppendsTheItemAndRefusesAnEmptyName() {
        MealActivity meal = newMeal();
        Dialog dialog = click(meal.findViewById(R.id.btnAddFood));
        click(dialog.findViewById(R.id.btnOkFood));
        assertTrue(dialog.isShowing());
        // An empty food name sets an error on the name field, keeps the dialog open and adds
        // nothing.
        assertEquals(meal.getString(R.string.error_empty), ((TextView) dialog.findViewById(R.id.txtFood)).getError().toString());
        assertEquals(0, meal.meal.meal.items.size());

        type(dialog, R.id.txtFood, "Vegetable soup");
        type(dialog, R.id.txtQuantity, "300");
        type(dialog, R.id.txtKCal, "150");
        click(dialog.findViewById(R.id.btnOkFood));
        assertFalse(dialog.isShowing());
        assertEquals(1, meal.meal.meal.items.size());
        View row = ((RecyclerView) meal.findViewById(R.id.listFoods)).getChildAt(0);
        assertEquals("Vegetable soup", text(row, R.id.lblFoodName));
        assertEquals("150", text(row, R.id.lblFoodKCal));
        // The row shows the quantity as a decimal followed by " x ".
        assertEquals("300.0 x ", text(row, R.id.lblFoodWeight));
    }

    @Test
    public void longPressAsksAndOnYesRemovesTheStoredItem() {
        MealActivity meal = openStored();
        RecyclerView list = (RecyclerView) meal.findViewById(R.id.listFoods);
        list.getChildAt(0).performLongClick();
        // The negative answer keeps both items; the positive one removes the first, Bread, leaving
        // Milk.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, meal.meal.meal.items.size());

        list.getChildAt(0).performLongClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.getChildCount());
        assertEquals("Milk", text(list.getChildAt(0), R.id.lblFoodName));
        // The removal reaches the database only after the services run.
        Services.run();
        ArrayList<MealItem> items = storedMeal().meal.items;
        assertEquals(1, items.size());
        assertEquals("Milk", items.get(0).name);
    }

    @Test
    public void timeButtonPicksTheTimeThatShowsAndIsSaved() {
        MealActivity meal = newMeal();
        DatePickerDialog date = (DatePickerDialog) click(meal.findViewById(R.id.timeChange));
        date.updateDate(2024, Calendar.JANUARY, 15);
        TimePickerDialog time = (TimePickerDialog) click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        time.updateTime(8, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // getInstance carries the current seconds and milliseconds, so both are zeroed to match
        // the stored time of exactly 08:30.
        Calendar picked = Calendar.getInstance();
        picked.set(2024, Calendar.JANUARY, 15, 8, 30, 0);
        picked.set(Calendar.MILLISECOND, 0);
        assertEquals(new SimpleDateFormat("HH:mm dd MMMM").format(picked.getTime()), text(meal, R.id.txtDate));

        type(meal, R.id.txtMealN, "Breakfast");
        ok(meal);
        DiaryEntry stored = storedMeal();
        assertEquals(picked.getTimeInMillis(), stored.timeMillis);
        // January is month 0, stored as "01" in the day.
        assertEquals("2024 01 15", stored.day);
    }

    @Test
    public void okSavesANewMealThatTheDiaryShows() {
        MealActivity meal = newMeal();
        type(meal, R.id.txtMealN, "Lunch");
        type(meal, R.id.txtNote, "at work");
        addFood(meal, "Pasta", "200", "316");
        addFood(meal, "Apple", "150", "78");
        ok(meal);

        DiaryEntry stored = storedMeal();
        assertEquals(0, stored.type);
        assertEquals("Lunch", stored.meal.name);
        assertEquals("at work", stored.meal.note);
        // The meal's kcal is the sum of its items: 316 + 78 = 394.
        assertEquals(394, stored.meal.kcal);
        // With no time picked, the meal is stored under today's day.
        assertEquals(new SimpleDateFormat("yyyy MM dd").format(new Date()), stored.day);
        assertEquals("Pasta", stored.meal.items.get(0).name);
        assertEquals(78, stored.meal.items.get(1).kcal);
        assertEquals("Pasta, Apple", text(diaryCard("Lunch"), R.id.dataMealList));
    }

    @Test
    public void okUpdatesTheEditedMeal() {
        MealActivity meal = openStored();
        type(meal, R.id.txtMealN, "Big breakfast");
        addFood(meal, "Egg", "60", "86");
        ok(meal);

        DiaryEntry stored = storedMeal();
        assertEquals("Big breakfast", stored.meal.name);
        // 130 + 60 from the stored breakfast plus 86 for the egg gives 276.
        assertEquals(276, stored.meal.kcal);
        assertEquals(3, stored.meal.items.size());
        assertEquals("Bread, Milk, Egg", text(diaryCard("Big breakfast"), R.id.dataMealList));
    }

    @Test
    public void kcalCallbackAndQuantityWatcherArithmetic() {
        MealActivity meal = newMeal();
        Dialog dialog = click(meal.findViewById(R.id.btnAddFood));
        ProgressBar progress = (ProgressBar) dialog.findViewById(R.id.prgSearch);
        progress.setVisibility(View.VISIBLE);
        // Built directly with only the progress bar and the per-100 g label, so the callback's
        // effect on the open dialog can be driven without a search.
        KcalCallback callback = new KcalCallback(new FoodItemClickListener(meal, null, progress,
                (TextView) dialog.findViewById(R.id.txtShowKCAL), null));

        callback.onSuccess("52 kcal for 100gr", "52");
        assertEquals(View.INVISIBLE, progress.getVisibility());
        type(dialog, R.id.txtQuantity, "36");
        // 52 x 36 / 100 = 18.72, shown as "18": the fraction is dropped, not rounded.
        assertEquals("18", text(dialog, R.id.txtKCal));
        // A quantity that is no number makes the kcal unknown: later quantities leave typed kcal.
        type(dialog, R.id.txtQuantity, ".");
        type(dialog, R.id.txtKCal, "99");
        type(dialog, R.id.txtQuantity, "100");
        assertEquals("99", text(dialog, R.id.txtKCal));

        // So does a per-100 g value that is no number, and a failed look-up.
        callback.onSuccess("n/a", "n/a");
        type(dialog, R.id.txtQuantity, "200");
        callback.onSuccess("52 kcal for 100gr", "52");
        callback.onError(null);
        type(dialog, R.id.txtQuantity, "300");
        assertEquals("99", text(dialog, R.id.txtKCal));
    }

    /** The diary's food button opens the meal screen. */
    private MealActivity newMeal() {
        // Services.run lets the diary's first load finish before its food button is clicked.
        diary = Robolectric.buildActivity(DailyActivity.class).setup();
        Services.run();
        click(diary.get().findViewById(R.id.menu_food));
        return open();
    }

    /** The screen the diary started comes up; the diary goes to the background. */
    private MealActivity open() {
        // Takes the intent the diary started last; the diary is then paused and stopped so that ok
        // can restart and resume it as a return from the meal screen would.
        Intent next = shadowOf(diary.get()).getNextStartedActivity();
        diary.pause().stop();
        return Robolectric.buildActivity(MealActivity.class, next).setup().get();
    }

    /** OK closes the meal screen and the diary comes back while the service stores the meal. */
    private void ok(MealActivity meal) {
        shadowOf(meal).clickMenuItem(R.id.ok_button);
        assertTrue(meal.isFinishing());
        // The diary comes back before Services.run, so the stored meal can reach its cards.
        diary.restart().resume();
        Services.run();
    }

    /** A meal saved today, opened again by a tap on its card in the diary. */
    private MealActivity openStored() {
        // Breakfast with Bread (50 g, 130 kcal) and Milk (100 g, 60 kcal) is saved first; the
        // tests that open it rely on these two items and their order.
        MealActivity first = newMeal();
        type(first, R.id.txtMealN, "Breakfast");
        addFood(first, "Bread", "50", "130");
        addFood(first, "Milk", "100", "60");
        ok(first);
        click(diaryCard("Breakfast"));
        return open();
    }

    private static void addFood(MealActivity meal, String name, String grams, String kcal) {
        Dialog dialog = click(meal.findViewById(R.id.btnAddFood));
        type(dialog, R.id.txtFood, name);
        type(dialog, R.id.txtQuantity, grams);
        type(dialog, R.id.txtKCal, kcal);
        click(dialog.findViewById(R.id.btnOkFood));
    }

    private View diaryCard(String mealName) {
        // Only cards the list currently holds as children are searched, matched by the meal name
        // they show.
        RecyclerView list = (RecyclerView) diary.get().findViewById(R.id.scrollableview);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (mealName.equals(text(list.getChildAt(i), R.id.dateMeal))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card of " + mealName);
    }

    /** The one meal stored. */
    private DiaryEntry storedMeal() {
        DiaryDatabase db = new DiaryDatabase(app).open();
        // 0 to Long.MAX_VALUE covers every stored time.
        ArrayList<DiaryEntry> entries = db.fetchEvents(0, Long.MAX_VALUE);
        db.close();
        // Keeps only meals (type 0) and asserts exactly one, so a duplicate save would fail here.
        entries.removeIf(e -> e.type != 0);
        assertEquals(1, entries.size());
        return entries.get(0);
    }

    /** The suggestions, once the search answers. */
    private static ListView suggestions(AutoCompleteTextView field) {
        // Waits until the search has filled the adapter before asking for the drop-down.
        await(() -> field.getAdapter().getCount() > 0);
        // Robolectric gives the dialog no visible window, so the field can't open its drop-down.
        field.showDropDown();
        idle();
        // The drop-down is the latest list popup Robolectric has seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
    }

    private static void answer(int button) {
        // Clicks one button of the latest confirmation, such as the one a long press opens.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /**
     * A view is used as it is; a dialog or an activity is searched from its window's decor view,
     * and any other type fails with ClassCastException.
     */
    private static View root(Object screen) {
        return screen instanceof View ? (View) screen : screen instanceof Dialog
                ? ((Dialog) screen).getWindow().getDecorView() : ((Activity) screen).getWindow().getDecorView();
    }

    private static void type(Object screen, int id, String text) {
        ((TextView) root(screen).findViewById(id)).setText(text);
    }

    private static String text(Object screen, int id) {
        return ((TextView) root(screen).findViewById(id)).getText().toString();
    }

    /** Clicks and lets the main looper run; returns the dialog shown last. */
    private static Dialog click(View view) {
        view.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as dialogs or results posted from other
        // threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Volley and the suggestion filter answer from their own threads through the main looper. */
    private static void await(BooleanSupplier done) {
        // Polls at most 400 times every 25 ms, about 10 seconds, idling each time so posted
        // answers are delivered; the final assertion fails if the condition never holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
