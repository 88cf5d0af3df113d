/*
 * Runs the food diary's database work in a background service and reports results through the
 * shared event bus instead of return values. Callers use the static helpers, which pack an action
 * string and any extras into an Intent and start the service. Each intent then reaches
 * onHandleIntent, which opens DiaryDatabase, reads or writes, closes it, and posts a typed object:
 * a fresh BaseStats after a change, lists of entries or days, PageData for reports, or WeightGoal
 * for backup and restore results. It also keeps basal metabolic rate entries current using
 * SharedPreferences, and collects entries to hand to GoogleFitService.
 */
package it.dm.fooddiary.db;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.util.Log;

import it.dm.fooddiary.MyApplication;
import it.dm.fooddiary.R;
import it.dm.fooddiary.googlefit.GoogleFitService;
import it.dm.fooddiary.model.BaseStats;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Exercise;
import it.dm.fooddiary.model.MealItem;
import it.dm.fooddiary.model.WeightGoal;
import it.dm.fooddiary.pdf.PageData;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * IntentService queues every started intent and runs onHandleIntent for them one at a time on a
 * single worker thread, so the branches below never run concurrently within one instance.
 */
public class DBService extends IntentService {

    /**
     * Replaced with a new DiaryDatabase at the start of each handled intent; every branch that
     * uses it pairs open with close inside the same call.
     */
    private DiaryDatabase db;

    public DBService() {
        super("DBService");
    }

    /**
     * Registers on the app-wide bus for the lifetime of the service instance, which ends once the
     * queued intents are done.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        MyApplication.eventBus.register(this);
    }

    /**
     * Unregisters so the bus drops its reference to this destroyed service.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.eventBus.unregister(this);
    }

    /**
     * Subscribers tell results apart by the posted object's type, so several actions can post the
     * same type: three post an ArrayList of DiaryEntry, two post an ArrayList of String, and four
     * post a bare BaseStats as a change notice.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Built before the null check, but only opened inside a branch that needs it; the backup
        // and restore branches go through DiaryDbHelper instead.
        db = new DiaryDatabase(this);

        if (intent != null) {
            final String action = intent.getAction();
            // The entry arrives as a Serializable extra under OBJ, set by addEvent below.
            if (ACTION_ADD.equals(action)) {
                try {
                    db.open();
                    DiaryEntry entry = (DiaryEntry) intent.getSerializableExtra(OBJ);
                    db.addEvent(entry);
                    db.close();

                    // The empty BaseStats carries no data here; posting it signals listeners that
                    // diary contents changed and totals should be reloaded.
                    BaseStats stats = new BaseStats();
                    MyApplication.eventBus.post(stats);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (ACTION_GETS.equals(action)) {
                // Builds today's bounds as text and parses it back; Calendar.MONTH is zero-based,
                // hence the plus one, so the fifth month becomes "5" in the day-month-year part.
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");
                try {
                    Date dateS = simpleDateFormat.parse("00:00:00-"
                            + cal.get(Calendar.DAY_OF_MONTH) +
                            "-" + (cal.get(Calendar.MONTH) + 1) + "-" +
                            cal.get(Calendar.YEAR));

                    Date dateE = simpleDateFormat.parse("23:59:59-"
                            + cal.get(Calendar.DAY_OF_MONTH) +
                            "-" + (cal.get(Calendar.MONTH) + 1) + "-" +
                            cal.get(Calendar.YEAR));

                    db.open();
                    ArrayList<DiaryEntry> results = db.fetchEvents(dateS.getTime(), dateE.getTime());
                    db.close();

                    // A null result posts nothing, so subscribers get no reply for this request.
                    if (results != null)
                        MyApplication.eventBus.post(results);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (ACTION_REMOVE.equals(action)) {
                try {
                    DiaryEntry entry = (DiaryEntry) intent.getSerializableExtra(OBJ);
                    db.open();
                    db.deleteElement(entry);
                    db.close();

                    BaseStats stats = new BaseStats();
                    MyApplication.eventBus.post(stats);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (ACTION_UPDATE.equals(action)) {
                try {
                    DiaryEntry entry = (DiaryEntry) intent.getSerializableExtra(OBJ);
                    db.open();
                    db.updateElement(entry);
                    db.close();

                    BaseStats stats = new BaseStats();
                    MyApplication.eventBus.post(stats);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (ACTION_REMOVEFOOD.equals(action)) {
                try {

                    MealItem mealItem = (MealItem) intent.getSerializableExtra(OBJ);
                    db.open();
                    db.deleteElementFood(mealItem);
                    db.close();
                    BaseStats stats = new BaseStats();
                    MyApplication.eventBus.post(stats);

                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (ACTION_GETDAY.equals(action)) {
                try {
                    // Minus one is the default when the extra is absent; if either bound is still
                    // minus one, the branch does no query and posts nothing.
                    long start = intent.getLongExtra(START, -1);
                    long end = intent.getLongExtra(END, -1);
                    if (start != -1 && end != -1) {
                        db.open();
                        ArrayList<DiaryEntry> results = db.fetchEvents(start, end);
                        db.close();
                        if (results != null)
                            MyApplication.eventBus.post(results);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (ACTION_GETCHART.equals(action)) {
                try {
                    // Same bounds handling as the single-day query, but fetchDaySUM is used, so
                    // the posted list holds the per-day summaries that feed the chart.
                    long start = intent.getLongExtra(START, -1);
                    long end = intent.getLongExtra(END, -1);
                    if (start != -1 && end != -1) {
                        db.open();
                        ArrayList<DiaryEntry> results = db.fetchDaySUM(start, end);
                        db.close();
                        if (results != null)
                            MyApplication.eventBus.post(results);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (ACTION_BACKUP.equals(action)) {
                try {
                    // The backup works on the database file through the helper and never opens the
                    // db field.
                    DiaryDbHelper dbHelper = new DiaryDbHelper(this);
                    dbHelper.backupDatabase(this);
                    // WeightGoal serves here only as a result carrier: operation 0 marks backup
                    // and 1 marks restore, and success reports whether an IOException was thrown.
                    WeightGoal wg = new WeightGoal();
                    wg.success = true;
                    wg.operation = 0;
                    MyApplication.eventBus.post(wg);
                } catch (IOException e) {
                    Log.e("DB error", "error backup " + e);
                    WeightGoal wg = new WeightGoal();
                    wg.operation = 0;
                    wg.success = false;
                    MyApplication.eventBus.post(wg);
                }
            } else if (ACTION_RESTORE.equals(action)) {
                try {
                    DiaryDbHelper dbHelper = new DiaryDbHelper(this);
                    // The restore source path comes from the OBJ extra, which restoreDB sets as a
                    // String.
                    dbHelper.restoreDatabase(this, intent.getStringExtra(OBJ));
                    WeightGoal wg = new WeightGoal();
                    wg.success = true;
                    wg.operation = 1;
                    MyApplication.eventBus.post(wg);
                } catch (IOException e) {
                    Log.e("DB error", "error restore " + e);
                    WeightGoal wg = new WeightGoal();
                    wg.success = false;
                    wg.operation = 1;
                    MyApplication.eventBus.post(wg);
                }
            } else if (ACTION_PDF.equals(action)) {
                try {
                    long start = intent.getLongExtra(START, -1);
                    long end = intent.getLongExtra(END, -1);
                    if (start != -1 && end != -1) {
                        db.open();
                        // Summaries and entries come from the same open connection and range, so a
                        // page pairs each day's totals with its individual entries.
                        ArrayList<DiaryEntry> summaries = db.fetchDaySUM(start, end);
                        ArrayList<DiaryEntry> entries = db.fetchEvents(start, end);
                        db.close();
                        PageData pd = new PageData(entries, summaries);
                        MyApplication.eventBus.post(pd);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (ACTION_GETALLDAYS.equals(action)) {
                try {
                    db.open();
                    // Posted as a list of day strings; subscribers tell it apart from entry lists
                    // by its element type.
                    ArrayList<String> days = db.fetchAllDays();
                    db.close();
                    MyApplication.eventBus.post(days);
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            } else if (ACTION_GETALLREP.equals(action)) {
                try {
                    db.open();
                    ArrayList<String> days = db.fetchAllDays();
                    ArrayList<PageData> pages = new ArrayList<>();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");
                    for (int i = 0; i < days.size(); i++) {
                        // Each day string is split on spaces and its three parts reversed, so a
                        // year-month-day value becomes day-month-year to fit the parse pattern;
                        // any string with fewer than three parts throws, and the broad catch then
                        // ends the whole report with nothing posted.
                        String[] dayString = days.get(i).split(" ");
                        String dayStr = dayString[2] + "-" + dayString[1] + "-" + dayString[0];
                        Date dateS = simpleDateFormat.parse("00:00:00-" + dayStr);

                        Date dateE = simpleDateFormat.parse("23:59:59-" + dayStr);

                        // Each day gets its own midnight-to-23:59:59 range, building one PageData
                        // per stored day in the order fetchAllDays returns them.
                        ArrayList<DiaryEntry> summaries = db.fetchDaySUM(dateS.getTime(), dateE.getTime());
                        ArrayList<DiaryEntry> entries = db.fetchEvents(dateS.getTime(), dateE.getTime());
                        PageData pd = new PageData(entries, summaries);
                        pages.add(pd);

                    }
                    db.close();
                    // The full page list is posted once, after the loop, and only if every day
                    // parsed.
                    MyApplication.eventBus.post(pages);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ACTION_UPDATEBMR.equals(intent.getAction())) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");
                // This pattern gives the day key compared with the "yesterday" preference and
                // stored in each entry's day field.
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy MM dd");
                String todayString = simpleDateFormat2.format(System.currentTimeMillis());

                SharedPreferences pref = getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
                try {
                    db.open();
                    // The preference holds the day on which yesterday's BMR entry was last
                    // finalised; when it already equals today, this block is skipped, so
                    // yesterday's full-day entry is written at most once per day.
                    if (!pref.getString("yesterday", "").equals(todayString)) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_MONTH, -1);
                        //Do only once
                        long yesterdayEnd = simpleDateFormat.parse("23:59:59-" + cal.get(Calendar.DAY_OF_MONTH) +
                                "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR)).getTime();
                        long yesterdayStart = simpleDateFormat.parse("00:00:00-" + cal.get(Calendar.DAY_OF_MONTH) +
                                "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR)).getTime();

                        // Looks up yesterday's entries of type 3, the same type the BMR entries
                        // are given here, so an existing one is updated instead of added again.
                        ArrayList<DiaryEntry> elements = db.fetchEventsBMRgFIT(yesterdayStart, yesterdayEnd, 3);
                        DiaryEntry yesterdayBmr = new DiaryEntry();
                        yesterdayBmr.type = 3;
                        yesterdayBmr.exercise = new Exercise();
                        // Yesterday's entry gets the full stored daily BMR, or 0 when the "bmr"
                        // preference was never set.
                        yesterdayBmr.exercise.kcal = pref.getInt("bmr", 0);
                        yesterdayBmr.exercise.name = getString(R.string.BMR);
                        // Timestamped at 23:59:59 of yesterday so it falls within that day's range
                        // queries.
                        yesterdayBmr.timeMillis = yesterdayEnd;
                        yesterdayBmr.day = simpleDateFormat2.format(yesterdayBmr.timeMillis);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("yesterday", todayString);
                        editor.commit();

                        // Reusing the first found entryId lets updateElement overwrite that row in
                        // place.
                        if (elements.size() > 0) {
                            yesterdayBmr.entryId = elements.get(0).entryId;
                            db.updateElement(yesterdayBmr);
                        } else {
                            db.addEvent(yesterdayBmr);
                        }
                    }
                    //Today
                    Calendar cal = Calendar.getInstance();
                    long todayStart = simpleDateFormat.parse("00:00:00-" + cal.get(Calendar.DAY_OF_MONTH) +
                            "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR)).getTime();
                    ArrayList<DiaryEntry> elements = db.fetchEventsBMRgFIT(todayStart, System.currentTimeMillis(), 3);
                    DiaryEntry todayBmr = new DiaryEntry();
                    // Whole hours elapsed since midnight
                    float bmrtimediff = (System.currentTimeMillis() - todayStart) / 1000L / 60L / 60L;
                    // Integer division happens before conversion to float, so the hourly rate is
                    // truncated: a stored BMR of 2000 gives 83, not about 83.3.
                    float bmrt = (pref.getInt("bmr", 0) / 24);
                    todayBmr.type = 3;
                    todayBmr.exercise = new Exercise();
                    // The running total for today is whole hours times the hourly rate: with a BMR
                    // of 1800 the rate is 75, and at 10:40 the ten whole hours give 750 kcal.
                    todayBmr.exercise.kcal = (long) (bmrtimediff * bmrt);
                    todayBmr.exercise.name = getString(R.string.BMR);
                    todayBmr.timeMillis = System.currentTimeMillis();
                    todayBmr.day = simpleDateFormat2.format(todayBmr.timeMillis);
                    // Today's single BMR entry is updated in place when one exists, so repeated
                    // calls replace its value instead of adding up.
                    if (elements.size() > 0) {
                        todayBmr.entryId = elements.get(0).entryId;
                        db.updateElement(todayBmr);
                    } else {
                        db.addEvent(todayBmr);
                    }
                    db.close();
                    MyApplication.eventBus.post(new BaseStats());
                } catch (Exception e) {
                    // Any failure, including a parse error, is only logged; no BaseStats is posted
                    // in that case.
                    Log.e("DBService", "Error updating BMR");
                }

            } else if (ACTION_SYNCGFIT.equals(intent.getAction())) {
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");

                    //Yesterday
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    long yesterdayEnd = simpleDateFormat.parse("23:59:59-" + cal.get(Calendar.DAY_OF_MONTH) +
                            "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR)).getTime();
                    long yesterdayStart = simpleDateFormat.parse("00:00:00-" + cal.get(Calendar.DAY_OF_MONTH) +
                            "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR)).getTime();

                    db.open();
                    // Type 4 entries are gathered from yesterday's full range and from today's
                    // start up to now, then handed on unchanged.
                    ArrayList<DiaryEntry> yesterdayEntries = db.fetchEventsBMRgFIT(yesterdayStart, yesterdayEnd, 4);


                    //Today
                    Calendar cal2 = Calendar.getInstance();
                    long todayStart = simpleDateFormat.parse("00:00:00-" + cal2.get(Calendar.DAY_OF_MONTH) +
                            "-" + (cal2.get(Calendar.MONTH) + 1) + "-" + cal2.get(Calendar.YEAR)).getTime();


                    ArrayList<DiaryEntry> todayEntries = db.fetchEventsBMRgFIT(todayStart, System.currentTimeMillis(), 4);
                    db.close();
                    // The lists travel as Serializable extras under keys that GoogleFitService
                    // reads; this branch posts nothing on the bus.
                    Intent gfit = new Intent(this, GoogleFitService.class);
                    gfit.putExtra("it.dm.foodiary.today", todayEntries);
                    gfit.putExtra("it.dm.foodiary.yest", yesterdayEntries);
                    startService(gfit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ACTION_REMOVEBMR.equals(intent.getAction())) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");
                try {
                    db.open();

                    //Today
                    Calendar cal = Calendar.getInstance();
                    long todayStart = simpleDateFormat.parse("00:00:00-" + cal.get(Calendar.DAY_OF_MONTH) +
                            "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR)).getTime();
                    // Deletes only the first type 3 entry found between today's midnight and now,
                    // leaving yesterday's finalised entry in place.
                    ArrayList<DiaryEntry> elements = db.fetchEventsBMRgFIT(todayStart, System.currentTimeMillis(), 3);
                    if (elements.size() > 0)
                        db.deleteElement(elements.get(0));
                    db.close();
                } catch (Exception e) {
                    Log.e("DBService", "Error updating BMR");
                }
            }
        }
    }

    /**
     * Each static helper starts the service and returns at once; the outcome arrives later as an
     * event on MyApplication.eventBus.
     */
    public static void addEvent(Context context, DiaryEntry entry) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_ADD);
        intent.putExtra(OBJ, entry);
        context.startService(intent);
    }

    /**
     * The path travels under the same OBJ key that other actions use for their entries.
     */
    public static void restoreDB(Context context, String path) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_RESTORE);
        intent.putExtra(OBJ, path);
        context.startService(intent);
    }

    public static void updateElement(Context context, DiaryEntry entry) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_UPDATE);
        intent.putExtra(OBJ, entry);
        context.startService(intent);
    }

    public static void removeElement(Context context, DiaryEntry entry) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_REMOVE);
        intent.putExtra(OBJ, entry);
        context.startService(intent);
    }

    public static void removeElementFood(Context context, MealItem item) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_REMOVEFOOD);
        intent.putExtra(OBJ, item);
        context.startService(intent);
    }

    /**
     * Needs no extras, since the service works out today's range from its own clock when the
     * intent is handled.
     */
    public static void getElementsDaily(Context context) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_GETS);
        context.startService(intent);
    }

    /**
     * Both bounds are epoch milliseconds; passing minus one for either makes the service skip the
     * request.
     */
    public static void getDay(Context context, long start, long stop) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_GETDAY);
        intent.putExtra(START, start);
        intent.putExtra(END, stop);
        context.startService(intent);
    }

    /**
     * The posted ArrayList of PageData covers every day that fetchAllDays returns, so its cost
     * grows with the number of stored days.
     */
    public static void getAllRaportForDays(Context context) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_GETALLREP);
        context.startService(intent);
    }

    public static void getDataForChart(Context context, long start, long stop) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_GETCHART);
        intent.putExtra(START, start);
        intent.putExtra(END, stop);
        context.startService(intent);
    }

    public static void getDataForPDF(Context context, long start, long stop) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_PDF);
        intent.putExtra(START, start);
        intent.putExtra(END, stop);
        context.startService(intent);
    }

    public static void backupDB(Context context) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_BACKUP);
        context.startService(intent);
    }

    public static void calcBMR(Context context) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_UPDATEBMR);
        context.startService(intent);
    }

    public static void syncGFIT(Context context) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_SYNCGFIT);
        context.startService(intent);
    }

    public static void removeBMR(Context context) {
        Intent intent = new Intent(context, DBService.class);
        intent.setAction(ACTION_REMOVEBMR);
        context.startService(intent);
    }

    /**
     * Extra keys shared by the helpers and onHandleIntent; a value put under one key must be read
     * back with the same key.
     */
    private static final String START = "it.dm.fooddiary.db.START";
    private static final String END = "it.dm.fooddiary.db.END";
    private static final String OBJ = "it.dm.fooddiary.db.OBJ";
    /**
     * Action strings are matched with equals in onHandleIntent, so any change must keep each
     * helper and its branch using the same constant.
     */
    private static final String ACTION_GETS = "it.dm.fooddiary.db.action.GETS";
    private static final String ACTION_ADD = "it.dm.fooddiary.db.action.ADD";
    private static final String ACTION_GETDAY = "it.dm.foodiary.db.action.GETDAY";
    private static final String ACTION_GETCHART = "it.dm.foodiary.db.action.GETCHART";
    private static final String ACTION_REMOVE = "it.dm.fooddiary.db.action.REMOVE";
    private static final String ACTION_REMOVEFOOD = "it.dm.foodiary.db.action.REMOVEFOOD";
    private static final String ACTION_UPDATE = "it.dm.fooddiary.db.action.UPDATE";
    private static final String ACTION_BACKUP = "it.dm.foodiary.db.action.BACKUP";
    private static final String ACTION_RESTORE = "it.dm.foodiary.db.action.RESTORE";
    private static final String ACTION_PDF = "it.dm.foodiary.db.action.PDF";
    private static final String ACTION_GETALLDAYS = "it.dm.foodiary.db.action.GETALLDAYS";
    private static final String ACTION_GETALLREP = "it.dm.foodiary.db.action.GETALLREP";
    private static final String ACTION_UPDATEBMR = "it.dm.foodiary.db.action.UPDATEBMR";
    private static final String ACTION_SYNCGFIT = "it.dm.foodiary.db.action.SYNCGFIT";
    private static final String ACTION_REMOVEBMR = "it.dm.foodiary.db.action.REMOVEBMR";

}
