/*
 * Maps one filter from JSON with three string parts: "condition_type", "field" and "value". The
 * fields are public and also reachable through plain getters and setters, none of which validates
 * or converts input.
 */
package com.sydevan.me.data.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Filter {

    @SerializedName("condition_type")
    @Expose
    public String conditionType;
    @SerializedName("field")
    @Expose
    public String field;
    @SerializedName("value")
    @Expose
    public String value;

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
