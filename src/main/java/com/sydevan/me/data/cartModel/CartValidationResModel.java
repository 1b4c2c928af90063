/*
 * Read-only holder that Gson fills by reflection from the order service's cart-validation reply;
 * with no setters, every value comes from the JSON keys named in @SerializedName. Each field
 * carries @Expose, so a Gson set to require that annotation still reads all of them. A key missing
 * from the reply leaves an int, long, double or boolean at zero or false and a list or object at
 * null, so callers must check lists before iterating them. The int flags (isPriceChanged,
 * invalidMenu, makeMealStatus, couponApplied, discounItemFailure) are read as plain numbers; this
 * class gives no meaning to their values.
 */
package com.sydevan.me.data.cartModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.promotions.Deal;

import java.util.List;

/**
 * The priced cart the order service returns: its items and bill, the coupon outcome (applied,
 * the reason it was refused, the deal, a surprise coupon), free items, the discount-item deal, and flags for
 * changed prices, unavailable items and an outdated menu.
 */
public class CartValidationResModel {

    @Expose
    @SerializedName("cartId")
    private String cartId;
    @Expose
    @SerializedName("items")
    private List<ProductDbDto> items;
    @Expose
    @SerializedName("notAvailable")
    private List<ProductDbDto> notAvailable;
    @Expose
    @SerializedName("amount")
    private List<Amount> amounts;
    @Expose
    @SerializedName("vat")
    private Amount vat;
    /**
     * Read as a long, so the reply may carry values beyond the int range.
     */
    @Expose
    @SerializedName("updatedAt")
    private long updatedAt;
    @Expose
    @SerializedName("hash")
    private String hash;
    @Expose
    @SerializedName("firestoreEnable")
    private boolean firestoreEnable;
    @Expose
    @SerializedName("isPriceChanged")
    private int isPriceChanged;
    @Expose
    @SerializedName("invalidMenu")
    private int invalidMenu;
    @Expose
    @SerializedName("makeMealStatus")
    private int makeMealStatus;
    @Expose
    @SerializedName("couponApplied")
    private int couponApplied;
    /**
     * An Integer rather than an int, so an absent reason stays null and can be told apart from a
     * reason of 0.
     */
    @Expose
    @SerializedName("couponErrRsn")
    private Integer couponErrRsn;
    @Expose
    @SerializedName("usedCouponCode")
    private String usedCouponCode;
    @Expose
    @SerializedName("deal")
    private Deal deal;
    @Expose
    @SerializedName("surpriseCoupon")
    private Deal surpriseCoupon;
    /**
     * A double, unlike the float prices of the products; a missing key gives 0.0.
     */
    @Expose
    @SerializedName("balSurpriseAmt")
    private double balSurpriseAmt;
    @Expose
    @SerializedName("discountDeal")
    private Deal discountDeal;
    @Expose
    @SerializedName("discounItemFailure")
    private int discounItemFailure;
    @Expose
    @SerializedName("freeItems")
    private FreeItems freeItems;
    /**
     * The same FreeItems type as freeItems but read from its own key, selFreeItem; nothing here
     * merges the two.
     */
    @Expose
    @SerializedName("selFreeItem")
    private FreeItems selFreeItem;

    public String getCartId() {
        return cartId;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    public List<ProductDbDto> getNotAvailable() {
        return notAvailable;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public Amount getVat() {
        return vat;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public String getHash() {
        return hash;
    }

    public boolean isFirestoreEnable() {
        return firestoreEnable;
    }

    public int getIsPriceChanged() {
        return isPriceChanged;
    }

    public int getInvalidMenu() {
        return invalidMenu;
    }

    public int getMakeMealStatus() {
        return makeMealStatus;
    }

    public int getCouponApplied() {
        return couponApplied;
    }

    public Integer getCouponErrRsn() {
        return couponErrRsn;
    }

    public String getUsedCouponCode() {
        return usedCouponCode;
    }

    public Deal getDeal() {
        return deal;
    }

    public Deal getSurpriseCoupon() {
        return surpriseCoupon;
    }

    public double getBalSurpriseAmt() {
        return balSurpriseAmt;
    }

    public Deal getDiscountDeal() {
        return discountDeal;
    }

    public int getDiscounItemFailure() {
        return discounItemFailure;
    }

    public FreeItems getFreeItems() {
        return freeItems;
    }

    public FreeItems getSelFreeItem() {
        return selFreeItem;
    }
}
