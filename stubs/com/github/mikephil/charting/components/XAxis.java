// Stand-in for MPAndroidChart's XAxis: takes the drawing settings the app gives and ignores them.
package com.github.mikephil.charting.components;

/**
 * The chart's x axis.
 */
public class XAxis extends AxisBase {

    /** Where the axis labels go. */
    public enum XAxisPosition {
        BOTTOM
    }

    /** Drawing setting: ignored. */
    public void setPosition(XAxisPosition position) {
    }
}
