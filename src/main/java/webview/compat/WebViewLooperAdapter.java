/*
 * Returns the Looper of the given WebView by calling its own getWebViewLooper.
 */
package webview.compat;

import android.os.Looper;
import android.webkit.WebView;

public abstract class WebViewLooperAdapter {
    public static Looper getWebViewLooper(WebView webView) {
        return webView.getWebViewLooper();
    }
}
