/*
 * Unlike Date, isDefault is a primitive boolean, so a slot without a default key reads false.
 * setDefault marks the chosen time on this object only, and value stays the text from the JSON.
 */
package com.sydevan.me.data.model.slotresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A time offered for a scheduled order ("yyyy-MM-dd HH:mm") and whether it is the chosen one.
 */
public class Slot {
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("default")
    private boolean isDefault;

    public String getValue() {
        return value;
    }

    public boolean getDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
