/*
 * Plain holder of a sort position, a count and a checked flag.
 */
package it.dm.fooddiary.model;

public class BaseStats {
    public int sortOrder;
    public int count;
    public boolean checked;
}
