/*
 * Reports which rows are on screen whenever the menu list settles, and clears the adapter's
 * selection when a drag begins. It reads the fragment's view model, layout manager, adapter and
 * category name at the moment of each event, so those may be set after the listener is attached.
 */
package app.core.common.shared.support.misc;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.menu.MenuListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll listener of one menu page. When the list comes to rest the rows on screen are reported
 * to the view model as the visible products of the page's category; when the user starts
 * dragging, the adapter's selection is cleared.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    public final MenuListFragment fragment;

    public RecyclerScrollListener(MenuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // If any of these is still missing, the page is not set up yet and nothing is
            // reported.
            if (fragment.menuViewModel == null || fragment.layoutManager == null || fragment.adapter == null) {
                return;
            }
            int first = fragment.layoutManager.findFirstVisibleItemPosition();
            int last = fragment.layoutManager.findLastVisibleItemPosition();
            ArrayList<CartEntry> visibleProducts = new ArrayList<>();
            // Both positions are -1 when no row is visible; an empty list is then still reported.
            if (first != -1 && last != -1) {
                List<CartEntry> items = fragment.adapter.getCurrentList();
                // The size check keeps layout-manager positions inside the adapter's current list.
                // Example: first 2 and last 5 on a 4-row list add rows 2 and 3 only.
                for (int i = first; i <= last && i < items.size(); i++) {
                    visibleProducts.add(items.get(i));
                }
            }
            fragment.menuViewModel.trackViewItemList(visibleProducts,
                    fragment.categoryName == null ? "" : fragment.categoryName);
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // The selection is left alone once the fragment's view is gone or the fragment is
            // detached.
            if (fragment.getView() != null && fragment.isAdded() && fragment.adapter != null) {
                fragment.adapter.clearSelection();
            }
        }
    }
}
