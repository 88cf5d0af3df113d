/*
 * Connection callbacks for the background service's client. Because the history read blocks, a
 * successful connection hands it to a new HistoryReadThread. A suspension is only logged, and only
 * for the two causes tested.
 */
package it.dm.fooddiary.googlefit;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

class ServiceConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final GoogleFitService service;
    ServiceConnectionCallbacks(GoogleFitService svc){
        service=svc;
    }
    public void onConnected(Bundle bundle) {
        new HistoryReadThread(this).start();
    }

    public void onConnectionSuspended(int i) {
        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            Log.i(service.tag, "Connection lost.  Cause: Network Lost.");
        } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            Log.i(service.tag, "Connection lost.  Reason: Service Disconnected");
        }
    }
}
