/*
 * Observer that resubmits the fragment's whole cart state to its adapter whenever a coupon
 * configuration arrives.
 */
package app.core.common.shared.support.util;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.model.CouponConfig;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * A new coupon configuration redraws the cart rows, whose coupon texts come from it.
 */
public class CouponConfigObserver implements Observer<CouponConfig> {
    public final CartFragment fragment;

    public CouponConfigObserver(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(CouponConfig couponConfig) {
        // A null configuration, or a cart not loaded yet, leaves the rows as they are.
        if (couponConfig == null || fragment.cartItems == null) return;
        // Everything is read from the fragment at call time, so the latest cart, coupon and
        // go-green state is used.
        fragment.cartAdapter.submitCartItems(fragment.cartItems, fragment.addOnsItem, fragment.couponCode, fragment.cartValidation,
                fragment.selectedFreeItems, fragment.cartViewModel.instructionModel, fragment.goGreenConfig, fragment.optionalGoGreen);
    }
}
