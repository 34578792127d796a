package com.norvelio.sevenminuteworkout.views.progressview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose coloured arc shows the part of the countdown left.
 */
public class CircleView extends View {

    private static final int EXERCISE_COLOR = Color.parseColor("#E6691F");
    private static final int REST_COLOR = Color.parseColor("#26807A");

    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress = 1f;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setStyle(Paint.Style.STROKE);
        track.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        arc.setColor(REST_COLOR);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setExerciseMode(boolean exercise) {
        arc.setColor(exercise ? EXERCISE_COLOR : REST_COLOR);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        track.setStrokeWidth(stroke);
        arc.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(bounds, 0, 360, false, track);
        canvas.drawArc(bounds, -90, 360 * progress, false, arc);
    }
}
