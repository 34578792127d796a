/*
 * Adapts a port InvocationHandler into a p0.d_2 subclass, converting it once in the constructor
 * with X5.a_2.a and keeping the typed boundary port.
 */
package webview.compat;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;

public class WebMessagePortAdapter extends p0.d_2 {
    private WebMessagePortBoundaryInterface boundaryPort;

    public WebMessagePortAdapter(InvocationHandler invocationHandler) {
        this.boundaryPort = (WebMessagePortBoundaryInterface) X5.a_2.a(WebMessagePortBoundaryInterface.class, invocationHandler);
    }
}
