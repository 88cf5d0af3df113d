// Stand-in for MPAndroidChart's BarDataSet: keeps its entries and label as given.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The entries of one bar series.
 */
public class BarDataSet extends DataSet {

    public BarDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Drawing setting: ignored. */
    public void setBarSpacePercent(float percent) {
    }
}
