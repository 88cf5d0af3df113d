/*
 * Logs every connection failure of the service's client. It stops the service only when the
 * failure offers a resolution; failures without one leave the service running.
 */
package it.dm.fooddiary.googlefit;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ServiceConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final GoogleFitService service;
    ServiceConnectionFailedListener(GoogleFitService svc){
        service=svc;
    }
    public void onConnectionFailed(ConnectionResult result) {
        Log.i(service.tag, "Connection failed. Cause: " + result.toString());
        if (result.hasResolution()) {
            service.stopSelf();
        }
    }
}
