// Stand-in for Google Fit's DataReadResult: the buckets of an aggregate read.
package com.google.android.gms.fitness.result;

import com.google.android.gms.fitness.data.Bucket;

import java.util.Collections;
import java.util.List;

/**
 * The answer of HistoryApi.readData.
 */
public final class DataReadResult {
    private final List<Bucket> buckets;

    public DataReadResult(List<Bucket> buckets) {
        this.buckets = Collections.unmodifiableList(buckets);
    }

    /** One bucket per step of the bucket length over the range, in time order. */
    public List<Bucket> getBuckets() {
        return buckets;
    }
}
