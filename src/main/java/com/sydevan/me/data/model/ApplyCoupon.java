/*
 * A marker row with no data, used to place the apply-coupon row in the cart list.
 */
package com.sydevan.me.data.model;

import app.core.common.shared.support.misc.CartItem2;

/**
 * The cart list's "apply coupon" row.
 */
public class ApplyCoupon implements CartItem2 {

    @Override
    public int getItemViewType() {
        // A constant view type that the cart list uses to choose this row's layout.
        return 3;
    }
}
