/*
 * The name and category of a food suggestion shown by FoodAdapter.
 */
package it.dm.fooddiary.model;

public class Food {

    public String name;
    public String category;

}
