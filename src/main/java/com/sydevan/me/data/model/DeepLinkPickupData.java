/*
 * Gson fills all five values as strings, ids included, so a caller that needs a number parses
 * countryId, storeId or productId itself. productId and autoApplyCoupon are null when the link
 * carries no such key.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a scanned or opened pickup link names: the order type, the country and store, and
 * optionally a product to open and a coupon to apply.
 */
public class DeepLinkPickupData {

    @SerializedName("type")
    @Expose
    public String type;

    @SerializedName("countryId")
    @Expose
    public String countryId;

    @SerializedName("storeId")
    @Expose
    public String storeId;

    @SerializedName("productId")
    @Expose
    public String productId;

    /**
     * Holds the coupon exactly as the link names it; nothing here checks it.
     */
    @SerializedName("autoApplyCoupon")
    @Expose
    public String autoApplyCoupon;

    public String getType() {
        return type;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getProductId() {
        return productId;
    }

    public String getAutoApplyCoupon() {
        return autoApplyCoupon;
    }
}
