package it.dm.fooddiary.googlefit;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

class ReceiverConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    final Receiver receiver;
    final Context context;
    ReceiverConnectionCallbacks(Receiver rec, Context cont){
        receiver = rec;
        context = cont;
    }
    /**
     * Reading starts as soon as the client connects, on its own thread because the read blocks on
     * await. The context kept from onReceive is needed for the file writes.
     */
    public void onConnected(Bundle bundle) {
        Log.i(receiver.tag, " Received Connected!!!");

        new SessionReadThread(this).start();
    }

    /**
     * Suspensions are ignored.
     */
    public void onConnectionSuspended(int i) {
    }
}
