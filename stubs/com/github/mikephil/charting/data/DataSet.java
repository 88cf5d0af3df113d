// Stand-in for MPAndroidChart's DataSet base: keeps its entries and label as given.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A labelled list of entries; the drawing settings are ignored.
 */
public abstract class DataSet {
    private final List<Entry> yVals;
    private final String label;

    public DataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    /** Drawing setting: ignored. */
    public void setColor(int color) {
    }
}
