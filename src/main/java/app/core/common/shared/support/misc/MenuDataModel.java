/*
 * Carries one store menu as Gson reads it. Every field is exposed and named as in the JSON, so a
 * key the JSON lacks leaves its field at the Java default (0, false or null). The fields that make
 * up the stored key are read through getters, and setMenuKey writes the key itself.
 */
package app.core.common.shared.support.misc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import java.util.List;

/**
 * A store menu: the menu JSON (from the CDN or the bundled menu_1_{en,ar}.json) with its categories, and one row of t_store_menu keyed by langMenuId (language#menuId#menuTempId#COUNTRY).
 */
public class MenuDataModel {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("menuTempId")
    public int menuTempId;

    @Expose
    @SerializedName("conceptId")
    public int conceptId;

    @Expose
    @SerializedName("menuId")
    public int menuId;

    @Expose
    @SerializedName("currency")
    public String currency;

    @Expose
    @SerializedName("language")
    public String language;

    @Expose
    @SerializedName("updatedAt")
    public long updatedAt;

    /**
     * Filled either from the JSON or by setMenuKey; both write this same field.
     */
    @Expose
    @SerializedName("langMenuId")
    public String langMenuId;

    @Expose
    @SerializedName("etag")
    public String etag;

    @Expose
    @SerializedName("lastModified")
    public String lastModified;

    @Expose
    @SerializedName("promoId")
    public int promoId;

    @Expose
    @SerializedName("sdmId")
    public int sdmId;

    @Expose
    @SerializedName("sku")
    public int sku;

    @Expose
    @SerializedName("country")
    public String country;

    @Expose
    @SerializedName("isFromConfig")
    public boolean isFromConfig;

    @Expose
    @SerializedName("version")
    public String version;

    @Expose
    @SerializedName("isDefault")
    public boolean isDefault;

    /**
     * Null when the JSON has no categories key; getCategories returns this list itself, so a null
     * check is the caller's job.
     */
    @Expose
    @SerializedName("categories")
    public List<CategoryDbDto> categories;

    /**
     * The no-argument constructor lets Gson create the object before it sets the fields.
     */
    public MenuDataModel() {
    }

    public String getLanguage() {
        return language;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public String getCountry() {
        return country;
    }

    public List<CategoryDbDto> getCategories() {
        return categories;
    }

    /**
     * Returns the version field under a different getter name.
     */
    public String getMenuVersion() {
        return version;
    }

    /** The key the menu is stored under: language#menuId#menuTempId#COUNTRY. */
    public void setMenuKey(String menuKey) {
        this.langMenuId = menuKey;
    }
}
