package com.norvelio.sevenminuteworkout.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of an icon, a label and a value.
 */
public class RowViewInformation extends LinearLayout {

    private final ImageView iconView;
    private final TextView labelView;
    private final TextView valueView;

    public RowViewInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        labelView = new TextView(context);
        valueView = new TextView(context);
        addView(iconView);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(valueView);
    }

    /** emphasized shows the value in bold. */
    public void setContent(int iconRes, int labelRes, boolean emphasized, String value) {
        iconView.setImageResource(iconRes);
        labelView.setText(labelRes);
        valueView.setText(value);
        valueView.setTypeface(null, emphasized ? Typeface.BOLD : Typeface.NORMAL);
    }
}
