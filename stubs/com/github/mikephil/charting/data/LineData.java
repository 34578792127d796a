/* Part of the small MPAndroidChart replacement: the x labels and the one data set of a chart. */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final List<String> xVals;
    private final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() { return xVals; }
    public LineDataSet getDataSet() { return dataSet; }
    public void setValueTextColor(int color) {}
    public void setValueTextSize(float size) {}
}
