/*
 * Pulls calorie totals from Google Fit in the background and saves them as diary entries for
 * yesterday and today. onStartCommand takes the caller's existing entry lists from the intent,
 * then builds and connects a History API client. When it connects, ServiceConnectionCallbacks
 * starts a HistoryReadThread. That thread calls buildRequest, waits for the read, and passes the
 * result to handleResult, which writes through DBService and stops the service. The entry lists
 * and apiClient are fields, so they are shared between the main thread and the reading thread.
 */
package it.dm.fooddiary.googlefit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import it.dm.fooddiary.R;
import it.dm.fooddiary.db.DBService;
import it.dm.fooddiary.model.DiaryEntry;
import it.dm.fooddiary.model.Exercise;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class GoogleFitService extends Service {
    GoogleApiClient apiClient;
    String tag = "GoogleFitService";
    /**
     * Filled from intent extras in onStartCommand. When a list has an element, the first element's
     * entryId is reused so that the sync overwrites that diary row instead of adding a second one.
     * storeCalories reads both lists, so they must be set before a result arrives.
     */
    private ArrayList todayEntries;
    private ArrayList yesterdayEntries;

    /**
     * The range runs from midnight two days ago up to now, split into one bucket per day. Run on
     * the 10th at 15:00, it covers the 8th 00:00 to the 10th 15:00. That gives bucket 0 for the
     * 8th, bucket 1 for yesterday (the 9th) and bucket 2 for today, which is how storeCalories
     * picks its buckets.
     */
    final DataReadRequest buildRequest() throws ParseException {
        DateFormat df = new SimpleDateFormat("hh:mm-dd-MM-yyyy");

        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        // Adding -2 to a day field moves the date back two days and rolls the month and year when
        // needed, so the 1st becomes the 30th or 31st of the month before.
        cal.add(Calendar.DAY_OF_WEEK, -2);
        String startTime = "00:00-" + cal.get(Calendar.DAY_OF_MONTH) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);

        long endMills = System.currentTimeMillis();
        Date startDate = df.parse(startTime);
        long startMills = startDate.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        Log.i(tag, "Range Start: " + dateFormat.format(startMills));
        Log.i(tag, "Range End: " + dateFormat.format(endMills));
        // Aggregating calories expended yields one summed calorie value per daily bucket. Each sum
        // is read as the first data point of the bucket's first data set.
        return new DataReadRequest.Builder()
                .enableServerQueries()
                .aggregate(
                        DataType.TYPE_CALORIES_EXPENDED, DataType.AGGREGATE_CALORIES_EXPENDED)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startMills, endMills, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Stores only when the read returned at least one bucket; storeCalories itself indexes buckets
     * 1 and 2, and stops the service, as an empty read does here.
     */
    final void handleResult(DataReadResult dataReadResult) {
        if (dataReadResult.getBuckets().size() > 0) {
            storeCalories(dataReadResult);
        } else {
            stopSelf();
        }
    }

    private void storeCalories(DataReadResult dataReadResult) {
        DateFormat df = new SimpleDateFormat("hh:mm:ss-dd-MM-yyyy");

        Date today = new Date();
        today.setTime(System.currentTimeMillis());
        SimpleDateFormat date_format_full = new SimpleDateFormat("yyyy MM dd");
        String todayDate = date_format_full.format(today.getTime());
        SharedPreferences prefs = getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        try {
            //If yesterday events never synced
            if (prefs.getString("yesterday", "").equals(todayDate) == false) {

                Calendar cal = Calendar.getInstance();

                cal.add(Calendar.DATE, -1);


                // Yesterday's entry gets the timestamp 23:59:58 of the previous day, so its day
                // string is yesterday's date and it falls at the end of that day.
                String startTime = "23:59:58-" + cal.get(Calendar.DAY_OF_MONTH) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);
                long start = df.parse(startTime).getTime();

                DiaryEntry yesterdayEntry = new DiaryEntry();
                yesterdayEntry.type = 4;
                yesterdayEntry.exercise = new Exercise();
                // The calorie value is parsed from its string form and cut to an int, so 1834.7
                // becomes 1834. A missing bucket, data set or point throws, which lands in the
                // catch below.
                yesterdayEntry.exercise.kcal = (int) Float.parseFloat(dataReadResult.getBuckets().get(1).getDataSets().get(0).getDataPoints().get(0).getValue(Field.FIELD_CALORIES).toString());
                yesterdayEntry.exercise.name = getString(R.string.googlesync);
                yesterdayEntry.timeMillis = start;
                yesterdayEntry.day = date_format_full.format(yesterdayEntry.timeMillis);
                // The date mark is committed before the database write, so a failure in that write
                // does not make the next run today retry yesterday.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("yesterday", todayDate);
                editor.commit();
                if (yesterdayEntries.size() > 0) {
                    yesterdayEntry.entryId = ((DiaryEntry) yesterdayEntries.get(0)).entryId;
                    DBService.updateElement(getBaseContext(), yesterdayEntry);
                } else {
                    DBService.addEvent(getBaseContext(), yesterdayEntry);
                }

            }
            //Today events

            Calendar cal = Calendar.getInstance();


            String startTime = "00:00:00-" + cal.get(Calendar.DAY_OF_MONTH) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.YEAR);
            long start = df.parse(startTime).getTime();


            DiaryEntry todayEntry = new DiaryEntry();
            todayEntry.type = 4;
            todayEntry.exercise = new Exercise();
            todayEntry.exercise.kcal = (int) Float.parseFloat(dataReadResult.getBuckets().get(2).getDataSets().get(0).getDataPoints().get(0).getValue(Field.FIELD_CALORIES).toString());
            todayEntry.exercise.name = getString(R.string.googlesync);
            // Today's entry uses the current time and keeps being updated during the day through
            // the reused entryId.
            todayEntry.timeMillis = System.currentTimeMillis();
            todayEntry.day = date_format_full.format(todayEntry.timeMillis);


            if (todayEntries.size() > 0) {
                todayEntry.entryId = ((DiaryEntry) todayEntries.get(0)).entryId;
                DBService.updateElement(getBaseContext(), todayEntry);
            } else {
                DBService.addEvent(getBaseContext(), todayEntry);
            }


            this.stopSelf();
        } catch (Exception e) {
            Log.e(tag, "Error sync GFIT " + e.toString());
        this.stopSelf();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started through onStartCommand; binding is not supported and throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        // apiClient stays null when onStartCommand received a null intent, so there is nothing to
        // disconnect.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent starts no work. START_NOT_STICKY keeps the system from restarting the
        // service after it is killed.
        if(intent != null) {
            todayEntries = (ArrayList) intent.getSerializableExtra("it.dm.foodiary.today");
            yesterdayEntries = (ArrayList) intent.getSerializableExtra("it.dm.foodiary.yest");
            apiClient = new GoogleApiClient.Builder(this.getBaseContext())
                    .addApi(Fitness.HISTORY_API)

                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.nutrition.read"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
                    .addConnectionCallbacks(
                            new ServiceConnectionCallbacks(this)
                    )
                    .addOnConnectionFailedListener(
                            new ServiceConnectionFailedListener(this))
                    .build();
            apiClient.connect();
        }
        return START_NOT_STICKY;

    }
}
