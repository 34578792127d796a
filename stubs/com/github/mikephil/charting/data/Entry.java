/* Part of the small MPAndroidChart replacement: one point, its x index and the object it shows. */
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;
    private final Object data;

    public Entry(float val, int xIndex, Object data) {
        this.val = val;
        this.data = data;
    }

    public float getVal() { return val; }
    public Object getData() { return data; }
}
