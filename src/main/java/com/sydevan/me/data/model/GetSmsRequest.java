/*
 * Gson writes the single orderId field. It is final and set only in the constructor, so each
 * request carries one fixed order id.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body that asks for the order's status updates by SMS.
 */
public class GetSmsRequest {
    @Expose
    @SerializedName("orderId")
    private final String orderId;

    public GetSmsRequest(String orderId) {
        this.orderId = orderId;
    }
}
