/*
 * Connection-failure listener for the receiver's client; it checks only whether a resolution
 * exists and takes no further step.
 */
package it.dm.fooddiary.googlefit;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ReceiverConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final Receiver receiver;
    ReceiverConnectionFailedListener(Receiver rec){
        receiver = rec;
    }
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {

        }
    }
}
