/*
 * Wraps one string so that Gson writes it under the country key of the request body. The
 * constructor stores the string as given.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body of switch-country: the country the user moves the account to.
 */
public class SwitchCountryModel {

    @SerializedName("country")
    @Expose
    public String country;

    public SwitchCountryModel(String country) {
        this.country = country;
    }
}
