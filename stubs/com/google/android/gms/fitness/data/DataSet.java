// Stand-in for Google Fit's DataSet: the data points of one type.
package com.google.android.gms.fitness.data;

import java.util.Collections;
import java.util.List;

/**
 * Data points of one data type; made by the stand-in's history.
 */
public final class DataSet {
    private final DataType dataType;
    private final List<DataPoint> dataPoints;

    public DataSet(DataType dataType, List<DataPoint> dataPoints) {
        this.dataType = dataType;
        this.dataPoints = Collections.unmodifiableList(dataPoints);
    }

    public DataType getDataType() {
        return dataType;
    }

    public List<DataPoint> getDataPoints() {
        return dataPoints;
    }

    @Override
    public String toString() {
        return "DataSet{" + dataType.getName() + " " + dataPoints + "}";
    }
}
