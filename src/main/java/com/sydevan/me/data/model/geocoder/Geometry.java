/*
 * Holds only the location key of the geometry object; Gson skips that object's other keys when
 * parsing.
 */
package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a geocoded result lies.
 */
public class Geometry {

    @SerializedName("location")
    @Expose
    public Location location;

    public Location getLocation() {
        return location;
    }
}
