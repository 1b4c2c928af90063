/*
 * Logs which button closed the invalid-coupon dialog against the fragment's current coupon code.
 * Only continue then removes the coupon and revalidates.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * The "coupon not applied" dialog at checkout: continue goes on without the coupon (it is taken
 * off and the cart validated again); cancel keeps the cart as it is.
 */
public class CouponInvalidListener implements DialogHelper.ConfirmCallback {
    public final CartFragment fragment;

    public CouponInvalidListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Logged before the removal runs, so couponCode is read first.
        fragment.cartViewModel.logCouponEvent(fragment.couponCode, "ContinueWithoutCoupon", null);
        CartFragment.removeCouponAndRevalidate(fragment);
    }

    @Override
    public void onCancel() {
        fragment.cartViewModel.logCouponEvent(fragment.couponCode, "CancelInvalidCouponPopUp", null);
    }
}
