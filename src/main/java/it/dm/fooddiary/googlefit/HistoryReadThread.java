/*
 * Runs the service's blocking history read off the main thread. It builds the request, waits up to
 * one minute for the result, then passes the result to the service's handleResult.
 */
package it.dm.fooddiary.googlefit;

import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.text.ParseException;
import java.util.concurrent.TimeUnit;

class HistoryReadThread extends Thread {
    final ServiceConnectionCallbacks callbacks;
    HistoryReadThread(ServiceConnectionCallbacks ser){
        callbacks = ser;
    }

    @Override
    public void run() {

        DataReadRequest req = null;
        try {
            req = callbacks.service.buildRequest();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        com.google.android.gms.common.api.PendingResult<DataReadResult> pendingResult = Fitness.HistoryApi.readData(
                callbacks.service.apiClient,
                req
        );
        // The wait blocks this thread, not the UI, for at most one minute.
        DataReadResult result = pendingResult.await(1, TimeUnit.MINUTES);
        callbacks.service.handleResult(result);
    }
}
