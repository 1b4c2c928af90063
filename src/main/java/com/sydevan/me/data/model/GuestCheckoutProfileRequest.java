/*
 * Gson writes the four public fields under the keys shown, with the number and its country code as
 * separate strings; nothing here checks them before sending.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of guest checkout: the name, e-mail and number a guest orders under.
 */
public class GuestCheckoutProfileRequest {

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
}
