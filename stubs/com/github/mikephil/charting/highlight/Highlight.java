/* Part of the small MPAndroidChart replacement: the touched point. */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final int xIndex;

    public Highlight(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() { return xIndex; }
}
