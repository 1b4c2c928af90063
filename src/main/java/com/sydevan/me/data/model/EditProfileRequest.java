/*
 * Gson writes the four public fields under the keys shown. By Gson's default a field left null is
 * dropped from the body, unless the Gson in use serializes nulls.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of profile edit: the values the user changed.
 */
public class EditProfileRequest {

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
