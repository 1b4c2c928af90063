/*
 * Gson fills the latitude and longitude from JSON keys of the same names; a missing key leaves
 * 0.0, which reads the same as a real zero coordinate.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A store's position on the map.
 */
public class Location {
    @Expose
    @SerializedName("latitude")
    private double latitude;
    @Expose
    @SerializedName("longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
