package it.dm.fooddiary.model;

import com.github.mikephil.charting.c.p;

/**
 * Plain holder with two public fields and no behaviour.
 */
public class ChartData {

    public p dataSet;
    public com.github.mikephil.charting.c.a_2 formatter;

}
