/*
 * Gson fills most fields from the location service's JSON, and the nested Services object says
 * which order kinds the store takes. The app then sets the address type, sub type, delivery
 * instructions and selected flag on the same object before it is used as the pickup choice. The
 * name and address getters read the language preference on every call, so the text they return
 * follows a language change without parsing again. Only id and those four app-side fields have
 * setters; all other fields are read-only once parsed.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.core.common.shared.support.misc.AppComponent;

/**
 * A store as the location service returns it (nearest stores, pickup lists, store detail) and as
 * it is kept for the chosen pickup, carhop, dine-in or drive-thru order. The address type and
 * sub type, the delivery instructions and the selection are set by the pickup screens.
 */
public class Store {

    /** Which pickup kinds the store offers (1 = offered). */
    public static class Services {
        /**
         * Each flag is an int, not a boolean. A key missing from the JSON leaves it 0, which is
         * the same as not offered.
         */
        @Expose
        @SerializedName("carhop")
        private int carHop;
        @Expose
        @SerializedName("driveThru")
        private int driveThru;
        @Expose
        @SerializedName("dineIn")
        private int din;
        @Expose
        @SerializedName("pickup")
        private int tak;

        public int getCarHop() {
            return carHop;
        }

        public int getDriveThru() {
            return driveThru;
        }

        /** Dine-in. */
        public int getDin() {
            return din;
        }

        /** Takeaway (store pickup). */
        public int getTak() {
            return tak;
        }
    }

    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The numeric store id, kept apart from the string id above. Each is read from its own JSON
     * key.
     */
    @Expose
    @SerializedName("storeId")
    private int storeId;
    @Expose
    @SerializedName("nameEn")
    private String nameEn;
    @Expose
    @SerializedName("nameAr")
    private String nameAr;
    /**
     * getAddress returns this single string as is. getLocalizedAddress reads addressEn or
     * addressAr instead and never falls back to this one.
     */
    @Expose
    @SerializedName("address")
    private String address;
    @Expose
    @SerializedName("addressEn")
    private String addressEn;
    @Expose
    @SerializedName("addressAr")
    private String addressAr;
    @Expose
    @SerializedName("phone1")
    private String phone1;
    @Expose
    @SerializedName("cityId")
    private int cityId;
    @Expose
    @SerializedName("areaId")
    private int areaId;
    @Expose
    @SerializedName("menuId")
    private int menuId;
    @Expose
    @SerializedName("menuTempId")
    private int menuTempId;
    /**
     * Opening hours stay as the server's strings; nothing here parses or checks them.
     */
    @Expose
    @SerializedName("startTime")
    private String startTime;
    @Expose
    @SerializedName("endTime")
    private String endTime;
    @Expose
    @SerializedName("location")
    private Location location;
    @Expose
    @SerializedName("services")
    private Services services;
    /**
     * These three fields are not transient, so once the pickup screens set them they go into any
     * JSON written from this store.
     */
    @Expose
    @SerializedName("addressType")
    private String addressType;
    @Expose
    @SerializedName("addressSubType")
    private String addressSubType;
    @Expose
    @SerializedName("deliveryInstructions")
    private String deliveryInstructions;

    /**
     * Gson neither reads nor writes a transient field. A store parsed or copied through JSON
     * therefore always starts unselected, and that includes one carried inside a parceled
     * OrderInfo.
     */
    private transient boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    /** The name in the app's language. */
    public String getLocalizedName() {
        // The choice is made on each call from the language preference: Arabic gives nameAr and
        // every other language gives nameEn. If the name in that language is missing, it returns
        // null and does not fall back to the other name.
        return AppComponent.getInstance().prefManager.isArabic() ? nameAr : nameEn;
    }

    public String getAddress() {
        return address;
    }

    /** The address in the app's language. */
    public String getLocalizedAddress() {
        // Follows the same rule as the name: Arabic reads addressAr and anything else reads
        // addressEn, with no fallback to address or to the other language.
        return AppComponent.getInstance().prefManager.isArabic() ? addressAr : addressEn;
    }

    public String getPhone1() {
        return phone1;
    }

    public int getCityId() {
        return cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public Location getLocation() {
        return location;
    }

    public Services getServices() {
        return services;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Only flags this object in memory; the flag is never serialized.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
