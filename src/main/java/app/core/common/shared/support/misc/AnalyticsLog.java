/*
 * Thin wrapper over Android's Log that writes info, debug and warning lines under one fixed tag.
 */
package app.core.common.shared.support.misc;

import android.util.Log;

/**
 * Log lines of the crash-report and analytics helpers: one shared instance.
 */
public class AnalyticsLog {

    public static final String TAG = "AnalyticsLog";

    /**
     * The constructor is public, so other instances can exist, but they log identically.
     */
    public static final AnalyticsLog instance = new AnalyticsLog();

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void warn(String message) {
        Log.w(TAG, message);
    }
}
