/*
 * A request is built once through a constructor and then sent as JSON. All fields are final, so a
 * changed choice needs a new request.
 */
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
    /** What the user typed for the store: the car details (carhop) or the table number (dine-in). */
    @Expose
    @SerializedName("deliveryInstructions")
    private final String deliveryInstructions;

    /**
     * For pickup kinds where the user typed nothing. It delegates to the full constructor with
     * deliveryInstructions set to null.
     */
    public StoreRegisterRequest(int storeId, String addressType, String addressSubType, int areaId, String source) {
        this(storeId, addressType, addressSubType, areaId, null, source);
    }

    /**
     * Mind the order: deliveryInstructions comes before source. Both are Strings, so swapped
     * arguments still compile and send the wrong values.
     */
    public StoreRegisterRequest(int storeId, String addressType, String addressSubType, int areaId, String deliveryInstructions, String source) {
        this.storeId = storeId;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.areaId = areaId;
        this.deliveryInstructions = deliveryInstructions;
        this.source = source;
    }
}
