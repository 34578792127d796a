/*
 * Returns the class loader that WebView reports, through a static forwarding call.
 */
package webview.compat;

import android.webkit.WebView;

public abstract class WebViewClassLoaderAdapter {
    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }
}
