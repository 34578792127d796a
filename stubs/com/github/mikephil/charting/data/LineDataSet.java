/* Part of the small MPAndroidChart replacement: the entries of one line and its style. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {
    private final List<Entry> entries;
    private int color;
    private float lineWidth = 1f;
    private float circleRadius = 4f;
    private boolean drawCircles = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() { return entries; }
    public int getColor() { return color; }
    public float getLineWidth() { return lineWidth; }
    public float getCircleRadius() { return circleRadius; }
    public boolean isDrawCirclesEnabled() { return drawCircles; }

    public void setAxisDependency(YAxis.AxisDependency dependency) {}
    public void setColor(int color) { this.color = color; }
    public void setDrawValues(boolean enabled) {}
    public void setDrawFilled(boolean enabled) {}
    public void setFillColor(int color) {}
    /**
     * Width and radius are used as raw pixels, while MPAndroidChart converts both from dp and
     * clamps the width to 0.2–10.
     */
    public void setLineWidth(float width) { lineWidth = width; }
    public void setCircleColor(int color) {}
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public void setDrawCircleHole(boolean enabled) {}
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
}
