/*
 * Static analytics hooks: a shared, unsynchronized source-screen string that any caller may
 * overwrite, and a click logger that forwards the title and both positions unchanged.
 */
package app.core.common.shared.support.misc;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

/**
 * Home-feed analytics: the screen an order-status visit starts from, and clicks on the tiles of a
 * media widget (logged as the explore-menu click of that tile).
 */
public final class AnalyticsHelper {

    /** The screen the next tracked screen was opened from. */
    public static String sourceScreen;

    private AnalyticsHelper() {
    }

    public static void setSourceScreen(String screen) {
        // Last write wins, and the value stays until the next call replaces it.
        sourceScreen = screen;
    }

    public static void logMediumClick(String title, int position, int widgetPosition) {
        AnalyticsLogger.logExploreMenuClick(title, position, widgetPosition);
    }
}
