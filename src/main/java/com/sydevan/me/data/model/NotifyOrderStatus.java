/*
 * Gson fills both public fields; a missing status key gives false, so the offer is not shown, and
 * text carries its label.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country's offer to text the order's status: whether the order status screen shows it, and its
 * label.
 */
public class NotifyOrderStatus {

    @SerializedName("status")
    @Expose
    public boolean status;

    @SerializedName("text")
    @Expose
    public String text;

    public boolean isStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
