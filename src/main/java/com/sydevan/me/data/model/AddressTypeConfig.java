/*
 * Parses one top-level order type from the config. It groups the AddressSubType kinds under that
 * order type.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An order type of the config (DELIVERY or PICKUP), whether it is offered, and its kinds.
 */
public class AddressTypeConfig {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("isEnable")
    private boolean isEnable;
    /**
     * Parsed from the JSON key subType. When the key is absent this stays null, not an empty list.
     */
    @Expose
    @SerializedName("subType")
    private List<AddressSubType> subType;

    public String getType() {
        return type;
    }

    public boolean isEnable() {
        return isEnable;
    }

    /**
     * Returns the parsed list itself, so sorting it in place, as compareTo allows, changes the
     * order for every later reader.
     */
    public List<AddressSubType> getSubType() {
        return subType;
    }
}
