package com.norvelio.sevenminuteworkout.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button that a popup menu opens from.
 */
public class PopupAnchorButton extends AppCompatButton {

    public PopupAnchorButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
