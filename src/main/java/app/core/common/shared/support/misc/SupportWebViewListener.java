/*
 * Interface for the screen hosting a support page, which receives state codes and action codes
 * together with the link involved.
 */
package app.core.common.shared.support.misc;

import android.net.Uri;

/**
 * The activity that shows a support web page: told of the page's state (0 nothing to load or
 * failed, 1 loaded, 2 closed, 3 loading) and of the app links the page opens (4 close, 5 an app
 * link, 6 feedback).
 */
public interface SupportWebViewListener {

    void onStateChanged(int state);

    void onAction(int action, Uri uri);
}
