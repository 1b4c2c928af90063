/*
 * Handles the "later" choice on the surprise coupon sheet for the cart screen. It saves the delay,
 * logs the choice with the coupon's code, and then moves the cart on to the free-item check using
 * the same validation response.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * The surprise coupon dialog's listener: the cart screen and the validation that offered the
 * coupon. "Later" keeps the offer away for three days and takes the cart on without it.
 */
public class CartDealCallback implements DialogHelper.DealSheetListener {
    public final CartFragment fragment;
    public final CartValidationResModel dealResponse;

    public CartDealCallback(CartFragment fragment, CartValidationResModel dealResponse) {
        this.fragment = fragment;
        this.dealResponse = dealResponse;
    }

    public void onCancel() {
        fragment.cartViewModel.saveSurpriseCouponLater();
        // A response without a surprise coupon logs a null code instead of failing.
        fragment.cartViewModel.logCouponApply("Later", dealResponse.getSurpriseCoupon() == null ? null
                : dealResponse.getSurpriseCoupon().getCouponCode());
        fragment.showFreeItemsIfEligible(dealResponse);
    }
}
