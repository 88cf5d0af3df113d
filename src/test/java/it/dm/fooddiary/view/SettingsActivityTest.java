/*
 * Tests the settings screen, reached from the diary's menu as a user would: database backup with
 * its storage permission and failure paths, restore from a file chosen in the file picker, the
 * equation toggle and the info screen. Confirmations and results are read from the latest dialog's
 * txtDialog text, and buttons are tapped there. Backup and restore work finishes inside
 * Services.run(), so each assert on the outcome comes after that call.
 */
package it.dm.fooddiary.view;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;


import com.nononsenseapps.filepicker.FilePickerFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import it.dm.fooddiary.R;
import it.dm.fooddiary.Services;
import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Meal;
import it.dm.fooddiary.view.FragmentView.FilePicker;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Backups are written into this folder on external storage; one test puts a plain file at this
     * path to make the backup fail.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Food Diary");

    /**
     * Runs both before and after each test, so state held by Services does not carry over from one
     * test to the next.
     */
    @Before
    @After
    public void isolate() {
        Services.reset();
    }

    @Test
    public void backupCopiesTheDatabaseIntoTheAppFolder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.btnExport).performClick();
        assertEquals("Back up the database now?", dialogText());
        tap(R.id.btnYesDialog);
        Services.run();

        assertEquals("Backup done.", dialogText());
        // Exactly one copy is expected, named "Backup" plus digits with the .fddb extension, byte
        // for byte the same as the app's database file.
        File[] copies = folder.listFiles();
        assertEquals(1, copies.length);
        assertTrue(copies[0].getName().matches("Backup\\d+\\.fddb"));
        assertArrayEquals(Files.readAllBytes(app.getDatabasePath("mydatabase.db").toPath()),
                Files.readAllBytes(copies[0].toPath()));
    }

    @Test
    public void backupAsksForStorageFirstAndReportsAFailure() throws Exception {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.btnExport).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Lets queued main-thread work run before the next click.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(folder.createNewFile()); // a file where the app's folder goes: no copy can be written there
        settings.findViewById(R.id.btnExport).performClick();
        tap(R.id.btnYesDialog);
        Services.run();
        assertEquals("Backup failed.", dialogText());
    }

    @Test
    public void restoreReplacesTheDatabaseWithThePickedFile() throws Exception {
        // The copy is taken after Breakfast and before Snack, so after the restore the diary must
        // show Breakfast but not Snack.
        addMeal("Breakfast");
        File backup = new File(Environment.getExternalStorageDirectory(), "picked.fddb");
        Files.copy(app.getDatabasePath("mydatabase.db").toPath(), backup.toPath());
        addMeal("Snack");
        SettingsActivity settings = openSettings();

        settings.findViewById(R.id.btnRestore).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        // The picker runs as its own activity; its result code and intent are handed back to
        // settings by hand, which then asks for confirmation.
        FilePicker picker = Robolectric.buildActivity(FilePicker.class, pick.intent).setup().get();
        FilePickerFragment files = (FilePickerFragment) picker.getSupportFragmentManager().findFragmentByTag("filepicker_fragment");
        picker.onFilePicked(files.toUri(backup));
        shadowOf(settings).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(app.getString(R.string.areusuredb), dialogText());
        tap(R.id.btnYesDialog);
        Services.run();
        assertEquals("Restore done.", dialogText());

        // A fresh diary reads the restored database, and its visible texts are searched for the
        // meal names.
        DailyActivity diary = Robolectric.setupActivity(DailyActivity.class);
        Services.run();
        String shown = texts(diary.findViewById(R.id.scrollableview));
        assertTrue(shown, shown.contains("Breakfast"));
        assertFalse(shown, shown.contains("Snack"));
    }

    @Test
    public void theEquationRowFlipsTheSettingAndItsCheckbox() {
        SettingsActivity settings = openSettings();
        CheckBox box = (CheckBox) settings.findViewById(R.id.chkNewEq);
        // The setting is checked when the screen first opens; each click on the row flips both the
        // checkbox and the stored "newHBEquation" flag.
        assertTrue(box.isChecked());

        settings.findViewById(R.id.btnUseHBNewEQ).performClick();
        assertFalse(box.isChecked());
        assertFalse(app.getSharedPreferences("fooddiary", 0).getBoolean("newHBEquation", true));
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.btnUseHBNewEQ).performClick();
        assertTrue(box.isChecked());
        assertTrue(app.getSharedPreferences("fooddiary", 0).getBoolean("newHBEquation", false));
    }

    @Test
    public void infoOpensTheInfoScreen() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.btnInfo).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        assertTrue(texts(info.getWindow().getDecorView()).contains(app.getString(R.string.info_text)));
    }

    /** From the diary's menu, the diary paused behind as on a device. */
    private SettingsActivity openSettings() {
        app.getSharedPreferences("fooddiary", 0).edit().putBoolean("first", false).commit();
        ActivityController<DailyActivity> daily = Robolectric.buildActivity(DailyActivity.class).setup();
        Services.run();
        shadowOf(daily.get()).clickMenuItem(R.id.action_settings);
        Intent next = shadowOf(daily.get()).getNextStartedActivity();
        daily.pause().stop();
        return Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
    }

    /**
     * Fails unless the latest dialog is still showing, so a closed dialog's text is never checked.
     */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.txtDialog)).getText().toString();
    }

    public static void tap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /**
     * Gathers the text of every TextView under the view, depth first, one per line; a view that is
     * neither a TextView nor a ViewGroup adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /**
     * Stores a meal stamped now, with its day key in the same "yyyy MM dd" format the chart test
     * uses, and runs Services so the write finishes before the next step.
     */
    private void addMeal(String name) {
        DiaryEntry entry = new DiaryEntry();
        entry.meal = new Meal();
        entry.meal.name = name;
        entry.timeMillis = System.currentTimeMillis();
        entry.day = new java.text.SimpleDateFormat("yyyy MM dd").format(entry.timeMillis);
        DBService.addEvent(app, entry);
        Services.run();
    }
}
