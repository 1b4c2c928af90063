/*
 * Smooth scroller that always snaps its target item to the top edge of the list on vertical
 * scrolls, so a section header lands at the top rather than just coming into view.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

/**
 * Smooth scroller of the option list: a tapped tab scrolls its section to the top of the list.
 * The target position is set by the tab callback before each scroll.
 */
public class CustomizeScrollListener extends LinearSmoothScroller {

    /**
     * None of this class's methods read the fragment.
     */
    public final CustomizeItemsFragmentMenu fragment;

    public CustomizeScrollListener(CustomizeItemsFragmentMenu fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START lines the item's top up with the list's top; the linear scroller's default
        // snap only scrolls as far as needed to make the item visible.
        return SNAP_TO_START;
    }
}
