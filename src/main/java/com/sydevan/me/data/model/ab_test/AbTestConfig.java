/*
 * Holds the parsed values only. Nothing here picks a variant; that is left to the code that reads
 * status, scaleVariant and casesList.
 */
package com.sydevan.me.data.model.ab_test;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One A/B test of the config: its name, status (1 running), its variants and, for a scale variant
 * (scaleVariant 1), the test type every user gets.
 */
public class AbTestConfig {

    @SerializedName("name")
    @Expose
    public String name;

    /**
     * These are int flags. A missing status or scaleVariant parses as 0, so the test reads as not
     * running and not a scale variant.
     */
    @SerializedName("status")
    @Expose
    public int status;

    @SerializedName("casesList")
    @Expose
    public List<TestCases> casesList;

    @SerializedName("scaleVariant")
    @Expose
    public int scaleVariant;

    @SerializedName("scaleType")
    @Expose
    public String scaleType;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public List<TestCases> getCasesList() {
        return casesList;
    }

    public int getScaleVariant() {
        return scaleVariant;
    }

    public String getScaleType() {
        return scaleType;
    }
}
