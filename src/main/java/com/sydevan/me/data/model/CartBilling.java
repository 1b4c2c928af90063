/*
 * Groups the cart's bill lines into one row of the cart list. The fields are final, but the
 * amounts list keeps the caller's reference, so its contents can still change.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.checkoutApi.Amount;

import java.util.List;

import app.core.common.shared.support.misc.CartItem2;

/**
 * The bill at the bottom of the cart (CartAdapter view type 5): the validated amounts, the amount
 * the bill is based on and the VAT line.
 */
public class CartBilling implements CartItem2 {
    /**
     * Stores the list passed in, not a copy of it.
     */
    public final List<Amount> amounts;
    public final float billingAmount;
    public final Amount vat;

    public CartBilling(List<Amount> amounts, float billingAmount, Amount vat) {
        this.amounts = amounts;
        this.billingAmount = billingAmount;
        this.vat = vat;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public float getBillingAmount() {
        return billingAmount;
    }

    public Amount getVat() {
        return vat;
    }

    @Override
    public int getItemViewType() {
        // Fixed for every instance. This number has to stay distinct from the cart's other row
        // types, such as 3 and 7.
        return 5;
    }
}
