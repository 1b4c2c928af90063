/*
 * Both fields are final and set only by the constructor. The class has no getters, so Gson reads
 * the fields directly and writes them under the keys status and cardId.
 */
package com.sydevan.me.data.model.savedcards;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The body that turns lightning pay (one-click payment) on (1) or off (0) for a saved card.
 */
public class LightningPayCardStatus {
    @Expose
    @SerializedName("status")
    private final int status;
    @Expose
    @SerializedName("cardId")
    private final String cardId;

    public LightningPayCardStatus(int status, String cardId) {
        this.status = status;
        this.cardId = cardId;
    }
}
