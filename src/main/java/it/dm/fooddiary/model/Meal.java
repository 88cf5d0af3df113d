/*
 * A serializable meal holding a name, a note and its food items; items starts empty and kcal
 * starts at zero.
 */
package it.dm.fooddiary.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Meal  implements Serializable {
    public String name;
    public String note;
    public ArrayList<MealItem> items=new ArrayList<MealItem>();
    public int kcal=0;
}
