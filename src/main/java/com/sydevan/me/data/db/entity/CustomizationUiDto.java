/*
 * Holds a product's chosen options and prices so they can be turned into JSON and back; callers
 * rely on both the Gson keys and the accessor names. Each of the three lists has two accessor
 * pairs over the same field: getBundleProductOptions and getBundleOptions, getItemsList and
 * getItems, getConfigurableProductOptions and getConfigurableOptions. A change made through one
 * name therefore shows through the other. The getters return the stored lists themselves, not
 * copies. applyInSide is the only method with behaviour of its own.
 */
package com.sydevan.me.data.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import java.util.List;

/**
 * The customization a user made to one product: its type, the chosen bundle steps, configurable options and item, and the prices they come to. Stored as Gson JSON in t_customization.customizationUiDtoV1 and t_cart.customization.
 */
public class CustomizationUiDto {

    @Expose
    @SerializedName("typeId")
    public String typeId;

    @Expose
    @SerializedName("sku")
    public int sku;

    /**
     * An int, so no selection and a selection of 0 both read as 0.
     */
    @Expose
    @SerializedName("selectedItem")
    public int selectedItem;

    @Expose
    @SerializedName("selectedSku")
    public int selectedSku;

    @Expose
    @SerializedName("price")
    public float price;

    @Expose
    @SerializedName("specialPrice")
    public float specialPrice;

    @Expose
    @SerializedName("finalPrice")
    public float finalPrice;

    @Expose
    @SerializedName("sellingPrice")
    public float sellingPrice;

    /**
     * No price here is derived from another: price, finalPrice, unitPrice, unitSellingPrice and
     * the rest are only stored as set, so callers keep them in step.
     */
    @Expose
    @SerializedName("unitPrice")
    public float unitPrice;

    @Expose
    @SerializedName("unitSellingPrice")
    public float unitSellingPrice;

    @Expose
    @SerializedName("bundleProductOptions")
    public List<BundleProductOptions> bundleProductOptions;

    /**
     * The field is named configurableOptions but its JSON key is configurableProductOptions, the
     * same key ProductDbDto uses. Renaming the field leaves stored JSON readable; changing the
     * annotation does not.
     */
    @Expose
    @SerializedName("configurableProductOptions")
    public List<ConfigurableProductOption> configurableOptions;

    @Expose
    @SerializedName("itemsList")
    public List<Item> itemsList;

    /**
     * Gson creates the object through this constructor, so every price starts at 0 and every list
     * at null until the JSON or a setter fills it.
     */
    public CustomizationUiDto() {
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public int getSelectedSku() {
        return selectedSku;
    }

    public void setSelectedSku(int selectedSku) {
        this.selectedSku = selectedSku;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }

    public float getUnitSellingPrice() {
        return unitSellingPrice;
    }

    public void setUnitSellingPrice(float unitSellingPrice) {
        this.unitSellingPrice = unitSellingPrice;
    }

    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableOptions = configurableProductOptions;
    }

    public List<Item> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<Item> itemsList) {
        this.itemsList = itemsList;
    }

    /** The bundle steps; callers name them bundle options too. */
    public List<BundleProductOptions> getBundleOptions() {
        return bundleProductOptions;
    }

    public void setBundleOptions(List<BundleProductOptions> bundleOptions) {
        this.bundleProductOptions = bundleOptions;
    }

    /**
     * An alias of getItemsList over the same stored list.
     */
    public List<Item> getItems() {
        return itemsList;
    }

    public void setItems(List<Item> items) {
        this.itemsList = items;
    }

    public List<ConfigurableProductOption> getConfigurableOptions() {
        return configurableOptions;
    }

    public void setConfigurableOptions(List<ConfigurableProductOption> configurableOptions) {
        this.configurableOptions = configurableOptions;
    }

    /** Configurable options kept aside while the customization is edited; null when none. */
    public List<ConfigurableProductOption> cachedOptions;

    /**
     * A configurable product whose options sit inside it (inSide 1) is customized and priced as a
     * bundle: its customization type becomes "bundle".
     */
    public void applyInSide() {
        // Sets typeId unconditionally. It reads no inSide value, leaves the option lists and
        // prices as they are, and calling it twice changes nothing more.
        typeId = "bundle";
    }
}
