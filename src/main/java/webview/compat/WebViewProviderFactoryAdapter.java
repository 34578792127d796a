/*
 * Adapts the provider factory boundary interface to q0.u_2. a() forwards the provider's supported
 * feature names. createWebView and getStatics pass the raw objects the boundary returns through
 * X5.a_2.a and cast the results to their boundary interface types.
 */
package webview.compat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public class WebViewProviderFactoryAdapter implements q0.u_2 {
    /**
     * The single factory object that every method of this adapter calls into.
     */
    final WebViewProviderFactoryBoundaryInterface boundary;

    public WebViewProviderFactoryAdapter(WebViewProviderFactoryBoundaryInterface webViewProviderFactoryBoundaryInterface) {
        this.boundary = webViewProviderFactoryBoundaryInterface;
    }

    // Features supported by the WebView provider
    @Override
    public String[] a() {
        return this.boundary.getSupportedFeatures();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) X5.a_2.a(WebViewProviderBoundaryInterface.class, this.boundary.createWebView(webView));
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) X5.a_2.a(StaticsBoundaryInterface.class, this.boundary.getStatics());
    }
}
