/*
 * Parsed by Gson and read only through the getters. Nothing here compiles range or checks that it
 * is a valid pattern.
 */
package com.sydevan.me.data.model.ab_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One variant of an A/B test: its name, its test type ("A", "B", ...) and the range, a regular
 * expression that the user id or phone number of the users in this variant matches.
 */
public class TestCases {

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("range")
    @Expose
    public String range;

    /**
     * The same kind of value as the scaleType of AbTestConfig.
     */
    @SerializedName("testType")
    @Expose
    public String testType;

    public String getName() {
        return name;
    }

    public String getRange() {
        return range;
    }

    public String getTestType() {
        return testType;
    }
}
