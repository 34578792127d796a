/*
 * Forwards a data directory suffix unchanged to WebView's static setter.
 */
package webview.compat;

import android.webkit.WebView;

public abstract class DataDirectorySuffixAdapter {
    public static void setDataDirectorySuffix(String suffix) {
        WebView.setDataDirectorySuffix(suffix);
    }
}
