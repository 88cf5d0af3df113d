// Stand-in for Google Fit's Session: a named time interval of activity.
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

/**
 * A named interval; made by the stand-in's history (FitHistory.addSession).
 */
public final class Session {
    private final String name;
    private final long startMillis;
    private final long endMillis;

    public Session(String name, long startMillis, long endMillis) {
        this.name = name;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public String getName() {
        return name;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }
}
