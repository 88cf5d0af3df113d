// Stand-in for Google Fit's DataType: the calorie types the app reads.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A kind of fitness data and its fields.
 */
public final class DataType {
    /** Calories burnt over an interval. */
    public static final DataType TYPE_CALORIES_EXPENDED =
            new DataType("com.google.calories.expended", Field.FIELD_CALORIES);
    /** Sum of TYPE_CALORIES_EXPENDED over a bucket. */
    public static final DataType AGGREGATE_CALORIES_EXPENDED =
            new DataType("com.google.calories.expended.aggregate", Field.FIELD_CALORIES);

    private final String name;
    private final List<Field> fields;

    private DataType(String name, Field... fields) {
        this.name = name;
        this.fields = Collections.unmodifiableList(Arrays.asList(fields));
    }

    public String getName() {
        return name;
    }

    public List<Field> getFields() {
        return fields;
    }
}
