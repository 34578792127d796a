package dialog;

import android.content.Context;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.norvelio.sevenminuteworkout.views.TrophyView;

import app.data.Trophy;
import res.StringRes;

/**
 * Shows a trophy with its title and, for the trophies that have one, its subtitle.
 */
public class ClickActionHandler {

    private final Context context;
    private final Trophy trophy;

    public ClickActionHandler(Context context, Trophy trophy) {
        this.context = context;
        this.trophy = trophy;
    }

    public void show() {
        TrophyView trophyView = new TrophyView(context);
        trophyView.setTrophy(trophy);
        // The first-workout and premium trophies have a title only.
        String subtitle = trophy.getId() > 2 ? Trophy.TrophyResources.getSubtitle(context, trophy.getId()) : null;
        new MaterialAlertDialogBuilder(context)
                .setTitle(Trophy.TrophyResources.getTitle(context, trophy.getId()))
                .setMessage(subtitle)
                .setView(trophyView)
                .setPositiveButton(StringRes.ok, null)
                .show();
    }
}
