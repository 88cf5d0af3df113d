// Stand-in for MPAndroidChart's LineDataSet: keeps its entries and label as given.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * The entries of one line series; every setter here is a drawing setting and is ignored.
 */
public class LineDataSet extends DataSet {

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setDrawCubic(boolean enabled) {
    }

    public void setCubicIntensity(float intensity) {
    }

    public void setCircleColor(int color) {
    }

    public void setLineWidth(float width) {
    }

    public void setCircleSize(float size) {
    }

    public void setFillAlpha(int alpha) {
    }

    public void setFillColor(int color) {
    }

    public void setDrawCircleHole(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }
}
