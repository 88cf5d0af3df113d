package it.dm.fooddiary.model;

/**
 * Adds nothing; all state comes from BaseStats.
 */
public class WeightGoal extends BaseStats {

}
