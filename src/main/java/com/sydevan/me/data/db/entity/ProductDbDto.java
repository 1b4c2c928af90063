/*
 * Moves from the menu JSON through Gson, and out again into parcels and clones, always as the same
 * default-Gson JSON. Gson fills the public fields by their @SerializedName keys. setAllRelationId
 * must then run once language, menuId, menuTempId, country, catId and id are set, because the four
 * relation keys are built from them and never refreshed. writeToParcel, CREATOR and clone each use
 * a fresh default Gson, which writes every non-transient field and ignores @Expose, so a field
 * added to the class travels with no extra code. The getters hand out the live lists, so callers
 * who change selections should work on a clone.
 */
package com.sydevan.me.data.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;

import java.util.List;

/**
 * A menu product: one row of t_product_menu (42 columns, written by ProductMenuDao) and the
 * product object of the menu JSON. The list and services columns hold Gson JSON (see Converters).
 */
public class ProductDbDto implements Cloneable, Parcelable {

    /**
     * These four keys stay null until setAllRelationId runs, unless the JSON already carried them.
     */
    @Expose
    @SerializedName("langMenuIdCatId")
    public String langMenuIdCatId;

    @Expose
    @SerializedName("langMenuIdCatIdProductId")
    public String langMenuIdCatIdProductId;

    @Expose
    @SerializedName("langMenuIdProductId")
    public String langMenuIdProductId;

    @Expose
    @SerializedName("langMenuId")
    public String langMenuId;

    /**
     * The product id; it is also the last part of two of the relation keys.
     */
    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("position")
    public int position;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("inSide")
    public int inSide;

    @Expose
    @SerializedName("finalPrice")
    public float finalPrice;

    @Expose
    @SerializedName("specialPrice")
    public float specialPrice;

    @Expose
    @SerializedName("sellingPrice")
    public float sellingPrice;

    /**
     * The key keeps the spelling orignalPrice; JSON that uses originalPrice leaves this field at
     * 0.
     */
    @Expose
    @SerializedName("orignalPrice")
    public float orignalPrice;

    @Expose
    @SerializedName("typeId")
    public String typeId;

    @Expose
    @SerializedName("metaKeyword")
    public List<String> metaKeyword;

    /**
     * bundleProductOptions, configurableProductOptions, selectedItem and itemsList use the same
     * JSON keys as CustomizationUiDto, so one JSON object can be read as either class.
     */
    @Expose
    @SerializedName("bundleProductOptions")
    public List<BundleProductOptions> bundleProductOptions;

    @Expose
    @SerializedName("selectedItem")
    public int selectedItem;

    @Expose
    @SerializedName("configurableProductOptions")
    public List<ConfigurableProductOption> configurableProductOptions;

    @Expose
    @SerializedName("itemsList")
    public List<Item> itemsList;

    @Expose
    @SerializedName("sku")
    public int sku;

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
    @SerializedName("taxClassId")
    public int taxClassId;

    @Expose
    @SerializedName("virtualGroup")
    public int virtualGroup;

    @Expose
    @SerializedName("visibility")
    public int visibility;

    @Expose
    @SerializedName("associative")
    public int associative;

    @Expose
    @SerializedName("catId")
    public int catId;

    /**
     * The JSON key is Qty with a capital Q; a key of qty, as FreeItemDbDto uses, is not read here
     * and leaves qty at 0.
     */
    @Expose
    @SerializedName("Qty")
    public int qty;

    @Expose
    @SerializedName("viewIdentifier")
    public int viewIdentifier;

    @Expose
    @SerializedName("menuId")
    public int menuId;

    @Expose
    @SerializedName("language")
    public String language;

    /**
     * Kept apart from typeId; no method here copies one into the other.
     */
    @Expose
    @SerializedName("originalTypeId")
    public String originalTypeId;

    @Expose
    @SerializedName("sdmId")
    public int sdmId;

    @Expose
    @SerializedName("promoId")
    public int promoId;

    @Expose
    @SerializedName("strikeOutPrice")
    public float strikeOutPrice;

    /**
     * An int flag; this class never sets it.
     */
    @Expose
    @SerializedName("isFromLocalDb")
    public int isFromLocalDb;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("menuTempId")
    public int menuTempId;

    /**
     * An object field, so Gson writes it as a nested JSON object in parcels and clones.
     */
    @Expose
    @SerializedName("services")
    public ProductServices services;

    @Expose
    @SerializedName("spicyOutConfig")
    public int spicyOutConfig;

    @Expose
    @SerializedName("discountPercentage")
    public String discountPercentage;

    public String getLangMenuIdCatId() {
        return langMenuIdCatId;
    }

    public void setLangMenuIdCatId(String langMenuIdCatId) {
        this.langMenuIdCatId = langMenuIdCatId;
    }

    public String getLangMenuIdCatIdProductId() {
        return langMenuIdCatIdProductId;
    }

    public void setLangMenuIdCatIdProductId(String langMenuIdCatIdProductId) {
        this.langMenuIdCatIdProductId = langMenuIdCatIdProductId;
    }

    public String getLangMenuIdProductId() {
        return langMenuIdProductId;
    }

    public void setLangMenuIdProductId(String langMenuIdProductId) {
        this.langMenuIdProductId = langMenuIdProductId;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing id after setAllRelationId leaves langMenuIdCatIdProductId and langMenuIdProductId
     * ending in the old id until that method runs again.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getInSide() {
        return inSide;
    }

    public void setInSide(int inSide) {
        this.inSide = inSide;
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

    public float getOrignalPrice() {
        return orignalPrice;
    }

    public void setOrignalPrice(float orignalPrice) {
        this.orignalPrice = orignalPrice;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public List<String> getMetaKeyword() {
        return metaKeyword;
    }

    public void setMetaKeyword(List<String> metaKeyword) {
        this.metaKeyword = metaKeyword;
    }

    /**
     * Returns the stored list itself: adding or removing options through it changes this product
     * directly; use clone for a separate copy.
     */
    public List<BundleProductOptions> getBundleProductOptions() {
        return bundleProductOptions;
    }

    public void setBundleProductOptions(List<BundleProductOptions> bundleProductOptions) {
        this.bundleProductOptions = bundleProductOptions;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    public List<ConfigurableProductOption> getConfigurableProductOptions() {
        return configurableProductOptions;
    }

    public void setConfigurableProductOptions(List<ConfigurableProductOption> configurableProductOptions) {
        this.configurableProductOptions = configurableProductOptions;
    }

    public List<Item> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<Item> itemsList) {
        this.itemsList = itemsList;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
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

    public int getTaxClassId() {
        return taxClassId;
    }

    public void setTaxClassId(int taxClassId) {
        this.taxClassId = taxClassId;
    }

    public int getVirtualGroup() {
        return virtualGroup;
    }

    public void setVirtualGroup(int virtualGroup) {
        this.virtualGroup = virtualGroup;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public int getAssociative() {
        return associative;
    }

    public void setAssociative(int associative) {
        this.associative = associative;
    }

    public int getCatId() {
        return catId;
    }

    /**
     * Like setId, this does not rebuild langMenuIdCatId or langMenuIdCatIdProductId.
     */
    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public int getViewIdentifier() {
        return viewIdentifier;
    }

    public void setViewIdentifier(int viewIdentifier) {
        this.viewIdentifier = viewIdentifier;
    }

    public int getMenuId() {
        return menuId;
    }

    /**
     * menuId, menuTempId, language and country all feed langMenuId; changing any of them needs
     * setAllRelationId again.
     */
    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getOriginalTypeId() {
        return originalTypeId;
    }

    public void setOriginalTypeId(String originalTypeId) {
        this.originalTypeId = originalTypeId;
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

    public float getStrikeOutPrice() {
        return strikeOutPrice;
    }

    public void setStrikeOutPrice(float strikeOutPrice) {
        this.strikeOutPrice = strikeOutPrice;
    }

    public int getIsFromLocalDb() {
        return isFromLocalDb;
    }

    public void setIsFromLocalDb(int isFromLocalDb) {
        this.isFromLocalDb = isFromLocalDb;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public ProductServices getServices() {
        return services;
    }

    public void setServices(ProductServices services) {
        this.services = services;
    }

    public int getSpicyOutConfig() {
        return spicyOutConfig;
    }

    public void setSpicyOutConfig(int spicyOutConfig) {
        this.spicyOutConfig = spicyOutConfig;
    }

    public String getDiscountPercentage() {
        return discountPercentage;
    }

    /**
     * Kept as the text the JSON gives; no arithmetic here uses it.
     */
    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    /** 1 when the product was added to the cart as a discounted item; not a menu column. */
    @Expose
    @SerializedName("isDiscountItem")
    public int isDiscountItem;

    /**
     * Gson builds products through this constructor before filling their fields, so a missing
     * price key leaves 0.0f and a missing list leaves null.
     */
    public ProductDbDto() {
    }

    public int getIsDiscountItem() {
        return isDiscountItem;
    }

    public void setIsDiscountItem(int isDiscountItem) {
        this.isDiscountItem = isDiscountItem;
    }

    // A product goes into a parcel as its Gson JSON, the same form the cart table keeps it in.
    public static final Creator<ProductDbDto> CREATOR = new Creator<ProductDbDto>() {
        @Override
        public ProductDbDto createFromParcel(Parcel in) {
            // Reads the one string writeToParcel wrote and parses it; the parcel holds nothing
            // else for this object, so the two sides must stay a single writeString and readString
            // pair.
            return new Gson().fromJson(in.readString(), ProductDbDto.class);
        }

        @Override
        public ProductDbDto[] newArray(int size) {
            return new ProductDbDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Default Gson leaves out null fields, so they come back null. It throws
        // IllegalArgumentException on a NaN or infinite float, so a price of that kind cannot be
        // parcelled.
        dest.writeString(new Gson().toJson(this));
    }

    /**
     * Fills the relation keys from language, menuId, menuTempId, country, catId and id; the key
     * format is language#menuId#menuTempId#COUNTRY, as the menu tables look rows up by.
     */
    public void setAllRelationId() {
        // Example: language en, menuId 5, menuTempId 2 and country AE give en#5#2#AE. A null
        // language or country becomes the text null inside the key, as in null#5#2#AE.
        langMenuId = language + "#" + menuId + "#" + menuTempId + "#" + country;
        // With catId 12 this is en#5#2#AE#12, the same string CategoryDbDto.setMenuKey builds for
        // category 12, which is how a product is matched to its category.
        langMenuIdCatId = langMenuId + "#" + catId;
        // With id 301 this is en#5#2#AE#12#301: one key per product within one category of one
        // menu.
        langMenuIdCatIdProductId = langMenuIdCatId + "#" + id;
        // en#5#2#AE#301: the product within the menu without its category, so the same product
        // listed in two categories shares this key.
        langMenuIdProductId = langMenuId + "#" + id;
    }

    /**
     * A deep copy (its lists copied too, through Gson), so a customization can change the copy's
     * selections without touching the menu's own object.
     */
    @Override
    public ProductDbDto clone() throws CloneNotSupportedException {
        // Does not call super.clone, so CloneNotSupportedException is never thrown here. The copy
        // is made by writing this object to JSON and parsing it back, so nested options and items
        // become new objects.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // Subject to the same limits as the parcel: null fields stay null, and a NaN or infinite
        // float makes toJson throw.
        return gson.fromJson(gson.toJson(this), ProductDbDto.class);
    }
}
