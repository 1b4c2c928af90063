/*
 * Gson fills both lists from one answer; a list whose key is missing is null, not empty, so check
 * it before iterating.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

/**
 * The payment methods offered for a cart and the user's saved cards.
 */
public class PaymentOption {
    @Expose
    @SerializedName("paymentMethods")
    private List<MethodsData> methods;
    @Expose
    @SerializedName("cards")
    private List<SavedCard> cards;

    public List<MethodsData> getMethods() {
        return methods;
    }

    public List<SavedCard> getCards() {
        return cards;
    }
}
