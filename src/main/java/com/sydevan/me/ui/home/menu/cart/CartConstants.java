/*
 * Defines the two sets of states cart screens draw from: whether a cart line can still be ordered,
 * and how the cart's coupon check ended.
 */
package com.sydevan.me.ui.home.menu.cart;

/** The states the cart rows are drawn in. */
public final class CartConstants {

    private CartConstants() {
    }

    /** Whether a cart line can still be ordered from the current store and menu. */
    public enum CartItemAvailability {
        AVAILABLE,
        NOT_AVAILABLE
    }

    /**
     * The outcome of the cart's coupon: none entered, accepted, refused, or a surprise coupon
     * that was refused (its own message and offer).
     */
    public enum CouponValidationEnum {
        NO_COUPON,
        VALID_COUPON,
        INVALID_COUPON,
        /**
         * The constant keeps this spelling, and code that uses it must refer to it this way.
         */
        SURPRISE_INVLID_COUPON
    }
}
