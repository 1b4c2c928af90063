/*
 * Gson fills the two ids of the nearest store's city and area; a missing key also reads as 0, the
 * same as none near.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The city and area of the store nearest to a point (0 when none is near).
 */
public class NearestStore {
    @Expose
    @SerializedName("cityId")
    private int cityId;
    @Expose
    @SerializedName("areaId")
    private int areaId;

    public int getCityId() {
        return cityId;
    }

    public int getAreaId() {
        return areaId;
    }
}
