/*
 * Watches the page's load progress and tells the callback state 1 when it reaches 100.
 */
package app.core.common.shared.support.misc;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Reports the support page as loaded once its progress reaches 100.
 */
public class SupportWebChromeClient extends WebChromeClient {

    public SupportWebViewCallback callback;

    public SupportWebChromeClient(SupportWebViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Each report of 100 sends 1 again, and the page client's onPageFinished sends 1 as well,
        // so the callback may hear it twice.
        if (newProgress == 100 && callback != null) {
            callback.updateState(1);
        }
    }
}
