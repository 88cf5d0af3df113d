package it.dm.fooddiary.model;

/**
 * Result of a backup (operation 0) or a restore (operation 1).
 */
public class WeightGoal extends BaseStats {
    public boolean success;
    public int operation;

}
