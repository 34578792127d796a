/* Part of the small MPAndroidChart replacement: an axis keeps the style the app sets. */
package com.github.mikephil.charting.components;

public class AxisBase {
    private int textColor;
    private float textSize;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;

    public int getTextColor() { return textColor; }
    public void setTextColor(int color) { textColor = color; }
    public void setTextSize(float size) { textSize = size; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
}
