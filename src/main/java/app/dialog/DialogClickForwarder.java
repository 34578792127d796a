/*
 * Adapts a ConfirmCallback to DialogInterface.OnClickListener by passing each click, with its
 * dialog and button index, to DialogCallbacks.handleClick together with the stored handler.
 */
package app.dialog;

import android.content.DialogInterface;

import app.confirm.ConfirmCallback;

public final class DialogClickForwarder implements DialogInterface.OnClickListener {
    public final ConfirmCallback handler;

    public DialogClickForwarder(ConfirmCallback confirmHandler) {
        this.handler = confirmHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DialogCallbacks.handleClick(this.handler, dialogInterface, i);
    }
}
