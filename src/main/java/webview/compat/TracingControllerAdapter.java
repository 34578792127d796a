/*
 * Returns the platform's TracingController instance with no added behaviour.
 */
package webview.compat;

import android.webkit.TracingController;

public abstract class TracingControllerAdapter {
    public static TracingController getInstance() {
        return TracingController.getInstance();
    }
}
