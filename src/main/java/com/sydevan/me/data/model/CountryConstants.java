package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The selected country's constants from the config, kept in preferences: the display names of the
 * payment methods by key, in full and short.
 */
public class CountryConstants {

    @SerializedName("paymentMethodHashmap")
    @Expose
    public HashMap<String, String> paymentMethodHashmap;

    @SerializedName("shortPaymentMethodHashmap")
    @Expose
    public HashMap<String, String> shortPaymentMethodHashmap;

    public HashMap<String, String> getPaymentMethodHashmap() {
        return paymentMethodHashmap;
    }

    public HashMap<String, String> getShortPaymentMethodHashmap() {
        return shortPaymentMethodHashmap;
    }
}
