/*
 * Gson fills it from the menu JSON through its @SerializedName keys, and the menu code also reads
 * and writes it through paired accessors. Three pairs are aliases over a single field each:
 * getCatId/setCatId over id, getParentMenuId/setParentMenuId over categoryTableMenuId, and
 * getMenuKey with setLangMenuId over langMenuId. setMenuKey is the one method that derives a
 * value. It fills langMenuIdCatId, which must equal the langMenuIdCatId that
 * ProductDbDto.setAllRelationId builds for the products of this category.
 */
package com.sydevan.me.data.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A menu category: one row of t_category_menu and the category object of the menu JSON, with its products.
 */
public class CategoryDbDto {

    @Expose
    @SerializedName("langMenuId")
    public String langMenuId;

    @Expose
    @SerializedName("langMenuIdCatId")
    public String langMenuIdCatId;

    @Expose
    @SerializedName("categoryTableMenuId")
    public int categoryTableMenuId;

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
    @SerializedName("menuId")
    public int menuId;

    @Expose
    @SerializedName("language")
    public String language;

    @Expose
    @SerializedName("country")
    public String country;

    /**
     * Kept as the string the JSON gives; this class never turns it into a boolean.
     */
    @Expose
    @SerializedName("isHidden")
    public String isHidden;

    @Expose
    @SerializedName("categoryCode")
    public String categoryCode;

    @Expose
    @SerializedName("menuTempId")
    public int menuTempId;

    @Expose
    @SerializedName("sortIndex")
    public String sortIndex;

    /**
     * Null when the JSON has no products key; getProducts returns the list Gson built as it is,
     * not a copy.
     */
    @Expose
    @SerializedName("products")
    public List<ProductDbDto> products;

    public CategoryDbDto() {
    }

    /** The category id; products carry it as their catId. */
    public int getCatId() {
        return id;
    }

    public void setCatId(int catId) {
        this.id = catId;
    }

    /** The menu this category belongs to, stored as categoryTableMenuId. */
    public int getParentMenuId() {
        return categoryTableMenuId;
    }

    public void setParentMenuId(int parentMenuId) {
        this.categoryTableMenuId = parentMenuId;
    }

    /**
     * Sets the menu key (language#menuId#menuTempId#COUNTRY) and the category key built from it,
     * which the category's products are stored under.
     */
    public void setMenuKey(String menuKey) {
        // Call only after id is set: the category key takes id at this moment and is not rebuilt
        // later. Example: menuKey en#5#2#AE with id 12 gives langMenuIdCatId en#5#2#AE#12; with id
        // still 0 it gives en#5#2#AE#0 and matches no product.
        this.langMenuId = menuKey;
        this.langMenuIdCatId = menuKey + "#" + id;
    }

    public String getMenuKey() {
        return langMenuId;
    }

    public String getLangMenuId() {
        return langMenuId;
    }

    /**
     * Changes only langMenuId; langMenuIdCatId keeps the key it was built from, so use setMenuKey
     * when both must agree.
     */
    public void setLangMenuId(String langMenuId) {
        this.langMenuId = langMenuId;
    }

    public String getLangMenuIdCatId() {
        return langMenuIdCatId;
    }

    public void setLangMenuIdCatId(String langMenuIdCatId) {
        this.langMenuIdCatId = langMenuIdCatId;
    }

    public int getCategoryTableMenuId() {
        return categoryTableMenuId;
    }

    public void setCategoryTableMenuId(int categoryTableMenuId) {
        this.categoryTableMenuId = categoryTableMenuId;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing id after setMenuKey leaves langMenuIdCatId ending in the old id.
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

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getIsHidden() {
        return isHidden;
    }

    public void setIsHidden(String isHidden) {
        this.isHidden = isHidden;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public String getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(String sortIndex) {
        this.sortIndex = sortIndex;
    }

    public List<ProductDbDto> getProducts() {
        return products;
    }

    public void setProducts(List<ProductDbDto> products) {
        this.products = products;
    }
}
