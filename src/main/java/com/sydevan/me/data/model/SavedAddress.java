/*
 * Holds one ordering choice: an address for delivery or a Store for pickup, the delivery type that
 * says which field applies, and the time of the choice. Location here is the geocoder class
 * imported above, not the Location in this package.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.geocoder.Location;

/**
 * The address or store the user last chose to order for, kept with the time it was chosen.
 * deliveryType: 2 delivery address, 3 a confirmed map location, 4 dine-in store, 5 drive-thru
 * store (other pickups keep the store too).
 */
public class SavedAddress {
    private Address address;
    private Store store;
    private Location confirmedLocation;
    private int deliveryType;
    /**
     * No unit is fixed here; it holds whatever setTime receives.
     */
    private long time;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Location getConfirmedLocation() {
        return confirmedLocation;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
