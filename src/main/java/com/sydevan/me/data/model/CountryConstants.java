/*
 * Gson fills the three maps from their config keys, and the getters return those same HashMap
 * instances. A lookup by a key the config lacks gives null, and a change made through a getter
 * stays in the kept object.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The selected country's constants from the config, kept in preferences: the display names of the
 * payment methods by key, in full and short, and the labels of the bill's amount types.
 */
public class CountryConstants {

    @SerializedName("paymentMethodHashmap")
    @Expose
    public HashMap<String, String> paymentMethodHashmap;

    /**
     * Keyed like paymentMethodHashmap, with the short form of each name as the value.
     */
    @SerializedName("shortPaymentMethodHashmap")
    @Expose
    public HashMap<String, String> shortPaymentMethodHashmap;

    @SerializedName("cartAmountHashmap")
    @Expose
    public HashMap<String, String> cartAmountHashmap;

    public HashMap<String, String> getPaymentMethodHashmap() {
        return paymentMethodHashmap;
    }

    public HashMap<String, String> getShortPaymentMethodHashmap() {
        return shortPaymentMethodHashmap;
    }

    public HashMap<String, String> getCartAmountHashmap() {
        return cartAmountHashmap;
    }
}
