package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body that saves a chosen store as the user's pickup address (user-service address POST).
 * source is "QR" when the store was found by its QR code, else "DEFAULT".
 */
public class StoreRegisterRequest {
    @Expose
    @SerializedName("storeId")
    private final int storeId;
    @Expose
    @SerializedName("addressType")
    private final String addressType;
    @Expose
    @SerializedName("addressSubType")
    private final String addressSubType;
    @Expose
    @SerializedName("areaId")
    private final int areaId;
    @Expose
    @SerializedName("source")
    private final String source;

    public StoreRegisterRequest(int storeId, String addressType, String addressSubType, int areaId, String source) {
        this.storeId = storeId;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.areaId = areaId;
        this.source = source;
    }
}
