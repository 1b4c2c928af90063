/*
 * Holds the four strings Gson writes into the request body. They are public, start null, and take
 * their JSON keys from the SerializedName values, not from the field names.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of profile create after a social sign-in: the user's name, e-mail and number.
 */
public class SocialProfileRequest {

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
