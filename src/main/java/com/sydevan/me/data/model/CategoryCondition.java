/*
 * Parses one category rule of a deal from the JSON. Both fields are read-only after parsing.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A deal's category rule: the cart items whose category is (==) or is not (!=) one of the values
 * count towards the deal.
 */
public class CategoryCondition {
    @Expose
    @SerializedName("operator")
    private String operator;
    /**
     * Parsed as strings, so a comparison against numeric category ids has to convert one side or
     * the other.
     */
    @Expose
    @SerializedName("value")
    private List<String> value;

    public String getOperator() {
        return operator;
    }

    public List<String> getValue() {
        return value;
    }
}
