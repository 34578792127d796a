/*
 * Shows or hides a view; hidden views are GONE, so they also free their layout space.
 */
package app.ui;

import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
