/*
 * One serializable food line of a meal, with grams and kcal; rowId defaults to -1.
 */
package it.dm.fooddiary.model;

import java.io.Serializable;

public class MealItem implements Serializable {
    public String name;
    public String serving;
    public float grams;
    public int kcal;
    public long rowId = -1;
}
