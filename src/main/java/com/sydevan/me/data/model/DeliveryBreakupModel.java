/*
 * Gson reads each part's type, amount and nested Label, and the getters only read them. value is a
 * float that stays 0 when its key is missing.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One part of a delivery fee (baseprice, surcharge, discount) with its label in both languages.
 */
public class DeliveryBreakupModel {

    /** A label given in English and Arabic. */
    public static class Label {
        @Expose
        @SerializedName("en")
        public String en;
        @Expose
        @SerializedName("ar")
        public String ar;

        /**
         * Returns en when isLangEng is true and ar otherwise, so every non-English case falls to
         * the Arabic text, which is null if the JSON had no ar key.
         */
        public String getLocalizedName(boolean isLangEng) {
            return isLangEng ? en : ar;
        }
    }

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("value")
    private float value;
    @Expose
    @SerializedName("label")
    private Label label;

    public String getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public Label getLabel() {
        return label;
    }
}
