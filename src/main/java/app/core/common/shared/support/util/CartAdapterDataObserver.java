/*
 * Adapter observer for the cart list that scrolls back to the first row whenever rows are inserted
 * at position 0.
 */
package app.core.common.shared.support.util;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * Keeps the top of the cart in view when rows are added above the first one (the coupon
 * validation row).
 */
public class CartAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    public final CartFragment fragment;

    public CartAdapterDataObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Insertions below the top are ignored, and a null rvCart is skipped so no scroll is
        // attempted without a list.
        if (positionStart == 0 && fragment.rvCart != null) {
            fragment.rvCart.scrollToPosition(0);
        }
    }
}
