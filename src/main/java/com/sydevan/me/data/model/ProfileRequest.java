/*
 * Built once with the four values and written out by Gson under its serialized names.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of profile create: the name, e-mail and number the user entered, with the phone code.
 */
public class ProfileRequest {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("phnNo")
    @Expose
    public String phnNo;

    @SerializedName("cCode")
    @Expose
    public String cCode;

    /**
     * All four parameters are Strings, so swapping two of them, such as email and phnNo, still
     * compiles and sends the wrong values; keep the order name, email, phnNo, cCode.
     */
    public ProfileRequest(String name, String email, String phnNo, String cCode) {
        this.name = name;
        this.email = email;
        this.phnNo = phnNo;
        this.cCode = cCode;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhnNo() {
        return phnNo;
    }
}
