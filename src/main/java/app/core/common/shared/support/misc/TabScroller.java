/*
 * Smooth scroller whose snap preference aligns the target item with the top edge of the list,
 * rather than just bringing it into view.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.sydevan.me.ui.home.menu.menudetail.MenuDetailFragment;

/**
 * Smooth scroller of the option list: a tapped tab scrolls its section to the top of the list.
 * The target position is set by the tab callback before each scroll.
 */
public class TabScroller extends LinearSmoothScroller {

    public final MenuDetailFragment fragment;

    public TabScroller(MenuDetailFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected int getVerticalSnapPreference() {
        // SNAP_TO_START lines up the item's top with the list's top, even when the item is already
        // visible.
        return SNAP_TO_START;
    }
}
