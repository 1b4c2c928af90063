/*
 * Static holder for shared touch listeners that cannot be instantiated; CONSUME_TOUCH returns true
 * for every event without looking at it.
 */
package app.core.common.shared.util.support;

import android.view.View;

/**
 * Touch listeners shared by the screens.
 */
public final class TouchListeners {

    /** Takes every touch, so taps do not fall through to the views beneath a screen's root. */
    public static final View.OnTouchListener CONSUME_TOUCH = (view, event) -> true;

    private TouchListeners() {
    }
}
