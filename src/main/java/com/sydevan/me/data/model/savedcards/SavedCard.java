/*
 * Gson fills a card from the saved-cards JSON. The setters change only this object:
 * setDefaultValue and setEnableLightningPayInNextPay overwrite the int flags, and setViewType tags
 * the row for the cards list. Every other field comes from JSON alone.
 */
package com.sydevan.me.data.model.savedcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A saved payment card: its token, masked number, brand, issuer and expiry, whether it is the
 * default (1) and its lightning-pay (one-click) flags.
 */
public class SavedCard {
    /**
     * The token, number, brand, issuer and expiry have no setters, so only the JSON sets them;
     * each is null when its key is absent.
     */
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("cardNo")
    private String cardNo;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("brand")
    private String brand;
    @Expose
    @SerializedName("issuerName")
    private String issuerName;
    @Expose
    @SerializedName("expiryMonth")
    private String expiryMonth;
    @Expose
    @SerializedName("expiryYear")
    private String expiryYear;
    /**
     * The JSON key is default, a Java keyword, so the field carries another name; 0 when the key
     * is absent.
     */
    @Expose
    @SerializedName("default")
    private int defaultValue;
    /**
     * An int flag, 0 when the key is absent; changing it with its setter alters only this object.
     */
    @Expose
    @SerializedName("enableLightningPayInNextPay")
    private int enableLightningPayInNextPay;
    /**
     * No setter, so only the JSON sets it; 0 when the key is absent.
     */
    @Expose
    @SerializedName("isLightningBlocked")
    private int isLightningBlocked;

    /** The list row kind in the cards list; not from JSON. */
    private transient int viewType;

    public String getToken() {
        return token;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getType() {
        return type;
    }

    public String getBrand() {
        return brand;
    }

    public String getIssuerName() {
        return issuerName;
    }

    public String getExpiryMonth() {
        return expiryMonth;
    }

    public String getExpiryYear() {
        return expiryYear;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int getEnableLightningPayInNextPay() {
        return enableLightningPayInNextPay;
    }

    public void setEnableLightningPayInNextPay(int enableLightningPayInNextPay) {
        this.enableLightningPayInNextPay = enableLightningPayInNextPay;
    }

    public int getIsLightningBlocked() {
        return isLightningBlocked;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
