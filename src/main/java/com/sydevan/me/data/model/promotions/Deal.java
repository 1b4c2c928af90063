/*
 * Gson builds a Deal from promotion and cart JSON, and PrefManager.saveDeal writes it back to the
 * preferences as JSON under the same @SerializedName keys, so PrefManager.getDeal restores every
 * JSON field; the transient viewType is skipped both ways. The class has no setters, so all its
 * state comes from JSON. The primitive fields read 0 when their keys are absent, while
 * discountAmount and paymentMethod are boxed and stay null.
 */
package com.sydevan.me.data.model.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.CategoryCondition;

import java.util.List;

/**
 * A coupon or deal (promotion list, the cart's applied or surprise coupon): its code and kind,
 * the cart minimum, the texts shown for it and the rules that limit it.
 */
public class Deal {
    @Expose
    @SerializedName("couponId")
    private String couponId;
    @Expose
    @SerializedName("couponCode")
    private String couponCode;
    @Expose
    @SerializedName("couponType")
    private String couponType;
    @Expose
    @SerializedName("ruleName")
    private String ruleName;
    @Expose
    @SerializedName("shortDesc")
    private String shortDesc;
    /**
     * A primitive float: an absent key gives 0, not null.
     */
    @Expose
    @SerializedName("minCartAmount")
    private float minCartAmount;
    /**
     * Boxed, so an absent amount stays null rather than 0; unboxing the getter's result into a
     * float without a null check throws NullPointerException.
     */
    @Expose
    @SerializedName("discountAmount")
    private Float discountAmount;
    /**
     * The order types the deal is limited to; null, not empty, when the key is absent, and
     * getOrderType returns this list itself.
     */
    @Expose
    @SerializedName("orderType")
    private List<String> orderType;
    /**
     * Boxed like discountAmount: null when the deal names no payment method.
     */
    @Expose
    @SerializedName("paymentMethod")
    private Integer paymentMethod;
    @Expose
    @SerializedName("cardType")
    private String cardType;
    @Expose
    @SerializedName("isSupriseCoupon")
    private int isSupriseCoupon;
    /**
     * An int flag like isSupriseCoupon, 0 when the key is absent.
     */
    @Expose
    @SerializedName("isCouponNameHidden")
    private int isCouponNameHidden;
    /**
     * Language-keyed texts of the surprise dialog; null when the deal carries none, as is its
     * message below.
     */
    @Expose
    @SerializedName("surpriseDialogTitle")
    private LanguageWiseString surpriseDialogTitle;
    @Expose
    @SerializedName("surpriseDialogMessage")
    private LanguageWiseString surpriseDialogMessage;
    @Expose
    @SerializedName("surpriseDialogImage")
    private String surpriseDialogImage;
    @Expose
    @SerializedName("surpriseItemImage")
    private String surpriseItemImage;
    @Expose
    @SerializedName("specialInstructions")
    private SpecialInstructions specialInstructions;
    /** The discounted category of a discount-item deal. */
    @Expose
    @SerializedName("categoryId")
    private int categoryId;
    /**
     * The category conditions of the deal; null, not empty, when the key is absent, and
     * getCondition returns this list itself.
     */
    @Expose
    @SerializedName("condition")
    private List<CategoryCondition> condition;

    /** The list row kind in the deals list; not from JSON. */
    private transient int viewType;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public String getCouponType() {
        return couponType;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public float getMinCartAmount() {
        return minCartAmount;
    }

    public Float getDiscountAmount() {
        return discountAmount;
    }

    public List<String> getOrderType() {
        return orderType;
    }

    public Integer getPaymentMethod() {
        return paymentMethod;
    }

    public String getCardType() {
        return cardType;
    }

    public int getIsSupriseCoupon() {
        return isSupriseCoupon;
    }

    public int isSupriseCoupon() {
        return isSupriseCoupon;
    }

    public int isCouponNameHidden() {
        return isCouponNameHidden;
    }

    public LanguageWiseString getSurpriseDialogTitle() {
        return surpriseDialogTitle;
    }

    public LanguageWiseString getSurpriseDialogMessage() {
        return surpriseDialogMessage;
    }

    public String getSurpriseDialogImage() {
        return surpriseDialogImage;
    }

    public String getSurpriseItemImage() {
        return surpriseItemImage;
    }

    public SpecialInstructions getSpecialInstructions() {
        return specialInstructions;
    }

    public List<CategoryCondition> getCondition() {
        return condition;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getViewType() {
        return viewType;
    }
}
