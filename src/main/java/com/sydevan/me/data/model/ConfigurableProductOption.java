/*
 * Parses one configurable option of a product and its values from the menu JSON. Like
 * BundleProductOptions, it goes through BundleOption and is cloned before any customization.
 * Equality compares the id and the options list, the hash uses only the id, and getOptionType
 * marks this kind as 1.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

import app.core.common.shared.support.misc.BundleOption;

/**
 * A configurable option of a product (for example, the size), with its values.
 */
public class ConfigurableProductOption implements BundleOption, Cloneable {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("position")
    public int position;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("subtitle")
    public String subtitle;

    @Expose
    @SerializedName("type")
    public String type;

    /**
     * Parsed from selIndex. This class does not check it against the size of options.
     */
    @Expose
    @SerializedName("selIndex")
    public int selIndex;

    /**
     * Null when the JSON has no options key.
     */
    @Expose
    @SerializedName("options")
    public List<Option> options;

    /**
     * The no-argument constructor that Gson and clone use. Every field starts at its default.
     */
    public ConfigurableProductOption() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSelIndex() {
        return selIndex;
    }

    public void setSelIndex(int selIndex) {
        this.selIndex = selIndex;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConfigurableProductOption)) return false;
        ConfigurableProductOption that = (ConfigurableProductOption) o;
        // Uses List.equals on the options, so the result depends on how Option compares. Two
        // options that differ only in selIndex still count as equal.
        return id == that.id && java.util.Objects.equals(options, that.options);
    }

    @Override
    public int hashCode() {
        // Uses only the id, which stays consistent with equals because equal objects always share
        // an id.
        return java.util.Objects.hash(id);
    }

    /**
     * A deep copy (its lists copied too, through Gson), so a customization can change the copy's
     * selections without touching the menu's own object.
     */
    @Override
    public ConfigurableProductOption clone() throws CloneNotSupportedException {
        // A plain Gson instance copies every non-transient field, whether or not it has @Expose,
        // including selIndex. The body never throws the declared CloneNotSupportedException, but
        // callers must still catch it.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(this), ConfigurableProductOption.class);
    }

    /** Bundle steps are option type 0; configurable options are 1. */
    @Override
    public int getOptionType() {
        // Callers holding a BundleOption use the value 1 to know they can cast to
        // ConfigurableProductOption.
        return 1;
    }
}
