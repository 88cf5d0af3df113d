package it.dm.fooddiary.model;

/**
 * Result of a PDF export: 1 done, 0 error, -1 no data.
 */
public class UserStats extends BaseStats {
    public int status;

}
