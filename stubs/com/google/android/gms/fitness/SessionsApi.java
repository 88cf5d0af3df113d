// Stand-in for Google Fit's SessionsApi: session reads from the in-memory FitHistory.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.SessionReadResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Reads recorded sessions; reached as Fitness.SessionsApi.
 */
public final class SessionsApi {

    SessionsApi() {
    }

    /**
     * The stored sessions lying within the request's interval, each with one data set per
     * requested type: the stored points of that type starting within the session.
     */
    public PendingResult<SessionReadResult> readSession(GoogleApiClient client, SessionReadRequest request) {
        Fitness.checkConnected(client);
        List<Session> sessions = FitHistory.sessions(request.getStartTime(TimeUnit.MILLISECONDS),
                request.getEndTime(TimeUnit.MILLISECONDS));
        Map<Session, List<DataSet>> dataSets = new HashMap<Session, List<DataSet>>();
        for (Session session : sessions) {
            List<DataSet> sets = new ArrayList<DataSet>();
            for (DataType type : request.getDataTypes()) {
                sets.add(new DataSet(type, FitHistory.points(type,
                        session.getStartTime(TimeUnit.MILLISECONDS), session.getEndTime(TimeUnit.MILLISECONDS))));
            }
            dataSets.put(session, sets);
        }
        return new PendingResult<SessionReadResult>(new SessionReadResult(sessions, dataSets),
                new SessionReadResult(new ArrayList<Session>(), new HashMap<Session, List<DataSet>>()));
    }
}
