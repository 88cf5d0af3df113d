// Stand-in for MPAndroidChart's BarChart: keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * Bar chart view; see Chart for what it keeps.
 */
public class BarChart extends Chart<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Drawing setting: ignored. */
    public void setDrawBarShadow(boolean enabled) {
    }

    /** Drawing setting: ignored. */
    public void setDrawValueAboveBar(boolean enabled) {
    }
}
