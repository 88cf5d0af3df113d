package it.dm.fooddiary.model;

/**
 * Adds nothing; all state comes from BaseStats.
 */
public class UserStats extends BaseStats {

}
