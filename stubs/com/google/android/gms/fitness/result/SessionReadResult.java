// Stand-in for Google Fit's SessionReadResult: the sessions found and their data sets.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The answer of SessionsApi.readSession.
 */
public final class SessionReadResult {
    private final List<Session> sessions;
    private final Map<Session, List<DataSet>> dataSets;

    public SessionReadResult(List<Session> sessions, Map<Session, List<DataSet>> dataSets) {
        this.sessions = Collections.unmodifiableList(sessions);
        this.dataSets = dataSets;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    /** The session's data sets, one per requested type; empty for a session not in this result. */
    public List<DataSet> getDataSet(Session session) {
        List<DataSet> sets = dataSets.get(session);
        return sets != null ? sets : Collections.<DataSet>emptyList();
    }
}
