/*
 * Gson serializes the final orderId, which the constructor sets once, as the whole request body.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body that cancels an order whose card payment the user abandoned.
 */
public class NoonPayCancelIdModel {
    @Expose
    @SerializedName("orderId")
    private final String orderId;

    public NoonPayCancelIdModel(String orderId) {
        this.orderId = orderId;
    }
}
