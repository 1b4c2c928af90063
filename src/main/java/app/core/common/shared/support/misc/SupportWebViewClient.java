/*
 * Routes all navigation of the support page to the callback instead of the WebView. It maps page
 * events to state codes: 3 when loading starts, 1 when it finishes and 0 when the main document
 * fails.
 */
package app.core.common.shared.support.misc;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hands every link the support page opens to its screen, and reports the page as loading, loaded
 * or failed.
 */
public class SupportWebViewClient extends WebViewClient {

    public SupportWebViewCallback callback;

    public SupportWebViewClient(SupportWebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (callback != null) {
            callback.handleUrl(view, request.getUrl().toString());
        }
        // Returning true stops the WebView from loading the link itself even when no callback is
        // set, in which case the tap does nothing.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (callback != null) {
            callback.updateState(3);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (callback != null) {
            callback.updateState(1);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Only main-frame failures count, so a missing image or script does not mark the page as
        // failed.
        if (callback != null && request.isForMainFrame()) {
            callback.updateState(0);
        }
    }
}
