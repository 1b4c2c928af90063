/*
 * Gson reads the upper-case VALIDATION key into the vALIDATION field and otherErrorMsg beside it;
 * either one is null when its key is missing.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The config's message texts: the input validation messages and the other alerts.
 */
public class ErrorMessages {

    @SerializedName("VALIDATION")
    @Expose
    public VALIDATION vALIDATION;

    @SerializedName("otherErrorMsg")
    @Expose
    public OtherErrorMsg otherErrorMsg;

    public VALIDATION getVALIDATION() {
        return vALIDATION;
    }

    public OtherErrorMsg getOtherErrorMsg() {
        return otherErrorMsg;
    }
}
