// Stand-in for Google Fit's Value: one float field value.
package com.google.android.gms.fitness.data;

/**
 * The value of one field of a data point.
 */
public final class Value {
    private final float value;

    Value(float value) {
        this.value = value;
    }

    public float asFloat() {
        return value;
    }

    /** The float as Float.toString writes it, so Float.parseFloat reads it back. */
    @Override
    public String toString() {
        return Float.toString(value);
    }
}
