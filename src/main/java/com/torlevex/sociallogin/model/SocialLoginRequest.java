/*
 * Gson turns these public fields to and from JSON under the names given in @SerializedName, and
 * @Expose marks each one for a Gson that skips unexposed fields. By default Gson leaves a null
 * field out of the JSON it writes.
 */
package com.torlevex.sociallogin.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of the social sign-in check: the account's e-mail, name and id at the provider, the
 * provider ("GOOGLE" or "FB"), and the address the session goes on with.
 */
public class SocialLoginRequest {

    @SerializedName("email")
    @Expose
    public String email;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("socialId")
    @Expose
    public String socialId;

    @SerializedName("socialType")
    @Expose
    public String socialType;

    @SerializedName("addressId")
    @Expose
    public String addressId;

    @SerializedName("addressType")
    @Expose
    public String addressType;
}
