/*
 * A plain holder with an empty constructor and getters only, and no setters. Any field that is
 * never filled stays null or false.
 */
package com.torlevex.arc.model;

/**
 * The one-click payment document of an order, as the payment poller reads it from Firestore: the
 * page to finish a card payment on, or whether lightning pay completed it.
 */
public class OneClickDataInfo {
    private String noonpayRedirectionUrl;
    private boolean lightningPayEnable;

    public OneClickDataInfo() {
    }

    public String getNoonpayRedirectionUrl() {
        return noonpayRedirectionUrl;
    }

    public boolean getLightningPayEnable() {
        return lightningPayEnable;
    }
}
