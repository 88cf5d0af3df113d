/*
 * Pairs line-chart and bar-chart datasets so both can be passed around together.
 */
package it.dm.fooddiary.model;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

public class ChartData {

    public LineData lineData;
    public BarData barData;

}
