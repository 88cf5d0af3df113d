package it.dm.fooddiary.view.model;

/**
 * A food item needs a name.
 */
public class FoodValidator extends NotEmpty {
}
