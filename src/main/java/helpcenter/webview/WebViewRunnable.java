/*
 * Wraps a call on a help-center web view interface as a Runnable, holding the web view, a
 * parameter map and a kind. The run method uses the kind to choose one of two static helpers.
 */
package helpcenter.webview;

import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface;

import java.util.Map;

public final class WebViewRunnable implements Runnable {
    public final int kind;
    public final Map params;
    public final HelpCenterWebViewInterface webView;

    public WebViewRunnable(final HelpCenterWebViewInterface webView, final Map params, final int kind) {
        this.kind = kind;
        this.webView = webView;
        this.params = params;
    }

    @Override
    public final void run() {
        final HelpCenterWebViewInterface webView = this.webView;
        final Map params = this.params;
        // Only kind 0 calls b. Every other value, negatives included, falls to the default branch
        // and calls a. For example, kind 1 runs a(webView, params).
        switch (this.kind) {
            default:
                HelpCenterWebViewInterface.a(webView, params);
                break;
            case 0:
                HelpCenterWebViewInterface.b(webView, params);
                break;
        }
    }
}
