/*
 * Adapter data observer on SearchItemFragment's list: inserts, removals and moves all scroll it to
 * position 0. onItemRangeChanged is left to the base class, which does nothing.
 */
package app.core.common.shared.support.misc;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.search.SearchItemFragment;

/**
 * Brings the search list back to its top when a new result set changes its rows; a row that only
 * changes (a quantity) leaves the list where it is.
 */
public class SearchResultsObserver extends RecyclerView.AdapterDataObserver {

    public final SearchItemFragment fragment;

    public SearchResultsObserver(SearchItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        scrollToTop();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        scrollToTop();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        scrollToTop();
    }

    public void scrollToTop() {
        // The list view may be gone when the adapter changes, so a null view is skipped.
        if (fragment.rvMenuItem != null) {
            fragment.rvMenuItem.scrollToPosition(0);
        }
    }
}
