// Stand-in for MPAndroidChart's Entry: one value at an x index, kept as given.
package com.github.mikephil.charting.data;

/**
 * A y value placed at an index into the chart data's x labels.
 */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }
}
