/*
 * Parses one bundle step and its product links from the menu JSON. The customization flow works on
 * clones of it, so the selections a user makes stay off the menu's object. Through BundleOption it
 * sits in the same lists as ConfigurableProductOption, and getOptionType tells the two apart.
 * Equality is by id plus the links list, while the hash uses the id alone.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

import app.core.common.shared.support.misc.BundleOption;

/**
 * One customization step of a bundle product (a group of ProductLinks with its type, quantity bounds and whether it is an add-on step, 1).
 */
public class BundleProductOptions implements BundleOption, Cloneable {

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
     * The flags isAddon, isDependent, isModifier and isSpicy are ints read as 1 or 0, not
     * booleans.
     */
    @Expose
    @SerializedName("isAddon")
    public int isAddon;

    @Expose
    @SerializedName("isDependent")
    public int isDependent;

    @Expose
    @SerializedName("isModifier")
    public int isModifier;

    /**
     * minimumQty and maximumQty are parsed as given. This class does not check that the minimum is
     * at most the maximum.
     */
    @Expose
    @SerializedName("minimumQty")
    public int minimumQty;

    @Expose
    @SerializedName("maximumQty")
    public int maximumQty;

    @Expose
    @SerializedName("imageThumbnail")
    public String imageThumbnail;

    @Expose
    @SerializedName("cacheKey")
    public String cacheKey;

    @Expose
    @SerializedName("isSpicy")
    public int isSpicy;

    @Expose
    @SerializedName("compId")
    public int compId;

    /**
     * Uses the JSON key productLinks. When the key is absent this stays null.
     */
    @Expose
    @SerializedName("productLinks")
    public List<ProductLinks> productLinksList;

    /**
     * The no-argument constructor that Gson and clone use to create an instance. Every field
     * starts at its default until set.
     */
    public BundleProductOptions() {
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

    public int getIsAddon() {
        return isAddon;
    }

    public void setIsAddon(int isAddon) {
        this.isAddon = isAddon;
    }

    public int getIsDependent() {
        return isDependent;
    }

    public void setIsDependent(int isDependent) {
        this.isDependent = isDependent;
    }

    public int getIsModifier() {
        return isModifier;
    }

    public void setIsModifier(int isModifier) {
        this.isModifier = isModifier;
    }

    public int getMinimumQty() {
        return minimumQty;
    }

    public void setMinimumQty(int minimumQty) {
        this.minimumQty = minimumQty;
    }

    public int getMaximumQty() {
        return maximumQty;
    }

    public void setMaximumQty(int maximumQty) {
        this.maximumQty = maximumQty;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public List<ProductLinks> getProductLinksList() {
        return productLinksList;
    }

    public void setProductLinksList(List<ProductLinks> productLinksList) {
        this.productLinksList = productLinksList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BundleProductOptions)) return false;
        BundleProductOptions that = (BundleProductOptions) o;
        // Compares the links list by List.equals, element by element, so the result also depends
        // on how ProductLinks compares. Two clones of the same step whose selections differ are
        // not equal.
        return id == that.id && java.util.Objects.equals(productLinksList, that.productLinksList);
    }

    @Override
    public int hashCode() {
        // Only the id is hashed. Objects that are equal always share an id, so equal objects get
        // equal hashes. Steps that differ only in their links land in the same hash bucket.
        return java.util.Objects.hash(id);
    }

    /**
     * A deep copy (its lists copied too, through Gson), so a customization can change the copy's
     * selections without touching the menu's own object.
     */
    @Override
    public BundleProductOptions clone() throws CloneNotSupportedException {
        // A plain Gson instance writes every non-transient field, whether or not it has @Expose,
        // so the copy carries all fields. This body never calls super.clone and never throws
        // CloneNotSupportedException, but callers still have to handle it because the signature
        // declares it.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The JSON round trip builds new lists and new ProductLinks objects. Editing the copy's
        // links therefore leaves the original's links as they were.
        return gson.fromJson(gson.toJson(this), BundleProductOptions.class);
    }

    public int getIsSpicy() {
        return isSpicy;
    }

    public void setIsSpicy(int isSpicy) {
        this.isSpicy = isSpicy;
    }

    public int getCompId() {
        return compId;
    }

    public void setCompId(int compId) {
        this.compId = compId;
    }

    /** Bundle steps are option type 0; configurable options are 1. */
    @Override
    public int getOptionType() {
        // Callers holding a BundleOption branch on this value. 0 means the object can be cast to
        // BundleProductOptions.
        return 0;
    }
}
