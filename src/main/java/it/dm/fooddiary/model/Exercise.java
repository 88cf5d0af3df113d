/*
 * A serializable exercise record; DiaryEntry also reuses it to carry BMR values.
 */
package it.dm.fooddiary.model;

import java.io.Serializable;

public class Exercise implements Serializable {
    public int distance;
    public String name;
    public long kcal;
}
