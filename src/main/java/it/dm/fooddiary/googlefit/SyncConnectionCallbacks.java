/*
 * Completes linking after the sync screen's client connects. It stores the "gfit" flag, switches
 * the button to the unlink label and then disconnects right away, since the connection is not
 * kept. A suspension only logs its cause.
 */
package it.dm.fooddiary.googlefit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.google.android.gms.common.api.GoogleApiClient;

import it.dm.fooddiary.R;

class SyncConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final GoogleFitSync sync;
    SyncConnectionCallbacks(GoogleFitSync gfit){
        sync=gfit;
    }
    public void onConnected(Bundle bundle) {
        SharedPreferences sp = sync.getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean("gfit", true);
        ed.commit();
        ((Button)sync.findViewById(R.id.btnGfitTrig)).setText(sync.getString(R.string.settings_gfitout));
        if (sync.apiClient.isConnected()) {
            sync.apiClient.disconnect();
        }
    }

    public void onConnectionSuspended(int i) {
        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
            Log.i("BasicHistoryApi", "Connection lost.  Cause: Network Lost.");
        } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
            Log.i("BasicHistoryApi", "Connection lost.  Reason: Service Disconnected");
        }
    }
}
