/*
 * Gson fills the three fields from the geocoder JSON, mapping its snake_case keys to camel-case
 * fields. types is a list, so one address part can have several types at once.
 */
package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One part of a geocoded address (street, area, city, country, ...), named by its types.
 */
public class AddressComponent {

    @SerializedName("long_name")
    @Expose
    public String longName;

    @SerializedName("short_name")
    @Expose
    public String shortName;

    @SerializedName("types")
    @Expose
    public List<String> types;

    public String getLongName() {
        return longName;
    }

    public String getShortName() {
        return shortName;
    }

    public List<String> getTypes() {
        return types;
    }
}
