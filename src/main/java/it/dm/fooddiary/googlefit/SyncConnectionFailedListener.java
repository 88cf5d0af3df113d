/*
 * Handles connection failures of the sync screen's client. A failure without a resolution shows
 * the Play services error dialog. A failure with one starts its resolution screen under request
 * code 1, which onActivityResult matches. authPending, set before the launch, keeps repeated
 * failures from opening a second screen.
 */
package it.dm.fooddiary.googlefit;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

class SyncConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final GoogleFitSync sync;
    SyncConnectionFailedListener(GoogleFitSync gfit){
        sync=gfit;
    }
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("BasicHistoryApi", "Connection failed. Cause: " + result.toString());
        if (!result.hasResolution()) {
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), sync, 0).show();
        } else {
            if (!sync.authPending) {
                try {
                    Log.i("BasicHistoryApi", "Attempting to resolve failed connection");
                    sync.authPending = true;
                    result.startResolutionForResult(sync, 1);
                } catch (IntentSender.SendIntentException e) {
                    Log.e("BasicHistoryApi", "Exception while starting resolution activity", e);
                }
            }
        }
    }
}
