/*
 * Thin wrappers over Log.d. The static log uses the fixed tag below, while logTagged takes its tag
 * from the caller and, unlike log, needs an instance.
 */
package app.core.common.shared.support.misc;

import android.util.Log;

/**
 * Debug log lines of the helpers in {@link StringUtils} (SQL statements, JSON errors).
 */
public class DebugLogger {

    public static final String TAG = "DebugLogger";

    /** Logs the message at debug level. */
    public static void log(String message) {
        Log.d(TAG, message);
    }

    /** Logs the message at debug level under the given tag. */
    public void logTagged(String message, String tag) {
        Log.d(tag, message);
    }
}
