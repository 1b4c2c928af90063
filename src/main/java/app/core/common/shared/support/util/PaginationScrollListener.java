/*
 * Adds to the shared paging state a scroll check that asks the order picker's view model for
 * nextPage once the end of the list is visible.
 */
package app.core.common.shared.support.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.feedback.OrderSelectionFragment;

/**
 * Asks the order list of the order picker for its next page when the list is scrolled down to its
 * last rows, while no page is loading and the last answer named a next page.
 */
public class PaginationScrollListener extends PaginationState {

    public final OrderSelectionFragment fragment;
    public final LinearLayoutManager layoutManager;

    public PaginationScrollListener(OrderSelectionFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // An upward or zero scroll, a request in flight, or a nextPage of 1 or less (including -1
        // for none) never triggers a load.
        if (dy <= 0 || isLoading || nextPage <= 1) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        // Example: first visible row 15, 5 children and 20 items gives 20 >= 20, so the load
        // fires; first is -1 when no row is shown.
        if (first >= 0 && layoutManager.getChildCount() + first >= layoutManager.getItemCount()) {
            // Set first so that further scroll events do not repeat the request.
            isLoading = true;
            fragment.viewModel.loadOrders(nextPage);
        }
    }
}
