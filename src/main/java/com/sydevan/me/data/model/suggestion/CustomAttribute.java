/*
 * Maps one code and value pair from the JSON keys "attribute_code" and "value"; both are plain
 * strings that stay null when their key is absent, and the accessors do no conversion.
 */
package com.sydevan.me.data.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomAttribute {

    @SerializedName("attribute_code")
    @Expose
    public String attributeCode;
    @SerializedName("value")
    @Expose
    public String value;

    public String getAttributeCode() {
        return attributeCode;
    }

    public void setAttributeCode(String attributeCode) {
        this.attributeCode = attributeCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
