/*
 * Gson maps each JSON key to the field of the same spelling, upper-case keys included, so a
 * renamed field must keep its @SerializedName. The six entries are independent LightningPopup
 * objects with no setters. One absent from the config stays null and its getter returns null, so
 * code that picks a popup by type must allow for a missing one.
 */
package com.sydevan.me.data.model.lightningpaypopup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The lightning-pay popups of the config, one for each moment of a one-click card payment
 * (InstructionsViewModel.getLightningPopup picks one by PopUpType).
 */
public class LightningPayPopUp {

    @Expose
    @SerializedName("CONCERN_POP_UP")
    private LightningPopup CONCERN_POP_UP;

    @Expose
    @SerializedName("PRE_PAYMENT_LOADER")
    private LightningPopup PRE_PAYMENT_LOADER;

    @Expose
    @SerializedName("SUCCESS")
    private LightningPopup SUCCESS;

    @Expose
    @SerializedName("FAILURE")
    private LightningPopup FAILURE;

    @Expose
    @SerializedName("LOADING_SCREEN")
    private LightningPopup LOADING_SCREEN;

    /**
     * A separate entry from CONCERN_POP_UP; each is read on its own, and neither falls back to the
     * other.
     */
    @Expose
    @SerializedName("concernPopUpForSavedCards")
    private LightningPopup concernPopUpForSavedCards;

    public LightningPopup getCONCERN_POP_UP() {
        return CONCERN_POP_UP;
    }

    public LightningPopup getPRE_PAYMENT_LOADER() {
        return PRE_PAYMENT_LOADER;
    }

    public LightningPopup getSUCCESS() {
        return SUCCESS;
    }

    public LightningPopup getFAILURE() {
        return FAILURE;
    }

    public LightningPopup getLOADING_SCREEN() {
        return LOADING_SCREEN;
    }

    public LightningPopup getConcernPopUpForSavedCards() {
        return concernPopUpForSavedCards;
    }
}
