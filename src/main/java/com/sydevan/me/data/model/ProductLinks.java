/*
 * Gson fills a bundle choice from the menu, including its nested SubOption list. A customization
 * works on a clone and changes selected, selectionQty and the sub-options through the setters.
 * equals compares exactly those selection fields plus id, so comparing a copy with its source
 * shows whether the user's choice differs.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One choosable product inside a bundle step (BundleProductOptions): its price, whether it is selected (1) and the quantity chosen, the steps it opens (dependentSteps, 1-based) and its sub-options.
 */
public class ProductLinks implements Cloneable {

    /**
     * id is the only identifier used by equals and hashCode; sku, sdmId and modGroupId are carried
     * along and take no part in either.
     */
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("sku")
    public int sku;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("price")
    public float price;

    /**
     * 1 when chosen. Together with selectionQty it is compared by equals, so changing either makes
     * a copy unequal to its source.
     */
    @Expose
    @SerializedName("selected")
    public int selected;

    @Expose
    @SerializedName("selectionQty")
    public int selectionQty;

    @Expose
    @SerializedName("position")
    public int position;

    @Expose
    @SerializedName("imageThumbnail")
    public String imageThumbnail;

    @Expose
    @SerializedName("tag")
    public String tag;

    @Expose
    @SerializedName("modGroupId")
    public int modGroupId;

    @Expose
    @SerializedName("sdmId")
    public int sdmId;

    @Expose
    @SerializedName("defaultValue")
    public int defaultValue;

    /**
     * Null, not empty, when the key is absent.
     */
    @Expose
    @SerializedName("dependentSteps")
    public List<Integer> dependentSteps;

    @Expose
    @SerializedName("subOptions")
    public List<SubOption> subOptionList;

    /**
     * Gson builds both parsed objects and clone's copies through this empty constructor.
     */
    public ProductLinks() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getSelectionQty() {
        return selectionQty;
    }

    public void setSelectionQty(int selectionQty) {
        this.selectionQty = selectionQty;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<Integer> getDependentSteps() {
        return dependentSteps;
    }

    public void setDependentSteps(List<Integer> dependentSteps) {
        this.dependentSteps = dependentSteps;
    }

    public List<SubOption> getSubOptionList() {
        return subOptionList;
    }

    public void setSubOptionList(List<SubOption> subOptionList) {
        this.subOptionList = subOptionList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProductLinks)) return false;
        ProductLinks that = (ProductLinks) o;
        // Name, price, position and the other ids are ignored. Objects.equals counts two null
        // sub-option lists as equal, and List.equals compares elements in order, so the same
        // sub-options in another order differ. Example: id 7, selected 1, qty 2 against id 7,
        // selected 1, qty 3 are unequal.
        return id == that.id && selected == that.selected && selectionQty == that.selectionQty
                && java.util.Objects.equals(subOptionList, that.subOptionList);
    }

    @Override
    public int hashCode() {
        // Leaving out subOptionList still keeps the contract: equal objects share id, selected and
        // selectionQty, so they hash alike. Two links that differ only in their sub-options share
        // a hash but stay unequal.
        return java.util.Objects.hash(id, selected, selectionQty);
    }

    /**
     * A deep copy (its lists copied too, through Gson), so a customization can change the copy's
     * selections without touching the menu's own object.
     */
    @Override
    public ProductLinks clone() throws CloneNotSupportedException {
        // A default Gson writes every non-transient field, whether it has @Expose or not, and
        // reads them into a fresh object, so nested SubOptions are rebuilt as well. Each call
        // costs a full serialize and parse.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(this), ProductLinks.class);
    }

    public int getModGroupId() {
        return modGroupId;
    }

    public void setModGroupId(int modGroupId) {
        this.modGroupId = modGroupId;
    }

    public int getSdmId() {
        return sdmId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(int defaultValue) {
        this.defaultValue = defaultValue;
    }
}
