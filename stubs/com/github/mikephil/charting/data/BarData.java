// Stand-in for MPAndroidChart's BarData: keeps the x labels and bar data sets as given.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * What a BarChart shows: x labels and the bar series indexing into them.
 */
public class BarData {
    private final List<String> xVals;
    private final List<BarDataSet> dataSets;

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /** Drawing setting: ignored. */
    public void setValueTextSize(float size) {
    }
}
