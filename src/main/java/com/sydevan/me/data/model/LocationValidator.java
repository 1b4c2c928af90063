/*
 * Gson fills a validation answer: the serving store as a nested Store object and two menu ids as
 * plain ints.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to validating a delivery point: the store that serves it and that store's menu.
 */
public class LocationValidator {
    @Expose
    @SerializedName("store")
    private Store store;
    /**
     * Like menuTempId, an absent key gives 0 rather than null, so a missing menu looks the same as
     * id 0.
     */
    @Expose
    @SerializedName("menuId")
    private int menuId;
    @Expose
    @SerializedName("menuTempId")
    private int menuTempId;

    public Store getStore() {
        return store;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }
}
