// Stand-in for the user's Google Fit history on Google's servers: kept in memory, and filled only
// by a test's own calls (empty otherwise).
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The calorie points and sessions that HistoryApi and SessionsApi answer from.
 */
public final class FitHistory {
    private static final List<DataPoint> calories = new ArrayList<DataPoint>();
    private static final List<Session> sessions = new ArrayList<Session>();

    private FitHistory() {
    }

    /** Test use: records kcal burnt at the given moment. */
    public static synchronized void addCalories(long timeMillis, float kcal) {
        calories.add(new DataPoint(DataType.TYPE_CALORIES_EXPENDED, timeMillis, timeMillis, kcal));
    }

    /** Test use: records a session; its data are the points recorded within it. */
    public static synchronized void addSession(String name, long startMillis, long endMillis) {
        sessions.add(new Session(name, startMillis, endMillis));
    }

    /** Test use: forgets all points and sessions. */
    public static synchronized void clear() {
        calories.clear();
        sessions.clear();
    }

    /** The stored points of the type starting in [startMillis, endMillis). */
    static synchronized List<DataPoint> points(DataType type, long startMillis, long endMillis) {
        List<DataPoint> found = new ArrayList<DataPoint>();
        if (type == DataType.TYPE_CALORIES_EXPENDED) {
            for (DataPoint point : calories) {
                long start = point.getStartTime(TimeUnit.MILLISECONDS);
                if (start >= startMillis && start < endMillis) {
                    found.add(point);
                }
            }
        }
        return found;
    }

    /** The stored sessions lying within [startMillis, endMillis]. */
    static synchronized List<Session> sessions(long startMillis, long endMillis) {
        List<Session> found = new ArrayList<Session>();
        for (Session session : sessions) {
            if (session.getStartTime(TimeUnit.MILLISECONDS) >= startMillis
                    && session.getEndTime(TimeUnit.MILLISECONDS) <= endMillis) {
                found.add(session);
            }
        }
        return found;
    }
}
