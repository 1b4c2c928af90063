/*
 * Tells the cart whether to show the address bar and which checkout flow it opens. The fields are
 * public and not final, so code can also change them directly, without the getters.
 */
package com.sydevan.me.data.model;

/**
 * What the cart shows of the order's address: whether the address bar is shown, and which kind
 * of checkout it leads to (1 delivery with no saved address yet, 2 delivery with saved addresses,
 * 3 store pickup, 4 dine-in, 5 carhop, 6 drive-thru).
 */
public class AddressCheckoutModel {

    /**
     * When this is false the bar is hidden. checkoutType is still kept, so it can be read even
     * then.
     */
    public boolean visible;
    public int checkoutType;

    public AddressCheckoutModel(boolean visible, int checkoutType) {
        this.visible = visible;
        this.checkoutType = checkoutType;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getCheckoutType() {
        return checkoutType;
    }
}
