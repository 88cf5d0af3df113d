// Stand-in for Flurry analytics' FlurryAgent: analytics are not rebuilt, so init does nothing.
package com.flurry.android;

import android.content.Context;

/**
 * Entry point of the analytics library, as MyApplication calls it.
 */
public final class FlurryAgent {

    private FlurryAgent() {
    }

    /** Does nothing: no session is started and nothing is sent. */
    public static void init(Context context, String apiKey) {
    }
}
