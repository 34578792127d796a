/*
 * Stops platform tracing, with the trace output written to the stream on the given executor, and
 * returns the platform result as is.
 */
package webview.compat;

import android.webkit.TracingController;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public abstract class TracingStopAdapter {
    public static boolean stop(TracingController tracingController, OutputStream outputStream, Executor executor) {
        return tracingController.stop(outputStream, executor);
    }
}
