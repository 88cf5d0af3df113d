// Stand-in for MPAndroidChart's chart base: keeps the data it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Shared part of LineChart and BarChart: a ViewGroup (the app calls removeAllViews on it) that
 * stores the data it is given.
 */
public abstract class Chart<T> extends ViewGroup {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private T data;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stores the data; nothing is drawn. */
    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    /** The data last given to setData, or null. */
    public T getData() {
        return data;
    }

    /** Drawing setting: ignored. */
    public void setDescription(String description) {
    }

    /** Drawing setting: ignored. */
    public void setMaxVisibleValueCount(int count) {
    }

    /** Drawing setting: ignored. */
    public void setPinchZoom(boolean enabled) {
    }

    /** Drawing setting: ignored. */
    public void setDrawGridBackground(boolean enabled) {
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** No children are laid out: the chart draws nothing. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }
}
