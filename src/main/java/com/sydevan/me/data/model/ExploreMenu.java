/*
 * Carries no data; it only reports view type 1, so the cart list draws the explore-menu row.
 */
package com.sydevan.me.data.model;

import app.core.common.shared.support.misc.CartItem2;

/**
 * The cart row that leads back to the menu (CartAdapter view type 1).
 */
public class ExploreMenu implements CartItem2 {
    @Override
    public int getItemViewType() {
        return 1;
    }
}
