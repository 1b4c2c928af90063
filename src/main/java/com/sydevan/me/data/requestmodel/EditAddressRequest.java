/*
 * Holds the JSON body for changing a saved address. The constructor copies its eight arguments
 * into final fields, so an instance never changes after it is built. Gson writes each field under
 * its @SerializedName key, and @Expose keeps every field in a Gson built to skip unannotated
 * fields.
 */
package com.sydevan.me.data.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body that changes a saved delivery address (user-service address PUT).
 */
public class EditAddressRequest {
    @Expose
    @SerializedName("addressId")
    private final String addressId;
    @Expose
    @SerializedName("lat")
    private final double lat;
    @Expose
    @SerializedName("lng")
    private final double lng;
    @Expose
    @SerializedName("description")
    private final String description;
    @Expose
    @SerializedName("howToReach")
    private final String howToReach;
    @Expose
    @SerializedName("buildingName")
    private final String buildingName;
    @Expose
    @SerializedName("flatNum")
    private final String flatNum;
    @Expose
    @SerializedName("tag")
    private final String tag;

    /** In the order the map screen passes them (see RegisterAddressRequest). */
    public EditAddressRequest(String addressId, double lat, double lng, String description, String buildingName,
                              String flatNum, String tag, String howToReach) {
        // The parameters put buildingName, flatNum and tag before howToReach. All four are
        // Strings, so swapped arguments still compile but go to the wrong keys.
        this.addressId = addressId;
        // lat and lng are primitives, so they are never null and are always written, as 0.0 if the
        // caller passes zero.
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.howToReach = howToReach;
        this.buildingName = buildingName;
        this.flatNum = flatNum;
        this.tag = tag;
    }
}
