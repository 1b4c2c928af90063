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
    @SerializedName("street")
    private final String street;
    @Expose
    @SerializedName("buildingName")
    private final String buildingName;
    @Expose
    @SerializedName("flatNum")
    private final String flatNum;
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

    public RegisterAddressRequest(double lat, double lng, String description, String street, String buildingName,
                                  String flatNum, String addressType, String addressSubType, String source, String tag) {
        this.lat = lat;
        this.lng = lng;
        this.description = description;
        this.street = street;
        this.buildingName = buildingName;
        this.flatNum = flatNum;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.source = source;
        this.tag = tag;
    }
}
