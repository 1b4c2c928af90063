/*
 * Gson builds one CouponPopup for each of the couponHome and couponPopupCart keys and reads the
 * applied label as a plain string. Neither class has setters, so after parsing the code can only
 * read these texts.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The coupon texts of the config: the popups shown when a coupon is applied from home or in the
 * cart, and the label of an applied coupon.
 */
public class CouponConfig {

    /** A popup's title, text and button label. */
    public static class CouponPopup {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("description")
        private String description;
        @Expose
        @SerializedName("actionName")
        private String actionName;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getActionName() {
            return actionName;
        }
    }

    /**
     * Null when the config has no couponHome key, and then none of its texts can be read.
     */
    @Expose
    @SerializedName("couponHome")
    private CouponPopup couponHome;
    @Expose
    @SerializedName("couponPopupCart")
    private CouponPopup couponPopupCart;
    @Expose
    @SerializedName("couponAppliedText")
    private String couponAppliedText;

    public CouponPopup getCouponHome() {
        return couponHome;
    }

    public CouponPopup getCouponPopupCart() {
        return couponPopupCart;
    }

    public String getCouponAppliedText() {
        return couponAppliedText;
    }
}
