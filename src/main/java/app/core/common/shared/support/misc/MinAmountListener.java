/*
 * Bridges the minimum-order dialog to the cart screen: confirming asks the fragment's host to open
 * the menu, and cancelling does nothing.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * The minimum order dialog: its button leads to the menu to add more; dismissing stays in the
 * cart.
 */
public class MinAmountListener implements DialogHelper.ConfirmCallback {
    public final CartFragment fragment;

    public MinAmountListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.host.openMenu();
    }

    @Override
    public void onCancel() {
    }
}
