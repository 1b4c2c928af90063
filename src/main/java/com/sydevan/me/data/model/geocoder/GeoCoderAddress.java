/*
 * The top level of the parsed answer. results is null when the key is missing and can be empty
 * when status reports no match, so read status before using results.
 */
package com.sydevan.me.data.model.geocoder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the reverse geocoder (maps/api/geocode/json): the addresses found for a point and
 * the status ("OK", "ZERO_RESULTS", ...).
 */
public class GeoCoderAddress {

    @SerializedName("results")
    @Expose
    public List<Result> results;

    @SerializedName("status")
    @Expose
    public String status;

    public List<Result> getResults() {
        return results;
    }

    public String getStatus() {
        return status;
    }
}
