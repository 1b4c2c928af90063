/*
 * Gson fills an order's latest state from the status answer, and nextPing tells the caller when to
 * ask again. Object fields such as store, amount and paymentSingleClick are null when the answer
 * omits them, while the number fields fall back to 0.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;

/**
 * The latest status of an order: its state, reference, store and bill, when to ask again
 * (seconds), and the one-click payment flags.
 */
public class OrderSatusModel {

    /** Whether the order was paid with one-click (single click) checkout. */
    public static class PaymentSingleClick {
        /**
         * A missing key reads as false; a missing paymentSingleClick object needs a null check on
         * getPaymentSingleClick before this getter can be reached.
         */
        @Expose
        @SerializedName("singleClickCheckout")
        private boolean singleClickCheckout;

        public boolean getSingleClickCheckout() {
            return singleClickCheckout;
        }
    }

    @Expose
    @SerializedName("status")
    private OrderInfo.OrderStatus status;
    @Expose
    @SerializedName("uOrderRef")
    private String uOrderRef;
    @Expose
    @SerializedName("store")
    private Store store;
    @Expose
    @SerializedName("amount")
    private List<Amount> amount;
    @Expose
    @SerializedName("isVisaCoupon")
    private int isVisaCoupon;
    /**
     * Seconds as a long; a missing key gives 0, so a caller that waits nextPing seconds asks again
     * at once.
     */
    @Expose
    @SerializedName("nextPing")
    private long nextPing;
    @Expose
    @SerializedName("paymentSingleClick")
    private PaymentSingleClick paymentSingleClick;

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }

    public Store getStore() {
        return store;
    }

    public List<Amount> getAmount() {
        return amount;
    }

    public int getIsVisaCoupon() {
        return isVisaCoupon;
    }

    public long getNextPing() {
        return nextPing;
    }

    public PaymentSingleClick getPaymentSingleClick() {
        return paymentSingleClick;
    }
}
