/*
 * Wraps a JavaScript reply proxy that arrives as an InvocationHandler in an adapter that holds the
 * typed boundary interface.
 */
package webview.compat;

import java.lang.reflect.InvocationHandler;
import java.util.concurrent.Callable;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

public class JsReplyProxyAdapter extends p0.a_2 {
    private JsReplyProxyBoundaryInterface boundary;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        this.boundary = jsReplyProxyBoundaryInterface;
    }

    /**
     * Converts the handler with X5.a_2.a, then asks that boundary for its peer. The Callable
     * builds an adapter around the same boundary object, and whatever getOrCreatePeer returns is
     * cast to this class.
     */
    public static JsReplyProxyAdapter fromHandler(InvocationHandler invocationHandler) {
        final JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) X5.a_2.a(JsReplyProxyBoundaryInterface.class, invocationHandler);
        return (JsReplyProxyAdapter) jsReplyProxyBoundaryInterface.getOrCreatePeer(new Callable() {
            @Override // java.util.concurrent.Callable
            public Object call() {
                return new JsReplyProxyAdapter(jsReplyProxyBoundaryInterface);
            }
        });
    }
}
