/*
 * A WebViewClient that keeps navigation inside the web view and reports state 2 to the host both
 * when a page finishes and when the main document fails, so either ending gives the same signal.
 */
package app.core.common.shared.support.misc;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The client of a plain web page: links open in the same web view, and the host hears that the
 * page is done (state 2) when it has finished loading or when the page itself failed to load.
 */
public class ErrorRedirectClient extends WebViewClient {

    public final WebViewFragment fragment;
    public final OnBoardingCallbacks host;

    public ErrorRedirectClient(WebViewFragment fragment, OnBoardingCallbacks host) {
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load every link itself rather than handing it to
        // another app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (host != null) {
            host.onWebViewState(2);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failed subresources such as images are ignored; only a failure of the main frame counts.
        if (request.isForMainFrame() && host != null) {
            host.onWebViewState(2);
        }
    }
}
