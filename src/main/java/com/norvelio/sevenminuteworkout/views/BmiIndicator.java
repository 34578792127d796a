package com.norvelio.sevenminuteworkout.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;


import app.locale.LanguageDialog;

/**
 * A half-round gauge of the body mass index, with a needle at the value, ticks along the arc
 * and labels at the major ticks.
 */
public class BmiIndicator extends View {

    public interface LabelConverter {
        String getLabel(double minValue, double maxValue);
    }

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dp;
    private LabelConverter labelConverter;
    private double majorTickStep = 10d;
    private int minorTicks;
    private double maxValue = 100d;
    private double bmi;

    public BmiIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are in dp, so the labels keep their room on the arc at every screen density.
        dp = getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * dp);
        arcPaint.setColor(Color.GRAY);
        needlePaint.setStrokeWidth(2 * dp);
        needlePaint.setColor(Color.parseColor("#E6691F"));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The gauge text of the value, one decimal in the app's locale. */
    public static void setBmiText(Context context, TextView view, double bmi) {
        view.setText(String.format(LanguageDialog.INSTANCE.currentLocale(), "%.1f", bmi));
    }

    public void setLabelConverter(LabelConverter labelConverter) {
        this.labelConverter = labelConverter;
    }

    public void setMajorTickStep(double majorTickStep) {
        this.majorTickStep = majorTickStep;
    }

    public void setMinorTicks(int minorTicks) {
        this.minorTicks = minorTicks;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setBMI(double bmi) {
        this.bmi = Math.max(0, Math.min(bmi, maxValue));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 2f, getHeight()) - 6 * dp;
        float cx = getWidth() / 2f;
        float cy = getHeight() - 3 * dp;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 180, 180, false, arcPaint);
        double minorStep = majorTickStep / (minorTicks + 1);
        for (double value = 0; value <= maxValue + 1e-9; value += minorStep) {
            double angle = Math.PI * (1 - value / maxValue);
            boolean major = Math.abs(value / majorTickStep - Math.round(value / majorTickStep)) < 1e-6;
            float inner = radius - (major ? 8 : 4) * dp;
            canvas.drawLine(cx + (float) (Math.cos(angle) * inner), cy - (float) (Math.sin(angle) * inner),
                    cx + (float) (Math.cos(angle) * radius), cy - (float) (Math.sin(angle) * radius), arcPaint);
            if (major && labelConverter != null) {
                String label = labelConverter.getLabel(value, Math.min(value + majorTickStep, maxValue));
                float labelRadius = inner - 12 * dp;
                canvas.drawText(label, cx + (float) (Math.cos(angle) * labelRadius), cy - (float) (Math.sin(angle) * labelRadius), textPaint);
            }
        }
        double angle = Math.PI * (1 - bmi / maxValue);
        canvas.drawLine(cx, cy, cx + (float) (Math.cos(angle) * (radius - 10 * dp)), cy - (float) (Math.sin(angle) * (radius - 10 * dp)), needlePaint);
    }
}
