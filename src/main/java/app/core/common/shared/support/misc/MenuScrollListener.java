/*
 * Keeps the menu screen's tab bar and analytics in step with the scrolling product list. While the
 * list moves, it selects a tab from the last visible row, or the last tab once the list can scroll
 * no further down, unless the fragment's suppressTabSelection flag is set. When scrolling goes
 * idle it clears that flag, collects the visible entries, takes a category id from the first of
 * them and reports both to the fragment's view model. A drag clears the adapter's selection. It
 * reads and writes the fragment's fields directly, so layoutManager, categories and menuViewModel
 * must be set before the first scroll event.
 */
package app.core.common.shared.support.misc;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.menu.MenuFragment;

import java.util.ArrayList;

/**
 * OnScrollListener for the menu RecyclerView.
 */
public class MenuScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Shared with the fragment: this listener reads its layout manager, adapter, tabs and
     * categories, and resets its suppressTabSelection flag.
     */
    public final MenuFragment menuFragment;

    public MenuScrollListener(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Scrolling has stopped, so tab selection may follow the list again
            if (menuFragment.suppressTabSelection) menuFragment.suppressTabSelection = false;
            // Update visible products when scrolling stops
            int firstVisibleItem = menuFragment.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = menuFragment.layoutManager.findLastVisibleItemPosition();

            ArrayList<CartEntry> visibleProducts = new ArrayList<>();

            // A position of -1 means no item is visible, so an empty list is reported in that
            // case.
            if (menuFragment.menuAdapter != null && firstVisibleItem != -1 && lastVisibleItem != -1) {
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    // Skips positions past the end of the adapter's current list, because the list
                    // can be shorter than the laid-out range while it is being replaced.
                    if (menuFragment.menuAdapter.getCurrentList().size() > i) {
                        CartEntry item = menuFragment.menuAdapter.getCurrentList().get(i);
                        visibleProducts.add(item);
                    }
                }
            }

            // Stays empty when nothing is visible or the first row's category matches no entry in
            // categories.
            String catId = "";

            // Any exception in the lookup is swallowed, so reporting still happens with whatever
            // catId was reached (possibly empty).
            try {
                // Only the first visible product decides the category
                for (CartEntry row : visibleProducts) {
                    String rowCatId = row.product.getLangMenuIdCatId();
                    for (CategoryMenuEntry c : menuFragment.categories) {
                        if (c.categoryMenu.langMenuIdCatId.equals(rowCatId)) {
                            catId = String.valueOf(c.categoryMenu.getCatId());
                            break;
                        }
                    }
                    // Breaking after the first row means only it is checked, even when its
                    // category is not found.
                    break;
                }
            } catch (Exception ignored) {
            }
            menuFragment.menuViewModel.trackViewItemList(visibleProducts, catId);
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // Clear the adapter's selection when the user starts dragging
            if (menuFragment.getView() != null && menuFragment.isAdded()) {
                if (menuFragment.menuAdapter != null) {
                    menuFragment.menuAdapter.clearSelection();
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // Update tab selection based on visible items
        if (!menuFragment.suppressTabSelection && menuFragment.tabLayout != null) {
            // If user has scrolled to the very bottom, select the last tab
            if (!recyclerView.canScrollVertically(1)) {
                MenuFragment.selectTabForItem(menuFragment, menuFragment.tabLayout.getTabCount() - 1);
            } else {
                // The last visible position, not the first, picks the tab, so a category's tab
                // becomes selected as soon as its rows reach the bottom of the screen.
                int lastVisibleItemPosition = menuFragment.layoutManager.findLastVisibleItemPosition();

                MenuFragment.selectTabForItem(menuFragment, lastVisibleItemPosition);
            }
        }
    }
}
