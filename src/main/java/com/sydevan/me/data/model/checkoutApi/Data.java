/*
 * Gson fills four read-only fields from the place-order answer. orderInfo nests a full OrderInfo,
 * so the new order arrives already parsed into the model the order screens use.
 */
package com.sydevan.me.data.model.checkoutApi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to placing an order: the new order's id and reference, where to pay for it (card
 * payments), and the order itself.
 */
public class Data {
    @Expose
    @SerializedName("orderId")
    private String orderId;
    /**
     * The same reference OrderInfo shows to the user, sent beside orderId as a separate value.
     */
    @Expose
    @SerializedName("uOrderRef")
    private String uOrderRef;
    @Expose
    @SerializedName("redirectUrl")
    private String redirectUrl;
    @Expose
    @SerializedName("orderInfo")
    private OrderInfo orderInfo;

    public String getOrderId() {
        return orderId;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }
}
