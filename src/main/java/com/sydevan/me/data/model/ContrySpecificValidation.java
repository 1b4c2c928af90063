/*
 * Gson fills these public fields from the config's JSON by their @SerializedName keys, and the
 * getters return the same values unchanged. Nothing is checked or converted here, so a key missing
 * from the JSON leaves an object or list null and phnLength 0. The nested GoGreenConfig and
 * NotifyOrderStatus are parsed in the same pass from their own keys.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The settings of one country the app serves, from the config: its code, names, default phone
 * code with the number's length and hint, the schema codes it answers to, and the polygon of
 * [latitude, longitude] pairs that fences it, its go-green options of the cart
 * and its offer to text the order status.
 */
public class ContrySpecificValidation {

    @SerializedName("country")
    @Expose
    public String country;

    @SerializedName("fullCountryName")
    @Expose
    public String fullCountryName;

    @SerializedName("shortCountryName")
    @Expose
    public String shortCountryName;

    @SerializedName("defaultCCode")
    @Expose
    public String defaultCCode;

    /**
     * Primitive, so a config without this key yields 0 rather than null, and a missing length
     * cannot be told apart from a zero one.
     */
    @SerializedName("phnLength")
    @Expose
    public int phnLength;

    @SerializedName("mobilNumberHint")
    @Expose
    public String mobilNumberHint;

    @SerializedName("countrySchema")
    @Expose
    public List<String> countrySchema;

    /**
     * Each inner list is one vertex with latitude at index 0 and longitude at index 1. The pairs
     * keep the config's order, which is the order in which the polygon's edges join them.
     */
    @SerializedName("countryGeoFenceCoords")
    @Expose
    public List<List<Double>> countryGeoFenceCoords;

    @SerializedName("goGreenConfig")
    @Expose
    public GoGreenConfig goGreenConfig;

    @SerializedName("notifyOrderStatus")
    @Expose
    public NotifyOrderStatus notifyOrderStatus;

    public String getCountry() {
        return country;
    }

    public String getFullCountryName() {
        return fullCountryName;
    }

    public String getShortCountryName() {
        return shortCountryName;
    }

    public String getDefaultCCode() {
        return defaultCCode;
    }

    public int getPhnLength() {
        return phnLength;
    }

    public String getMobilNumberHint() {
        return mobilNumberHint;
    }

    public List<String> getCountrySchema() {
        return countrySchema;
    }

    /**
     * Returns the list itself, so a change a caller makes to it changes this object's fence too.
     */
    public List<List<Double>> getCountryGeoFenceCoords() {
        return countryGeoFenceCoords;
    }

    public GoGreenConfig getGoGreenConfig() {
        return goGreenConfig;
    }

    public NotifyOrderStatus getNotifyOrderStatus() {
        return notifyOrderStatus;
    }
}
