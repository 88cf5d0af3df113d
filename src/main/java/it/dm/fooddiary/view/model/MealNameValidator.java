package it.dm.fooddiary.view.model;

/**
 * Every meal name passes, the empty one too: MealActivity still stores a nameless meal that has
 * items.
 */
public class MealNameValidator implements FieldValidator {

    @Override
    public int check(String text) {
        return 0;
    }
}
