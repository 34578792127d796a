/*
 * Exposes three calls on a stored provider boundary: adding and removing named web message
 * listeners, and setting audio mute.
 */
package webview.compat;

import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public class WebViewProviderWrapper {
    WebViewProviderBoundaryInterface boundary;

    public WebViewProviderWrapper(WebViewProviderBoundaryInterface webViewProviderBoundaryInterface) {
        this.boundary = webViewProviderBoundaryInterface;
    }

    public void addWebMessageListener(String name, String[] rules, p0.e_2.a_2 listener) {
        // The p0.e_2.a_2 listener is wrapped in a WebMessageListenerAdapter and passed through
        // X5.a_2.c before it is registered under the name and rules.
        this.boundary.addWebMessageListener(name, rules, X5.a_2.c(new WebMessageListenerAdapter(listener)));
    }

    public void removeWebMessageListener(String name) {
        this.boundary.removeWebMessageListener(name);
    }

    public void setAudioMuted(boolean muted) {
        this.boundary.setAudioMuted(muted);
    }
}
