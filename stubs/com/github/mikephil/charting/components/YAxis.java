/* Part of the small MPAndroidChart replacement. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    private YAxisValueFormatter formatter;
    private boolean drawLabels = true;
    private int gridColor;

    public void setValueFormatter(YAxisValueFormatter formatter) { this.formatter = formatter; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public void setGridColor(int color) { gridColor = color; }
    /**
     * Ignored; in MPAndroidChart it sets the smallest step between axis labels.
     */
    public void setGranularity(float granularity) {}
    public void setGranularityEnabled(boolean enabled) {}
}
