/*
 * Screen that turns the Google Fit link on and off. The button handler either connects a Sessions
 * API client or clears the "gfit" flag. If connecting fails, SyncConnectionFailedListener may
 * launch an authorization screen. Its answer comes back through onActivityResult, which reconnects
 * on success. authPending marks a resolution that is still on screen and survives screen
 * recreation through the saved instance state.
 */
package it.dm.fooddiary.googlefit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;

import it.dm.fooddiary.R;

public class GoogleFitSync extends AppCompatActivity {
    /**
     * While true, SyncConnectionFailedListener starts no second resolution screen.
     * onActivityResult clears it once the screen returns.
     */
    boolean authPending = false;
    GoogleApiClient apiClient = null;
    private TextView statusText;

    /**
     * Called by SyncButtonClickListener and by onActivityResult. Each call replaces apiClient with
     * a new client. SyncConnectionCallbacks sets the flag and disconnects once the client
     * connects.
     */
    final void connectClient() {
        apiClient = new GoogleApiClient.Builder(this)
                .addApi(Fitness.SESSIONS_API)

                .addScope(new Scope("https://www.googleapis.com/auth/fitness.nutrition.read"))
                .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
                .addConnectionCallbacks(
                        new SyncConnectionCallbacks(this)
                )
                .addOnConnectionFailedListener(
                        new SyncConnectionFailedListener(this))
                .build();
        apiClient.connect();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one passed to startResolutionForResult. Reconnect only on
        // RESULT_OK, and only if no connection is already under way; a recreated screen has
        // no client yet and builds one.
        if (requestCode == 1) {
            authPending = false;
            if (resultCode == RESULT_OK && apiClient == null) {
                connectClient();
            } else if (resultCode == RESULT_OK && !apiClient.isConnecting() && !apiClient.isConnected()) {
                apiClient.connect();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gfit);
        setTitle("Google Fit Sync");
        statusText = (TextView) findViewById(R.id.txtSync);
        if (savedInstanceState != null) {
            authPending = savedInstanceState.getBoolean("auth_state_pending");
        }
        SharedPreferences sp = getSharedPreferences("fooddiary", Context.MODE_PRIVATE);
        // The label shows the unlink action when the flag from a previous connection is set;
        // otherwise the button keeps its layout text.
        if(sp.getBoolean("gfit", false))
            ((Button)findViewById(R.id.btnGfitTrig)).setText(getString(R.string.settings_gfitout));
        findViewById(R.id.btnGfitTrig).setOnClickListener(
                new SyncButtonClickListener(this)
        );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("auth_state_pending", authPending);
    }
}
