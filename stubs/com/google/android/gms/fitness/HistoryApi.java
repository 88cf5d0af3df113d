// Stand-in for Google Fit's HistoryApi: aggregate reads summed from the in-memory FitHistory.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Reads the fitness history; reached as Fitness.HistoryApi.
 */
public final class HistoryApi {

    HistoryApi() {
    }

    /**
     * One bucket per bucket length from the range's start ([start, start + length), ... the last
     * cut at the range's end), each holding one data set of the aggregate type with one point
     * whose fields are the sums of the stored input points starting in that bucket (0 if none).
     */
    public PendingResult<DataReadResult> readData(GoogleApiClient client, DataReadRequest request) {
        Fitness.checkConnected(client);
        long end = request.getEndTime(TimeUnit.MILLISECONDS);
        long step = request.getBucketDuration(TimeUnit.MILLISECONDS);
        DataType type = request.getAggregateType();
        List<Field> fields = type.getFields();
        List<Bucket> buckets = new ArrayList<Bucket>();
        for (long from = request.getStartTime(TimeUnit.MILLISECONDS); from < end; from += step) {
            long to = Math.min(from + step, end);
            float[] sums = new float[fields.size()];
            for (DataPoint point : FitHistory.points(request.getInputType(), from, to)) {
                for (int i = 0; i < sums.length; i++) {
                    sums[i] += point.getValue(fields.get(i)).asFloat();
                }
            }
            DataPoint total = new DataPoint(type, from, to, sums);
            DataSet set = new DataSet(type, Collections.singletonList(total));
            buckets.add(new Bucket(Collections.singletonList(set)));
        }
        return new PendingResult<DataReadResult>(new DataReadResult(buckets),
                new DataReadResult(Collections.<Bucket>emptyList()));
    }
}
