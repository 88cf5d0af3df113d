// Stand-in for Google Fit's DataReadRequest: an aggregate read of a time range in time buckets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

/**
 * What to read from the history; its getters are read by the stand-in's HistoryApi.
 */
public final class DataReadRequest {
    private final DataType inputType;
    private final DataType aggregateType;
    private final long bucketMillis;
    private final long startMillis;
    private final long endMillis;

    private DataReadRequest(Builder builder) {
        inputType = builder.inputType;
        aggregateType = builder.aggregateType;
        bucketMillis = builder.bucketMillis;
        startMillis = builder.startMillis;
        endMillis = builder.endMillis;
    }

    /** The type whose points are summed. */
    public DataType getInputType() {
        return inputType;
    }

    /** The type of each bucket's data set. */
    public DataType getAggregateType() {
        return aggregateType;
    }

    public long getBucketDuration(TimeUnit unit) {
        return unit.convert(bucketMillis, TimeUnit.MILLISECONDS);
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Collects one aggregate, the bucket length and the time range.
     */
    public static final class Builder {
        private DataType inputType;
        private DataType aggregateType;
        private long bucketMillis;
        private long startMillis;
        private long endMillis;

        /** The history is local, so there is no server to ask: ignored. */
        public Builder enableServerQueries() {
            return this;
        }

        public Builder aggregate(DataType inputType, DataType aggregateType) {
            this.inputType = inputType;
            this.aggregateType = aggregateType;
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            this.bucketMillis = unit.toMillis(duration);
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            this.startMillis = unit.toMillis(start);
            this.endMillis = unit.toMillis(end);
            return this;
        }

        /** Needs an aggregate and a bucket length. */
        public DataReadRequest build() {
            if (inputType == null || bucketMillis <= 0) {
                throw new IllegalStateException("an aggregate and a bucket length are needed");
            }
            return new DataReadRequest(this);
        }
    }
}
