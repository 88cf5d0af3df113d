/*
 * Broadcast receiver that saves Google Fit session data as text files in an app folder on external
 * storage. onReceive creates the folder, writes the received intent's string form to a file, and
 * builds and connects a Sessions API client. Its connection callbacks then start a reading thread.
 * readSessions fetches sessions from the last 12 hours together with their calories-expended data,
 * and writeDataSet writes each data set to a new file. Each file name combines the current
 * milliseconds with a counter shared by all instances.
 */
package it.dm.fooddiary.googlefit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

import it.dm.fooddiary.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Receiver extends BroadcastReceiver {
    String tag = "Receiver";
    private GoogleApiClient apiClient;
    /**
     * Static, so every receiver instance draws from one sequence. Two files made in the same
     * millisecond still get different names, for example gfit<millis>-4.repo and
     * gfit<millis>-5.repo.
     */
    private static final AtomicInteger written = new AtomicInteger();

    final void readSessions(Context c){
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        // Subtracting 12 hours sets the window to the last half day, crossing midnight when
        // needed.
        cal.add(Calendar.HOUR_OF_DAY, -12);
        long startTime = cal.getTimeInMillis();

        SessionReadRequest readRequest = new SessionReadRequest.Builder()
                .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                .read(DataType.TYPE_CALORIES_EXPENDED)
                .build();
        // await blocks for up to one minute, so this method must not run on the main thread.
        SessionReadResult sessionResult =
                Fitness.SessionsApi.readSession(apiClient, readRequest)
                        .await(1, TimeUnit.MINUTES);
        // Each data set of each session goes through its own writeDataSet call and so ends up in
        // its own file.
        for (Session sess : sessionResult.getSessions()) {
            for (DataSet ds : sessionResult.getDataSet(sess)) {
                writeDataSet(c, ds);
            }
        }

    }

    /**
     * Writes the data set's own string form, then one block per data point with type, start, end
     * and every field value. The millisecond timestamp and the running count in the name give each
     * call its own file.
     */
    private void writeDataSet(Context c, DataSet dataSet) {
        String FILENAME = Environment.getExternalStorageDirectory() + "/" + c.getString(R.string.app_name) +"/gfit" + System.currentTimeMillis() + "-" + written.getAndIncrement() + ".repo";
        try {
            // Each call opens a new file in the folder that onReceive creates. If the folder does
            // not exist, the open throws an IOException, which is logged.
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(FILENAME));
            outputStreamWriter.write(dataSet.toString());
            Log.i(tag, "Data returned for Data type: " + dataSet.getDataType().getName());
            SimpleDateFormat df = new SimpleDateFormat("hh:mm-dd-MM-yyyy");
            for (DataPoint dp : dataSet.getDataPoints()) {
                outputStreamWriter.write("Data point:");
                outputStreamWriter.write("\tType: " + dp.getDataType().getName());
                outputStreamWriter.write("\tStart: " + df.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
                outputStreamWriter.write("\tEnd: " + df.format(dp.getEndTime(TimeUnit.MILLISECONDS)));

                for (Field field : dp.getDataType().getFields()) {
                    outputStreamWriter.write("\tField: " + field.getName() + " Value: " + dp.getValue(field));
                }
            }
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final File appDir = new File(Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name));
        // The folder must exist before the files below can be opened in it.
        if (!appDir.exists()) appDir.mkdir();
        // Failures of this first write are only logged, so client setup still runs.
        try {

            String FILENAME = Environment.getExternalStorageDirectory() + "/" + context.getString(R.string.app_name) +"/gfit" + System.currentTimeMillis() + "-" + written.getAndIncrement() + ".repo";
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(FILENAME));
            outputStreamWriter.write(intent.toString());
            outputStreamWriter.close();

        }catch(Exception e){
            Log.e("Exception", "File write failed: " + e.toString());
        }

        Log.i(tag, " Received start!!!");

        // The client is kept in a field because readSessions uses it after the connection callback
        // fires on another call path.
        apiClient = new GoogleApiClient.Builder(context)
                .addApi(Fitness.SESSIONS_API)

                .addScope(new Scope("https://www.googleapis.com/auth/fitness.nutrition.read"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
                .addConnectionCallbacks(
                        new ReceiverConnectionCallbacks(this, context)
                )
                .addOnConnectionFailedListener(
                        new ReceiverConnectionFailedListener(this))
                .build();
        apiClient.connect();


    }
}
