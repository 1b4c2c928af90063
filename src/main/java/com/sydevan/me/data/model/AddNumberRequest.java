/*
 * The request body sent when a phone number is added. The short JSON keys phnNo and cCode are what
 * go over the wire, and each field stays null until the caller sets it.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of add-number (and of send-otp with a country): the number, its phone code and the
 * country it belongs to.
 */
public class AddNumberRequest {

    @SerializedName("phnNo")
    @Expose
    public String phnNo;

    @SerializedName("cCode")
    @Expose
    public String cCode;

    @SerializedName("country")
    @Expose
    public String country;
}
