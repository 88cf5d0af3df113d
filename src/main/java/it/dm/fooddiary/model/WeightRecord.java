/*
 * A serializable weight reading made of a numeric value and a unit string.
 */
package it.dm.fooddiary.model;

import java.io.Serializable;

public class WeightRecord  implements Serializable {
    public float value;
    public String unit;
}
