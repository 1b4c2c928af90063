/*
 * A holder for the checkout that starts empty.
 */
package com.sydevan.me.data.model;

/**
 * The checkout's choices made before the order is sent; for now the address or store the order
 * goes to, as chosen last.
 */
public class CheckoutViewsModel {

    /**
     * Null until setAddressRequest is called. Every call replaces the previous choice outright.
     */
    public SavedAddress addressRequest;

    public SavedAddress getAddressRequest() {
        return addressRequest;
    }

    public void setAddressRequest(SavedAddress addressRequest) {
        this.addressRequest = addressRequest;
    }
}
