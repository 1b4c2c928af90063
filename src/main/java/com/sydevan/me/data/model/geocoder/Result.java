/*
 * Gson maps each snake_case key of a result to a camel-case field: address_components becomes the
 * list of parts and formatted_address the full text. The types here belong to the whole result,
 * while each AddressComponent has its own types.
 */
package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One address the geocoder found for a point: its parts, its text, its point and its types.
 */
public class Result {

    @SerializedName("address_components")
    @Expose
    public List<AddressComponent> addressComponents;

    @SerializedName("formatted_address")
    @Expose
    public String formattedAddress;

    @SerializedName("geometry")
    @Expose
    public Geometry geometry;

    @SerializedName("types")
    @Expose
    public List<String> types;

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public List<String> getTypes() {
        return types;
    }
}
