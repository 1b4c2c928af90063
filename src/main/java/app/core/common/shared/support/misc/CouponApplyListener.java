/*
 * Routes the coupon-applied dialog back to CartFragment. Confirm and cancel both run the free-item
 * check with the validation response captured at construction, so closing the dialog either way
 * never skips that check.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.ui.home.menu.cart.CartFragment;

/**
 * The "coupon applied" dialog: once it is closed either way, the free items of the deal (if any)
 * are offered.
 */
public class CouponApplyListener implements DialogHelper.ConfirmCallback {
    public final CartFragment fragment;
    public final CartValidationResModel data;

    public CouponApplyListener(CartFragment fragment, CartValidationResModel data) {
        this.fragment = fragment;
        this.data = data;
    }

    @Override
    public void onConfirm() {
        fragment.showFreeItemsIfEligible(data);
    }

    @Override
    public void onCancel() {
        fragment.showFreeItemsIfEligible(data);
    }
}
