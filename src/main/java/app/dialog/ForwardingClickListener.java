/*
 * Passes each dialog button click, with its dialog and button index unchanged, on to the static
 * ClickActionHandler.handleClick.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ForwardingClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Forward directly to the handler
        ClickActionHandler.handleClick(dialog, which);
    }
}
