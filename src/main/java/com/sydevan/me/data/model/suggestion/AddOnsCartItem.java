/*
 * Wraps the add-on list as one CartItem2 row of the cart list, whose row kind comes from
 * getItemViewType. The public field, the constructor, the setter and the getter all hold the same
 * list reference, with no copy.
 */
package com.sydevan.me.data.model.suggestion;

import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import app.core.common.shared.support.misc.CartItem2;

/**
 * The "complete your meal" row of the cart list: the add-on products offered with the cart.
 */
public class AddOnsCartItem implements CartItem2 {

    public List<ProductDbDto> addOns;

    public AddOnsCartItem(List<ProductDbDto> addOns) {
        this.addOns = addOns;
    }

    public List<ProductDbDto> getAddOns() {
        return addOns;
    }

    // The cart adapter shows view type 4 with CompleteMealCartViewHolder.
    @Override
    public int getItemViewType() {
        return 4;
    }

    public void setAddOns(List<ProductDbDto> addOns) {
        this.addOns = addOns;
    }
}
