// Stand-in for MPAndroidChart's YAxis: takes the drawing settings the app gives and ignores them.
package com.github.mikephil.charting.components;

/**
 * One of the chart's two y axes.
 */
public class YAxis extends AxisBase {

    /** Which y axis a data set is scaled against. */
    public enum AxisDependency {
        RIGHT
    }

    /** Where the axis labels go. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    /** Drawing setting: ignored. */
    public void setLabelCount(int count, boolean force) {
    }

    /** Drawing setting: ignored. */
    public void setPosition(YAxisLabelPosition position) {
    }

    /** Drawing setting: ignored. */
    public void setSpaceTop(float percent) {
    }

    /** Drawing setting: ignored. */
    public void setGridColor(int color) {
    }
}
