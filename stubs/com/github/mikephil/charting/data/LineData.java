// Stand-in for MPAndroidChart's LineData: keeps the x labels and line data sets as given.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * What a LineChart shows: x labels and the line series indexing into them.
 */
public class LineData {
    private final List<String> xVals;
    private final List<LineDataSet> dataSets;

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Drawing setting: ignored. */
    public void setValueTextSize(float size) {
    }

    /** Drawing setting: ignored. */
    public void setValueTextColor(int color) {
    }
}
