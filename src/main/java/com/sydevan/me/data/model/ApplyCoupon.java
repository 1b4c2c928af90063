package com.sydevan.me.data.model;

import app.core.common.shared.support.misc.CartItem2;

/**
 * The "apply coupon" row of the cart (CartAdapter view type 3).
 */
public class ApplyCoupon implements CartItem2 {
    @Override
    public int getItemViewType() {
        return 3;
    }
}
