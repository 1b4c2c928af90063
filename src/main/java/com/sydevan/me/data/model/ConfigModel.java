package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.sydevan.me.data.model.lightningpaypopup.LightningPayPopUp;

import com.sydevan.me.deleteaccount.data.FeedbackKeyArea;

import java.util.ArrayList;
import java.util.List;

/**
 * The app configuration of user-service/config (and of the bundled config assets): the countries
 * the app serves with their settings, and the message texts.
 */
public class ConfigModel {

    @SerializedName("contrySpecificValidation")
    @Expose
    public List<ContrySpecificValidation> contrySpecificValidation;

    @SerializedName("errorMessages")
    @Expose
    public ErrorMessages errorMessages;

    /** The lightning-pay popups, one per moment of the payment. */
    @SerializedName("lightningPayPopUp")
    @Expose
    public LightningPayPopUp lightningPayPopUp;

    /** The id of the cash-on-delivery payment method. */
    @SerializedName("cashOnDelivery")
    @Expose
    public String cashOnDelivery;

    /** 1 when the country lets an order be placed again from the order history (reorder). */
    @SerializedName("enableReorder")
    @Expose
    public int enableReorder;

    /** The order types (DELIVERY, PICKUP) and their kinds, as the order-type tab strip offers them. */
    @SerializedName("addressTypes")
    @Expose
    public List<AddressTypeConfig> addressTypes;

    /** The reasons offered on the delete-account feedback form. */
    @SerializedName("feedbackKeyAreas")
    @Expose
    public List<FeedbackKeyArea> feedbackKeyAreas;

    public List<FeedbackKeyArea> getFeedbackKeyAreas() {
        return feedbackKeyAreas;
    }

    public List<ContrySpecificValidation> getContrySpecificValidation() {
        return contrySpecificValidation;
    }

    public ErrorMessages getErrorMessages() {
        return errorMessages;
    }

    public LightningPayPopUp getLightningPayPopUp() {
        return lightningPayPopUp;
    }

    /** The reasons offered on the order feedback forms. */
    @SerializedName("feedbackReasons")
    @Expose
    public List<String> feedbackReasons;

    public FeedbackReasons getFeedbackReasons() {
        return feedbackReasons == null ? null : new FeedbackReasons(new ArrayList<>(feedbackReasons));
    }

    /** The order feedback reasons as the feedback screens read them. */
    public static class FeedbackReasons {
        public final ArrayList<String> reasons;

        public FeedbackReasons(ArrayList<String> reasons) {
            this.reasons = reasons;
        }

        public ArrayList<String> getReasons() {
            return reasons;
        }
    }
}
