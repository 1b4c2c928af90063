/*
 * Gson fills a city's id, both of its names and its stores; readers get the name through
 * getLocalizedName.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.common.shared.support.misc.AppComponent;

/**
 * A city of the pickup list with its stores (the CDN pickup blob and the pickup endpoint).
 */
public class PickupLocation {
    @Expose
    @SerializedName("cityId")
    private int cityId;
    @Expose
    @SerializedName("nameEn")
    private String nameEn;
    @Expose
    @SerializedName("nameAr")
    private String nameAr;
    @Expose
    @SerializedName("stores")
    private List<Store> stores;

    public int getCityId() {
        return cityId;
    }

    /** The city's name in the app's language. */
    public String getLocalizedName() {
        // Reads the language preference on every call, so the name follows a language switch
        // without parsing again. In Arabic it returns nameAr even when that is null.
        return AppComponent.getInstance().prefManager.isArabic() ? nameAr : nameEn;
    }

    public List<Store> getStores() {
        return stores;
    }
}
