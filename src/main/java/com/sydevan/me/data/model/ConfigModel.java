package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The app configuration of user-service/config (and of the bundled config assets): the countries
 * the app serves with their settings, and the message texts.
 */
public class ConfigModel {

    @SerializedName("contrySpecificValidation")
    @Expose
    public List<ContrySpecificValidation> contrySpecificValidation;

    @SerializedName("errorMessages")
    @Expose
    public ErrorMessages errorMessages;

    public List<ContrySpecificValidation> getContrySpecificValidation() {
        return contrySpecificValidation;
    }

    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }
}
