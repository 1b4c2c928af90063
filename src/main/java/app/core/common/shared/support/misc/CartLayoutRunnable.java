/*
 * Runnable that, when run, makes the fragment's cvCart view request a fresh layout pass.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.search.SearchItemFragment;

public final class CartLayoutRunnable implements Runnable {
    public final SearchItemFragment fragment;

    public CartLayoutRunnable(SearchItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.cvCart.requestLayout();
    }
}
