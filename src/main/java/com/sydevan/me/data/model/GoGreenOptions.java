/*
 * Gson reads each choice from the config. Only ENABLE can change after parsing, through setENABLE,
 * while VISIBLE and the texts are read-only.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One go-green choice (no cutlery, no ketchup, ...): its type, names, and whether it is shown and
 * chosen (1).
 */
public class GoGreenOptions {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("name_en")
    private String name_en;
    @Expose
    @SerializedName("name_ar")
    private String name_ar;
    @Expose
    @SerializedName("ENABLE")
    private int ENABLE;
    @Expose
    @SerializedName("VISIBLE")
    private int VISIBLE;

    public String getType() {
        return type;
    }

    public String getName_en() {
        return name_en;
    }

    public String getName_ar() {
        return name_ar;
    }

    /**
     * Returns the int flag itself despite the is prefix, so callers compare it with 1 rather than
     * test it as a boolean.
     */
    public int isENABLE() {
        return ENABLE;
    }

    public void setENABLE(int ENABLE) {
        this.ENABLE = ENABLE;
    }

    public int isVISIBLE() {
        return VISIBLE;
    }
}
