/*
 * Static helper that forwards to RecyclerView.setNestedScrollingEnabled; with false the list stops
 * taking part in nested scrolling, so an enclosing scroll view drives the gesture.
 */
package app.core.common.shared.support.util;

import androidx.recyclerview.widget.RecyclerView;

/** Small settings of a RecyclerView. */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /** A list inside a scrolling parent lets the parent scroll. */
    public static void setNestedScrollingEnabled(RecyclerView recyclerView, boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }
}
