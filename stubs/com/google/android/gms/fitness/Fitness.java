// Stand-in for Google Fit's Fitness entry point: its APIs answer from the in-memory FitHistory.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The Fit APIs a client is built with, and the objects that read them.
 */
public final class Fitness {
    public static final Api HISTORY_API = new Api();
    public static final Api SESSIONS_API = new Api();
    public static final HistoryApi HistoryApi = new HistoryApi();
    public static final SessionsApi SessionsApi = new SessionsApi();

    private Fitness() {
    }

    /** Reads need a connected client, as with the real service. */
    static void checkConnected(GoogleApiClient client) {
        if (client == null || !client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
