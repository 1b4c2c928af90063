/*
 * A Handler bound to the main Looper, so everything posted to it runs on the UI thread.
 * pendingRunnable is a public slot that callers set themselves.
 */
package app.core.common.shared.support.misc;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {
    public Runnable pendingRunnable = null;

    public MainHandler() {
        super(Looper.getMainLooper());
    }
}
