/*
 * Gson maps the three JSON keys onto the public fields, and a key missing from the JSON leaves its
 * field null. The @Expose marks keep them readable by a Gson that excludes fields without that
 * annotation.
 */
package com.torlevex.countrymanager.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A country the country picker offers, named by its code as the config's country validations
 * name it.
 */
public class CountriesData {

    @SerializedName("countryCode")
    @Expose
    public String countryCode;

    /** The country's full name, shown under its flag. */
    @SerializedName("fullCountryName")
    @Expose
    public String fullCountryName;

    @SerializedName("shortCountryName")
    @Expose
    public String shortCountryName;
}
