/*
 * Adapts a ConfirmCallback to DialogInterface.OnDismissListener: each dismissal of the dialog it
 * is set on goes, with that dialog, to DialogCallbacks.handleDismiss along with the stored
 * handler.
 */
package app.dialog;

import android.content.DialogInterface;

import app.confirm.ConfirmCallback;

public final class DialogDismissForwarder implements DialogInterface.OnDismissListener {
    public final ConfirmCallback handler;

    public DialogDismissForwarder(ConfirmCallback confirmHandler) {
        this.handler = confirmHandler;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogCallbacks.handleDismiss(this.handler, dialogInterface);
    }
}
