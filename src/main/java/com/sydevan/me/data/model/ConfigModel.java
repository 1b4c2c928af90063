/*
 * Parses the app configuration from the service or from the bundled assets into public fields.
 * Most fields are read directly, and only a few have getters. A key missing from the JSON leaves
 * its field at its Java default: null for objects and lists, 0 for int and long, and false for
 * boolean. That turns a flag such as enableReorder off, and turns off the lightning-pay and
 * customer-care switches as well. The feedback reasons are the only field handed out as a fresh
 * copy.
 */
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

    /**
     * Parsed from the JSON key as it is spelled there. Changing the key string would stop the
     * field from being read.
     */
    @SerializedName("contrySpecificValidation")
    @Expose
    public List<ContrySpecificValidation> contrySpecificValidation;

    /**
     * Null when the JSON has no errorMessages key, so readers must check before they use it.
     */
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

    /** The window (epoch milliseconds) in which the splash plays the seasonal animation. */
    @SerializedName("EID_LOTTIE_START_TIME")
    @Expose
    public long eidLottieStartTime;

    /**
     * Goes with eidLottieStartTime. Both stay 0 when their keys are missing.
     */
    @SerializedName("EID_LOTTIE_END_TIME")
    @Expose
    public long eidLottieEndTime;

    /** The seasonal splash animation's file on the Lottie CDN, for English and for Arabic. */
    @SerializedName("primaryLottie")
    @Expose
    public String primaryLottie;

    /**
     * Goes with primaryLottie, and is null when its key is absent.
     */
    @SerializedName("secondaryLottie")
    @Expose
    public String secondaryLottie;

    /** Whether the side menu offers the customer-care chat. */
    @SerializedName("CUSTOMER_CARE_ENABLED")
    @Expose
    public boolean customerCareEnabled;

    /** Whether saved cards offer the one-click (lightning) pay switch. */
    @SerializedName("LIGHTNING_PAY_STATUS")
    @Expose
    public boolean lightningPayStatus;

    /** The country's display names of the payment methods (by group code), read by CountryUtils.getCountryConstants. */
    @SerializedName("COUNTRY_CONSTENT")
    @Expose
    public CountryConstants countryConstants;

    /** 1 when home shows the order-mode strip. */
    @SerializedName("ADDRESS_MODE_VISI_HOME")
    @Expose
    public int addressModeVisiHome;

    /** The hint and the note of the dine-in table-number field and of the carhop instructions field. */
    @SerializedName("DINEIN_PLACEHOLDER")
    @Expose
    public String dineInPlaceholder;

    /**
     * dineInNote goes with dineInPlaceholder. Like the carhop texts below, it stays null when its
     * key is absent.
     */
    @SerializedName("DINEIN_NOTE")
    @Expose
    public String dineInNote;

    @SerializedName("CARHOP_PLACEHOLDER")
    @Expose
    public String carhopPlaceholder;

    @SerializedName("CARHOP_NOTE")
    @Expose
    public String carhopNote;

    /** The texts of the dialog that confirms a change of address or store while the cart holds items. */
    @SerializedName("CART_DROP_TITLE")
    @Expose
    public String cartDropTitle;

    @SerializedName("CART_DROP_MESSAGE")
    @Expose
    public String cartDropMessage;

    @SerializedName("CART_DROP_YES_TEXT")
    @Expose
    public String cartDropYesText;

    @SerializedName("CART_DROP_NO_TEXT")
    @Expose
    public String cartDropNoText;

    /** The coupon texts: the "deal applied" popups (home and cart) and the label of a coupon's lines. */
    @SerializedName("COUPON_CONFIG")
    @Expose
    public CouponConfig couponConfig;

    /** The reason codes of a refused coupon (couponErrRsn), and the text of the used-up coupon's dialog. */
    @SerializedName("COUPON_REASONS")
    @Expose
    public CouponReasons couponReasons;

    /**
     * Parsed from the key COUPON_USAGE_EXHAUST. It is null when that key is missing.
     */
    @SerializedName("COUPON_USAGE_EXHAUST")
    @Expose
    public String couponUsageExhaust;

    /** The number and address the order-status screen gives for help. */
    @SerializedName("callCenterNumber")
    @Expose
    public String callCenterNumber;

    /**
     * Read alongside callCenterNumber. It stays null when the config omits it.
     */
    @SerializedName("supportEmail")
    @Expose
    public String supportEmail;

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

    /**
     * Builds a new wrapper around a new ArrayList on every call. Changes to the returned list
     * never reach the parsed config, and two calls give two separate lists.
     */
    public FeedbackReasons getFeedbackReasons() {
        // A missing feedbackReasons key gives null here, not an empty wrapper. For example,
        // ["Late","Cold"] gives a FeedbackReasons whose reasons are a copy of those two strings.
        return feedbackReasons == null ? null : new FeedbackReasons(new ArrayList<>(feedbackReasons));
    }

    /** The order feedback reasons as the feedback screens read them. */
    public static class FeedbackReasons {
        /**
         * The reference is final, but the list is a mutable ArrayList that the holder may edit.
         */
        public final ArrayList<String> reasons;

        /**
         * Keeps the list it is given, not a copy. getFeedbackReasons already passes it a fresh
         * copy.
         */
        public FeedbackReasons(ArrayList<String> reasons) {
            this.reasons = reasons;
        }

        public ArrayList<String> getReasons() {
            return reasons;
        }
    }
}
