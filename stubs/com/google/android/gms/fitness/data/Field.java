// Stand-in for Google Fit's Field: a named value of a data type.
package com.google.android.gms.fitness.data;

/**
 * One field of a DataType.
 */
public final class Field {
    /** Energy in kcal. */
    public static final Field FIELD_CALORIES = new Field("calories");

    private final String name;

    private Field(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
