/*
 * Wraps a BooleanCallback so that confirm forwards the result to it once and then clears the
 * reference. Any later confirm, or one on a null callback, only logs.
 */
package app.confirm;

import functions.BooleanCallback;
import logging.Logger;

public final class ConfirmCallback {
    private BooleanCallback callback;

    public ConfirmCallback(BooleanCallback callback) {
        this.callback = callback;
    }

    public final void confirm(boolean confirmed) {
       if (this.callback == null) {
          Logger.log(this, "Confirm callback invoked more than once, ignored after first invocation.");
       }

       BooleanCallback current = this.callback;
       if (current != null) {
          current.invoke(confirmed);
       }

       this.callback = null;
    }
}
