package com.norvelio.sevenminuteworkout.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A row of the day's statistics sheet.
 */
public class RowViewBottomSheetStats extends RowViewInformation {

    public RowViewBottomSheetStats(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(int iconRes, int labelRes, boolean emphasized, String value) {
        setContent(iconRes, labelRes, emphasized, value);
    }
}
