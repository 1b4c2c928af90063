/*
 * Gson fills each mode's name and two int flags. setDefaultPayment changes one mode only, and
 * nothing here clears the flag of the mode chosen before.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A way to pay on delivery (cash or card machine): its name, whether it is offered (1) and
 * whether it is the chosen one (1).
 */
public class PaymentModes {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("isActive")
    private int active;
    @Expose
    @SerializedName("default")
    private int defaultPayment;

    public String getName() {
        return name;
    }

    public int getActive() {
        return active;
    }

    public int getDefaultPayment() {
        return defaultPayment;
    }

    public void setDefaultPayment(int defaultPayment) {
        this.defaultPayment = defaultPayment;
    }
}
