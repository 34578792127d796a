/*
 * Wraps PopupMenu so each call gives its own anchor view and menu resource, while one listener
 * fixed at construction handles every chosen item; that listener's boolean tells PopupMenu whether
 * the click was handled.
 */
package app.popup;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import android.widget.PopupMenu;

/**
 * Shows a menu resource anchored to a view and hands the chosen item on.
 */
public class ExercisePopupMenu {

    public interface PopupMenuItemListener {
        boolean onMenuItemClick(MenuItem menuItem);
    }

    private final Context context;
    private final PopupMenuItemListener listener;

    public ExercisePopupMenu(Context context, PopupMenuItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show(View anchor, int menuRes) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.inflate(menuRes);
        popup.setOnMenuItemClickListener(listener::onMenuItemClick);
        popup.show();
    }
}
