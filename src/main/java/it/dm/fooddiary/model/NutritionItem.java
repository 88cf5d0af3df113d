/*
 * A named food with a description and a calorie value, listed by NutritionItemAdapter.
 */
package it.dm.fooddiary.model;

public class NutritionItem {

    public String name;
    public String description;
    public double calories;

}
