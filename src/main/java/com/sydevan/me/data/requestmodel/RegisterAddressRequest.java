/*
 * Holds the JSON body for saving a new address, built once through the constructor into final
 * fields. It carries the same location and text fields as the edit body, minus addressId. It adds
 * addressType, addressSubType and source, which the edit body does not send.
 */
package com.sydevan.me.data.requestmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body that saves a new delivery address (user-service address POST).
 */
public class RegisterAddressRequest {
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
    /**
     * These three keys appear only in this body, so an edit request cannot change them.
     */
    @Expose
    @SerializedName("addressType")
    private final String addressType;
    @Expose
    @SerializedName("addressSubType")
    private final String addressSubType;
    @Expose
    @SerializedName("source")
    private final String source;
    @Expose
    @SerializedName("tag")
    private final String tag;

    /**
     * In the order the map screen passes them: the point and its address text, the building and
     * flat the user entered, the tag (HOME, OFFICE, HOTEL, OTHER), the order type, its kind, the
     * source and the directions ("how to reach").
     */
    public RegisterAddressRequest(double lat, double lng, String description, String buildingName, String flatNum,
                                  String tag, String addressType, String addressSubType, String source, String howToReach) {
        // Eight of the ten parameters are Strings, and their order differs from the field order. A
        // swapped argument such as tag for addressType compiles without error and is sent under
        // the wrong key.
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.howToReach = howToReach;
        this.buildingName = buildingName;
        this.flatNum = flatNum;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.source = source;
        this.tag = tag;
    }
}
