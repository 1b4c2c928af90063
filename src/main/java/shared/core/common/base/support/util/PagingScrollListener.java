/*
 * Watches RecyclerView scrolls and uses the inherited nextPage and loading fields to start one
 * order-history page request at a time.
 */
package shared.core.common.base.support.util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;

/**
 * Asks the order history for its next page when the list is scrolled down to its last rows, while
 * no page is loading and the last answer named a next page.
 */
public class PagingScrollListener extends PagingState {

    public final OrderHistoryFragment fragment;
    public final LinearLayoutManager layoutManager;

    public PagingScrollListener(OrderHistoryFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward or zero scrolls, a load already running, and a nextPage of 1 or less (-1
        // included) never send a request.
        if (dy <= 0 || loading || nextPage <= 1) {
            return;
        }
        int visible = layoutManager.getChildCount();
        int total = layoutManager.getItemCount();
        int first = layoutManager.findFirstVisibleItemPosition();
        // With 5 rows on screen starting at row 15 of 20, 5 + 15 = 20 ≥ 20, so nextPage is
        // requested. The first ≥ 0 check skips the -1 returned when nothing is shown. loading is
        // set before the call and is never cleared here.
        if (visible + first >= total && first >= 0) {
            loading = true;
            fragment.viewModel.loadOrders(nextPage);
        }
    }
}
