/* Part of the small MPAndroidChart replacement: the touched point. */
package com.github.mikephil.charting.highlight;

public class Highlight {
}
