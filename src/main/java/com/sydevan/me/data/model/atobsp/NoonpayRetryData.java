/*
 * Filled only by Gson, with no setters or constructor arguments. status and paymentStatus are
 * separate strings, so the order's state and its payment's state are read independently.
 */
package com.sydevan.me.data.model.atobsp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment state of an order whose card payment is being retried.
 */
public class NoonpayRetryData {
    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("paymentStatus")
    private String paymentStatus;

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }
}
