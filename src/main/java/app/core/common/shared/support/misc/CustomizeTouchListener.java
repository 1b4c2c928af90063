/*
 * Shares the fragment's tabSelectedByUser flag. While the flag is true, scroll steps leave the
 * tabs alone, and this listener only ever clears it. When the flag is false, each scroll step
 * passes the first visible adapter position to the fragment's static selectTab.
 */
package app.core.common.shared.support.misc;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

/**
 * Keeps the tab strip in step with the option list. While the user drags the list, the tab of the
 * first visible section is selected; a scroll started by a tab tap is left alone until the list
 * comes to rest.
 */
public class CustomizeTouchListener extends RecyclerView.OnScrollListener {

    public final CustomizeItemsFragmentMenu fragment;

    public CustomizeTouchListener(CustomizeItemsFragmentMenu fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A drag by the user, or the end of a tab-driven scroll, hands the tabs back to the list.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Clearing the flag on DRAGGING lets a drag that interrupts a tab-driven scroll take
            // over the tabs at once, instead of waiting until the list settles.
            fragment.tabSelectedByUser = false;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // With no layout manager there is no position to read yet.
        if (fragment.tabSelectedByUser || fragment.layoutManager == null) {
            return;
        }
        int position = fragment.layoutManager.findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives NO_POSITION (-1) when no item is laid out, so no tab
        // is selected then.
        if (position != RecyclerView.NO_POSITION) {
            CustomizeItemsFragmentMenu.selectTab(fragment, position);
        }
    }
}
