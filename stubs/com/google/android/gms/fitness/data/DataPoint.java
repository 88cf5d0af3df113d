// Stand-in for Google Fit's DataPoint: a time interval and one value per field of its type.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * One reading; made by the stand-in's history.
 */
public final class DataPoint {
    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final float[] values;

    /** values are in the order of dataType.getFields(). */
    public DataPoint(DataType dataType, long startMillis, long endMillis, float... values) {
        if (values.length != dataType.getFields().size()) {
            throw new IllegalArgumentException("one value per field of " + dataType.getName());
        }
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.values = values.clone();
    }

    public DataType getDataType() {
        return dataType;
    }

    public long getStartTime(TimeUnit unit) {
        return unit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit unit) {
        return unit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    /** The field's value; the field must belong to this point's type. */
    public Value getValue(Field field) {
        int index = dataType.getFields().indexOf(field);
        if (index < 0) {
            throw new IllegalArgumentException(field.getName() + " is not a field of " + dataType.getName());
        }
        return new Value(values[index]);
    }

    @Override
    public String toString() {
        return "DataPoint{" + dataType.getName() + " " + startMillis + "-" + endMillis + " "
                + Arrays.toString(values) + "}";
    }
}
