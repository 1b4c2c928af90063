package app.core.common.shared.support.misc;

import android.webkit.WebView;

/**
 * What the support web page's clients report back to their screen: a link the page opens and the
 * page's loading state.
 */
public interface SupportWebViewCallback {

    /** The page asks to open this link. */
    void handleUrl(WebView view, String url);

    /** The page's loading state (1 loaded, 0 failed). */
    void updateState(int state);
}
