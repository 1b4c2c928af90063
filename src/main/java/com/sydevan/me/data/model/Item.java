/*
 * Gson fills the public fields by the keys shown, so a key the JSON lacks leaves an int or float 0
 * and a string or list null; every field also has a plain getter and setter. equals treats two
 * variants as the same when their ids match and their bundleProductOptions lists are equal, while
 * hashCode uses the id alone, which keeps equal variants in the same hash bucket.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * One variant of a configurable product (the itemsList of a product): its own id, sku, prices and bundle steps.
 */
public class Item {

    @Expose
    @SerializedName("id")
    public int id;

    /**
     * Parsed as an int, so a sku given in the JSON as a non-numeric string makes Gson fail.
     */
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

    /**
     * Read as given; nothing in this class sorts by it.
     */
    @Expose
    @SerializedName("position")
    public int position;

    /**
     * The four prices are floats read as given. None is derived from another here, so keeping them
     * consistent is left to the data.
     */
    @Expose
    @SerializedName("finalPrice")
    public float finalPrice;

    @Expose
    @SerializedName("specialPrice")
    public float specialPrice;

    @Expose
    @SerializedName("sellingPrice")
    public float sellingPrice;

    @Expose
    @SerializedName("strikeOutPrice")
    public float strikeOutPrice;

    @Expose
    @SerializedName("typeId")
    public String typeId;

    @Expose
    @SerializedName("imageSmall")
    public String imageSmall;

    @Expose
    @SerializedName("imageThumbnail")
    public String imageThumbnail;

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("sdmId")
    public int sdmId;

    @Expose
    @SerializedName("promoId")
    public int promoId;

    @Expose
    @SerializedName("visibility")
    public int visibility;

    @Expose
    @SerializedName("catId")
    public int catId;

    @Expose
    @SerializedName("menuId")
    public int menuId;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("spicyOutConfig")
    public int spicyOutConfig;

    /**
     * With sel2Value and sel3Value it forms this variant's key in CustomizationData's item map.
     * For example, the values M, Cola and Fries give M-Cola-Fries.
     */
    @Expose
    @SerializedName("sel1Value")
    public String sel1Value;

    @Expose
    @SerializedName("sel2Value")
    public String sel2Value;

    @Expose
    @SerializedName("sel3Value")
    public String sel3Value;

    /**
     * Null when the key is absent. equals compares this list as a whole, so two variants with the
     * same id but different options are not equal.
     */
    @Expose
    @SerializedName("bundleProductOptions")
    public List<BundleProductOptions> bundleProductOptions;

    /**
     * Gson uses this constructor, so the fields start at their Java defaults before any key is
     * read.
     */
    public Item() {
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public float getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(float finalPrice) {
        this.finalPrice = finalPrice;
    }

    public float getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(float specialPrice) {
        this.specialPrice = specialPrice;
    }

    public float getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(float sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public float getStrikeOutPrice() {
        return strikeOutPrice;
    }

    public void setStrikeOutPrice(float strikeOutPrice) {
        this.strikeOutPrice = strikeOutPrice;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImageThumbnail() {
        return imageThumbnail;
    }

    public void setImageThumbnail(String imageThumbnail) {
        this.imageThumbnail = imageThumbnail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSdmId() {
        return sdmId;
    }

    public void setSdmId(int sdmId) {
        this.sdmId = sdmId;
    }

    public int getPromoId() {
        return promoId;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getSpicyOutConfig() {
        return spicyOutConfig;
    }

    public void setSpicyOutConfig(int spicyOutConfig) {
        this.spicyOutConfig = spicyOutConfig;
    }

    public String getSel1Value() {
        return sel1Value;
    }

    public void setSel1Value(String sel1Value) {
        this.sel1Value = sel1Value;
    }

    /**
     * Returns the list itself, not a copy, so changing it changes what equals compares.
     */
    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    @Override
    public boolean equals(Object o) {
        // A call with the same reference returns true before any field is read.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) is false, and an instance of a subclass
        // can still equal an Item.
        if (!(o instanceof Item)) return false;
        Item that = (Item) o;
        // Objects.equals treats two null lists as equal, so two variants with id 5 and no options
        // match. Otherwise the lists are compared element by element, in order.
        return id == that.id && java.util.Objects.equals(bundleProductOptions, that.bundleProductOptions);
    }

    @Override
    public int hashCode() {
        // Only id is hashed: variants that are equal share an id and so a hash. Two variants with
        // id 5 but different options share a hash but stay distinct in a HashSet.
        return java.util.Objects.hash(id);
    }

    public String getSel2Value() {
        return sel2Value;
    }

    public void setSel2Value(String sel2Value) {
        this.sel2Value = sel2Value;
    }

    public String getSel3Value() {
        return sel3Value;
    }

    public void setSel3Value(String sel3Value) {
        this.sel3Value = sel3Value;
    }
}
