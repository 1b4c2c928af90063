/*
 * Gson reads the one reason code from the couponUsageExhaust key of the config, and callers
 * compare it with the couponErrRsn that an order answer carries.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The codes the order service gives as the reason a coupon was refused (couponErrRsn), as the
 * config names them.
 */
public class CouponReasons {
    /**
     * An absent key leaves it 0.
     */
    @Expose
    @SerializedName("couponUsageExhaust")
    private int couponUsageExhaust;

    /** The reason code of a coupon that has been used up. */
    public int getCouponUsageExhaust() {
        return couponUsageExhaust;
    }
}
