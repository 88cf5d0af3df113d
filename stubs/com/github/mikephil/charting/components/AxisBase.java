// Stand-in for MPAndroidChart's axis base: takes the drawing settings the app gives and ignores them.
package com.github.mikephil.charting.components;

/**
 * Shared settings of XAxis and YAxis; nothing is drawn, so all are ignored.
 */
public abstract class AxisBase {

    /** Drawing setting: ignored. */
    public void setDrawAxisLine(boolean enabled) {
    }

    /** Drawing setting: ignored. */
    public void setDrawGridLines(boolean enabled) {
    }

    /** Drawing setting: ignored. */
    public void setTextColor(int color) {
    }
}
