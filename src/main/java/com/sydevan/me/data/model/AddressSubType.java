/*
 * Parses one order-type kind from the config JSON. It gives the tab strip a name in the current
 * language and a sort order that puts the default kind first.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.core.common.shared.support.misc.AppComponent;

/**
 * One kind of an order type in the config (DELIVERY; STORE, CARHOP, DINEIN, DRIVETHRU under
 * PICKUP): its tab name and images, and whether it is shown, offered and the default.
 */
public class AddressSubType implements Comparable<AddressSubType> {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("nameEn")
    private String nameEn;
    @Expose
    @SerializedName("nameAr")
    private String nameAr;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("imageAlt")
    private String imageAlt;
    /**
     * Used only by compareTo. It decides whether this kind sorts ahead of the others.
     */
    @Expose
    @SerializedName("isDefault")
    private boolean isDefault;
    @Expose
    @SerializedName("isEnable")
    private boolean isEnable;
    @Expose
    @SerializedName("isVisible")
    private boolean isVisible;

    public String getType() {
        return type;
    }

    /** The tab name in the app's language. */
    public String getLocalizedName() {
        // Reads the language preference on every call, so the name follows a language change
        // without re-parsing. It needs AppComponent's singleton and its prefManager to be set up
        // before the first call.
        return AppComponent.getInstance().prefManager.isArabic() ? nameAr : nameEn;
    }

    public String getImage() {
        return image;
    }

    public String getImageAlt() {
        return imageAlt;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public boolean isVisible() {
        return isVisible;
    }

    /** The tab strip's order: the default kind first, the others as the config lists them. */
    @Override
    public int compareTo(AddressSubType other) {
        // The arguments are swapped, so true sorts before false. If this is the default and the
        // other is not, Boolean.compare(false, true) returns -1 and this comes first. Two
        // non-defaults compare as 0, and a stable sort such as Collections.sort keeps them in
        // their config order.
        return Boolean.compare(other.isDefault, isDefault);
    }
}
