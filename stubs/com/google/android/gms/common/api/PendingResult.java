// Stand-in for Google Play services' PendingResult: the answer comes as from a server, so a wait of
// no time finds it not there yet, and a wait with a time is refused on the main thread.
package com.google.android.gms.common.api;

import android.os.Looper;

import java.util.concurrent.TimeUnit;

/**
 * The answer of an API call.
 */
public class PendingResult<R> {
    private final R result;
    private final R timedOut;

    /** timedOut is the empty answer that a wait gets when it ends before the answer comes. */
    public PendingResult(R result, R timedOut) {
        this.result = result;
        this.timedOut = timedOut;
    }

    /** Returns the answer, or the empty one for a wait of no time. */
    public R await(long time, TimeUnit unit) {
        if (time > 0 && Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("await must not be called on the UI thread when time is greater than zero.");
        }
        return time > 0 ? result : timedOut;
    }
}
