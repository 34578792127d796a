/*
 * Small replacement for MPAndroidChart's LineChart (not served by the package registries): it keeps
 * the styling the app sets and draws the entries of its data set as a line with their points.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private String noDataText = "";

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }

    public void setData(LineData data) { this.data = data; }
    public void setNoDataText(String text) { noDataText = text; }
    /**
     * These setters do nothing, so unlike MPAndroidChart this view never zooms or shows a marker,
     * description or borders.
     */
    public void setScaleXEnabled(boolean enabled) {}
    public void setScaleYEnabled(boolean enabled) {}
    public void setDoubleTapToZoomEnabled(boolean enabled) {}
    public void setDescription(String description) {}
    public void setDrawGridBackground(boolean enabled) {}
    public void setDrawBorders(boolean enabled) {}
    public void setMaxVisibleValueCount(int count) {}
    public void setExtraBottomOffset(float offset) {}
    public void setMarkerView(MarkerView markerView) {}
    /**
     * Redraws at once, where MPAndroidChart animates the line in over the given duration.
     */
    public void animateX(int durationMillis) { invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet().getEntries().isEmpty()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(noDataText, 0, getHeight() / 2f, paint);
            return;
        }
        LineDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
        }
        float span = max > min ? max - min : 1f;
        float stepX = entries.size() > 1 ? getWidth() / (float) (entries.size() - 1) : 0f;
        paint.setColor(set.getColor());
        paint.setStrokeWidth(set.getLineWidth());
        float lastX = 0, lastY = 0;
        for (int i = 0; i < entries.size(); i++) {
            float x = i * stepX;
            float y = getHeight() - (entries.get(i).getVal() - min) / span * getHeight();
            if (i > 0) canvas.drawLine(lastX, lastY, x, y, paint);
            if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, set.getCircleRadius(), paint);
            lastX = x;
            lastY = y;
        }
    }
}
