/*
 * Static pass-throughs that send root-check messages to RootBeer's QLog at verbose or error level.
 */
package app.core.common.shared.support.misc;

import com.scottyab.rootbeer.util.QLog;

/**
 * Log output of the root checks, written through the RootBeer library's logger.
 */
public final class RootLogger {

    private RootLogger() {
    }

    public static void verbose(String message) {
        QLog.v(message);
    }

    public static void error(String message) {
        QLog.e(message);
    }
}
