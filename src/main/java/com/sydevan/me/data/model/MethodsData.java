/*
 * Gson fills a payment method's server fields, and the checkout list changes two things locally:
 * setDefaultValue moves the chosen flag, and termsOpen records whether the terms text is expanded.
 * Its pay-on-delivery choices are PaymentModes entries, which have flags of their own.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A payment method offered at checkout: its id and name, whether it is offered (1) and chosen
 * (1), its offer and terms texts, its pay-on-delivery modes and its type (COD, CARD, REDIRECT).
 */
public class MethodsData {
    /**
     * Boxed, so it is null when the answer has no id, while the int flags fall back to 0.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("isActive")
    private int active;
    @Expose
    @SerializedName("default")
    private int defaultValue;
    @Expose
    @SerializedName("offer")
    private String offer;
    @Expose
    @SerializedName("terms")
    private String terms;
    @Expose
    @SerializedName("paymentModes")
    private List<PaymentModes> paymentModes;
    @Expose
    @SerializedName("type")
    private String type;

    /** Whether the row's terms are expanded; not from JSON. */
    private transient boolean termsOpen;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getActive() {
        return active;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    /**
     * To change the chosen method, set 1 on the new one and 0 on the old; nothing in this class
     * keeps exactly one at 1.
     */
    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getOffer() {
        return offer;
    }

    public String getTerms() {
        return terms;
    }

    public List<PaymentModes> getPaymentModes() {
        return paymentModes;
    }

    public String getType() {
        return type;
    }

    /**
     * Gson skips transient fields, so every freshly parsed method starts collapsed and the flag is
     * never written out.
     */
    public boolean isTermsOpen() {
        return termsOpen;
    }

    public void setTermsOpen(boolean termsOpen) {
        this.termsOpen = termsOpen;
    }
}
