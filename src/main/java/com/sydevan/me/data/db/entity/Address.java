/*
 * Travels in a Parcel as a single JSON string: writeToParcel serializes the whole object with a
 * fresh Gson and the CREATOR parses it back, so adding a field needs no parcel code. A plain new
 * Gson() ignores @Expose and writes every non-transient field. Null fields are left out of the
 * JSON and come back null, and a numeric field whose key is missing stays at 0 from the
 * no-argument constructor. Fields are public and there are no accessors.
 */
package com.sydevan.me.data.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of t_address: a place the user picked or searched (savedAddressType 1 recent, 2
 * searched), kept per country and newest first by updatedAt. The same object carries the saved
 * address parts the address screens show (building, street, details, instructions).
 */
public class Address implements android.os.Parcelable {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("description")
    public String description;

    /**
     * lat and lng are doubles, so the JSON round trip keeps their full precision.
     */
    @Expose
    @SerializedName("lat")
    public double lat;

    @Expose
    @SerializedName("lng")
    public double lng;

    @Expose
    @SerializedName("flatNum")
    public String flatNum;

    @Expose
    @SerializedName("buildingName")
    public String buildingName;

    @Expose
    @SerializedName("tag")
    public String tag;

    /** 1 recent, 2 searched. */
    @Expose
    @SerializedName("savedAddressType")
    public int savedAddressType;

    @Expose
    @SerializedName("updatedAt")
    public long updatedAt;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("addressId")
    public String addressId;

    @Expose
    @SerializedName("menuId")
    public int menuId;

    @Expose
    @SerializedName("menuTempId")
    public int menuTempId;

    @Expose
    @SerializedName("addressSubType")
    public String addressSubType;

    @Expose
    @SerializedName("howToReach")
    public String howToReach;

    @Expose
    @SerializedName("storeId")
    public int storeId;

    @Expose
    @SerializedName("cityId")
    public int cityId;

    @Expose
    @SerializedName("areaId")
    public int areaId;

    @Expose
    @SerializedName("building")
    public String building;

    @Expose
    @SerializedName("street")
    public String street;

    @Expose
    @SerializedName("details")
    public String details;

    @Expose
    @SerializedName("deliveryInstructions")
    public String deliveryInstructions;

    @Expose
    @SerializedName("addressType")
    public String addressType;

    public Address() {
    }

    // Handed between the location screens in their arguments ("selected_address"), as its JSON.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The JSON holds every field, including the menu, store, city and area ids, so the
        // receiving screen gets the whole object back and not only the text it shows.
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(android.os.Parcel in) {
            // Gson builds the object through the public no-argument constructor, then sets its
            // fields from the JSON.
            return new com.google.gson.Gson().fromJson(in.readString(), Address.class);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
