/*
 * Holds which order types a menu product is offered in, as one int flag per type. Gson fills it
 * through the no-argument constructor, so a key missing from the stored JSON leaves its flag at 0.
 * For example, {"pickup":1} gives pickup 1 and the other seven 0.
 */
package com.sydevan.me.data.db.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The order types a menu product can be had in, each 1 (offered) or 0 (not). Stored as Gson JSON
 * in the `services` column of t_product_menu.
 */
public class ProductServices {

    /**
     * Each flag is an int rather than a boolean, so the stored JSON carries 1 or 0 and not true or
     * false.
     */
    @Expose
    @SerializedName("delivery")
    public int delivery;

    @Expose
    @SerializedName("homeDelivery")
    public int homeDelivery;

    @Expose
    @SerializedName("carDelivery")
    public int carDelivery;

    @Expose
    @SerializedName("pickup")
    public int pickup;

    @Expose
    @SerializedName("dineIn")
    public int dineIn;

    @Expose
    @SerializedName("driveThru")
    public int driveThru;

    @Expose
    @SerializedName("curbside")
    public int curbside;

    @Expose
    @SerializedName("carhop")
    public int carhop;

    /**
     * Gson needs this constructor to build the object before it sets the fields it finds. Every
     * flag starts at 0, which means not offered.
     */
    public ProductServices() {
    }
}
