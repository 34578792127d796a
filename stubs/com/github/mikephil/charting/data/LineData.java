/* Part of the small MPAndroidChart replacement: the one data set of a chart (its x labels are not drawn). */
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData {
    private final LineDataSet dataSet;

    public LineData(List<String> xVals, LineDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public LineDataSet getDataSet() { return dataSet; }
    public void setValueTextColor(int color) {}
    public void setValueTextSize(float size) {}
}
