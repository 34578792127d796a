/*
 * Static entry points for platform WebView calls; most of them delegate to a single-method adapter
 * class, while isTracing calls the controller directly.
 */
package webview.compat;

import android.os.Looper;
import android.webkit.TracingController;
import android.webkit.WebView;

import java.io.OutputStream;
import java.util.concurrent.Executor;

public abstract class WebViewApi {
    /**
     * Each call goes through TracingControllerAdapter again, and no instance is cached here.
     */
    public static TracingController getTracingController() {
        return TracingControllerAdapter.getInstance();
    }

    public static ClassLoader getWebViewClassLoader() {
        return WebViewClassLoaderAdapter.getWebViewClassLoader();
    }

    public static Looper getWebViewLooper(WebView webView) {
        return WebViewLooperAdapter.getWebViewLooper(webView);
    }

    public static boolean isTracing(TracingController tracingController) {
        return tracingController.isTracing();
    }

    /**
     * Only forwards the suffix, so any ordering rule of the platform setter applies to callers of
     * this method too.
     */
    public static void setDataDirectorySuffix(String suffix) {
        DataDirectorySuffixAdapter.setDataDirectorySuffix(suffix);
    }

    public static void setTracingListener(TracingController tracingController, p0.b_2 listener) {
        q0.i_2.a();
        throw null;
    }

    public static boolean stopTracing(TracingController tracingController, OutputStream outputStream, Executor executor) {
        return TracingStopAdapter.stop(tracingController, outputStream, executor);
    }
}
