/*
 * Receives posted messages from the WebView provider and converts each one to a p0.c_2 value. It
 * then hands the value, the origin Uri, the flag and a reply proxy adapter to the wrapped
 * p0.e_2.a_2 listener.
 */
package webview.compat;

import android.net.Uri;
import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;

public class WebMessageListenerAdapter implements WebMessageListenerBoundaryInterface {
    private p0.e_2.a_2 listener;

    public WebMessageListenerAdapter(p0.e_2.a_2 listener) {
        this.listener = listener;
    }

    @Override // org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
    public String[] getSupportedFeatures() {
        // A new array is built on each call, listing the two features this listener reports.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override // org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
    public void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean flag, InvocationHandler invocationHandler2) {
        p0.c_2 compatMessage = WebMessageAdapter.toCompatMessage((WebMessageBoundaryInterface) X5.a_2.a(WebMessageBoundaryInterface.class, invocationHandler));
        // A null result means an unknown payload type, and the listener is not called. The reply
        // proxy adapter is built only for kept messages.
        if (compatMessage != null) {
            this.listener.a(webView, compatMessage, uri, flag, JsReplyProxyAdapter.fromHandler(invocationHandler2));
        }
    }
}
