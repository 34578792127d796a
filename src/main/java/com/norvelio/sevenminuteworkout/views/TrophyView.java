package com.norvelio.sevenminuteworkout.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.data.Trophy;

/**
 * A trophy's icon, full colour when achieved and faded while locked.
 */
public class TrophyView extends AppCompatImageView {

    private static final float LOCKED_ALPHA = 0.3f;

    public TrophyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrophyView(Context context) {
        super(context);
    }

    public void setTrophy(Trophy trophy) {
        setImageResource(Trophy.TrophyResources.getIconRes(trophy.getId()));
        setAlpha(trophy.isAchieved() ? 1f : LOCKED_ALPHA);
        setActivated(trophy.isAchieved());
    }
}
