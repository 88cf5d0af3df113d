// Stand-in for Google Play services' PendingResult: the stand-in's answers are ready at once.
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

/**
 * The answer of an API call.
 */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** Returns the answer; it is already there, so the wait is never needed. */
    public R await(long time, TimeUnit unit) {
        return result;
    }
}
