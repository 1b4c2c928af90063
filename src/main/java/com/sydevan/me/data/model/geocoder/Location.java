/*
 * Latitude and longitude as doubles. A missing key leaves 0, so an absent point reads as 0, 0.
 */
package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The point of a geocoded result.
 */
public class Location {

    @SerializedName("lat")
    @Expose
    public double lat;

    @SerializedName("lng")
    @Expose
    public double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
