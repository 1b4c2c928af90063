/*
 * isDefault is a boxed Boolean, so a day without a default key reads null rather than false, and
 * getDefault's result must be checked before unboxing. setDefault marks the chosen day on this
 * object only.
 */
package com.sydevan.me.data.model.slotresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A day offered for a scheduled order (its time in milliseconds) and whether it is the chosen one.
 */
public class Date {
    @Expose
    @SerializedName("value")
    private long value;
    @Expose
    @SerializedName("default")
    private Boolean isDefault;

    public long getValue() {
        return value;
    }

    public Boolean getDefault() {
        return isDefault;
    }

    public void setDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }
}
