/*
 * Handles both answers of the exhausted-coupon alert the same way. It first drops the fragment's
 * reference to the alert, so the fragment no longer holds the closed dialog, then removes the
 * coupon and revalidates.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * The "coupon used up" alert: either answer takes the coupon off and validates the cart again.
 */
public class CouponExhaustListener implements DialogHelper.ConfirmCallback {
    public final CartFragment fragment;

    public CouponExhaustListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.couponExhaustDialog = null;
        CartFragment.removeCouponAndRevalidate(fragment);
    }

    @Override
    public void onCancel() {
        fragment.couponExhaustDialog = null;
        CartFragment.removeCouponAndRevalidate(fragment);
    }
}
