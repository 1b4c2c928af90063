/*
 * Carries no data, so every instance is alike and only its view type sets it apart in the cart
 * list.
 */
package com.sydevan.me.data.model;

import app.core.common.shared.support.misc.CartItem2;

/**
 * The coupon validation row at the top of the cart (CartAdapter view type 2); while it is there,
 * adapter positions are one ahead of the cart lines.
 */
public class PromoCouponHeader implements CartItem2 {
    @Override
    public int getItemViewType() {
        return 2;
    }
}
