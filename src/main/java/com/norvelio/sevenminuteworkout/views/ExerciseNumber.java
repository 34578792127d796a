package com.norvelio.sevenminuteworkout.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The place of a picked exercise in the new workout; empty when it is not picked.
 */
public class ExerciseNumber extends AppCompatTextView {

    public ExerciseNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setNumber(int number) {
        setText(String.valueOf(number));
        setActivated(true);
    }

    public void reset() {
        setText("");
        setActivated(false);
    }
}
