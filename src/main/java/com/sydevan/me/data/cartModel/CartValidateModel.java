/*
 * Holds the cart contents sent for validation: cart and menu identifiers, location, coupon, order
 * type, address details, the line items and a chosen free item. It has @SerializedName keys for
 * Gson and Parcelable support for passing between Android components. The long constructor fills
 * it in one call, and setters adjust individual fields. writeToParcel and the Parcel constructor
 * move the same seventeen fields in one shared order, with items and selFreeItem handed to their
 * own Parcelable code.
 */
package com.sydevan.me.data.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartValidateModel implements Parcelable {


    @Expose
    @SerializedName("cartId")
    public String cartId;
    @Expose
    @SerializedName("curMenuId")
    public int curMenuId;
    @Expose
    @SerializedName("menuUpdatedAt")
    public long menuUpdatedAt;
    /**
     * Boxed so it can be null, and writeValue and readValue carry that null through a parcel.
     * getLat unboxes it, so getLat throws NullPointerException while lat is null.
     */
    @Expose
    @SerializedName("lat")
    public Double lat;
    @Expose
    @SerializedName("lng")
    public Double lng;
    @Expose
    @SerializedName("couponCode")
    public String couponCode;
    @Expose
    @SerializedName("orderType")
    public String orderType;
    /**
     * Each ProductDbDto is parcelled through its own CREATOR. A null list is written as length -1
     * and comes back null, and an empty list comes back empty.
     */
    @Expose
    @SerializedName("items")
    public List<ProductDbDto> items;
    @Expose
    @SerializedName("selFreeItem")
    public FreeItems selFreeItem;
    @Expose
    @SerializedName("reorder")
    public boolean reorder;
    @SerializedName("applySurprisePromo")
        public boolean applySurprisePromo = true;
    @SerializedName("addressId")
        public String addressId;
    @SerializedName("advanceTime")
        public String advanceTime;
    /**
     * addressType, addressSubType, curMenuTemplateId and menuVersion have no getters or setters,
     * so code reaches them through the public fields.
     */
    @SerializedName("addressType")
        public String addressType;
    @SerializedName("curMenuTemplateId")
        public int curMenuTemplateId;
    @SerializedName("addressSubType")
        public String addressSubType;
    @SerializedName("menuVersion")
        public String menuVersion;

    /**
     * Field order must mirror writeToParcel exactly.
     */
    public CartValidateModel(Parcel in) {
        cartId = in.readString();
        curMenuId = in.readInt();
        menuUpdatedAt = in.readLong();
        // readValue returns Object, hence the cast. A null written by writeValue comes back as
        // null.
        lat = (Double) in.readValue(Double.class.getClassLoader());
        lng = (Double) in.readValue(Double.class.getClassLoader());
        couponCode = in.readString();
        orderType = in.readString();
        items = in.createTypedArrayList(ProductDbDto.CREATOR);
        // Uses FreeItems' class loader to resolve the nested Parcelable. A null written by
        // writeParcelable reads back as null.
        selFreeItem = in.readParcelable(FreeItems.class.getClassLoader());
        reorder = in.readByte() != 0;
        // Any non-zero byte reads back as true.
        applySurprisePromo = in.readByte() != 0;
        addressId = in.readString();
        advanceTime = in.readString();
        addressType = in.readString();
        addressSubType = in.readString();
        curMenuTemplateId = in.readInt();
        menuVersion = in.readString();
    }

    /**
     * Parameters follow their own order (orderType first, addressId and advanceTime last), not the
     * field order, so positional calls must match this signature. lat and lng arrive as primitives
     * and are autoboxed, so instances built here never hold null coordinates.
     */
    public CartValidateModel(String orderType, String cartId, int curMenuId, long menuUpdatedAt, double lat, double lng, String couponCode, List<ProductDbDto> items,FreeItems selFreeItem, boolean reorder,String addressType,String addressSubType,int curMenuTemplateId,String menuVersion,boolean applySurprisePromo,String addressId,String advanceTime) {
        this.orderType = orderType;
        this.cartId = cartId;
        this.curMenuId = curMenuId;
        this.menuUpdatedAt = menuUpdatedAt;
        this.lat = lat;
        this.lng = lng;
        this.couponCode = couponCode;
        this.items = items;
        this.selFreeItem=selFreeItem;
        this.reorder = reorder;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.curMenuTemplateId =curMenuTemplateId;
        this.menuVersion = menuVersion;
        this.applySurprisePromo =applySurprisePromo;
        this.addressId = addressId;
        this.advanceTime = advanceTime;
    }


    /**
     * Parcelable entry point: createFromParcel rebuilds an instance through the Parcel
     * constructor.
     */
    public static final Creator<CartValidateModel> CREATOR = new Creator<CartValidateModel>() {
        @Override
        public CartValidateModel createFromParcel(Parcel in) {
            return new CartValidateModel(in);
        }

        @Override
        public CartValidateModel[] newArray(int size) {
            return new CartValidateModel[size];
        }
    };

    public String getAddressId() {
        return addressId;
    }

    public String getAdvanceTime() {
        return advanceTime;
    }

    public String getCartId() {
        return cartId;
    }
    public String getCouponCode() {
        return couponCode;
    }
    public int getCurMenuId() {
        return curMenuId;
    }
    public List<ProductDbDto> getItems() {
        return items;
    }
    public double getLat() {
        return lat;
    }
    public double getLng() {
        return lng;
    }
    public long getMenuUpdatedAt() {
        return menuUpdatedAt;
    }
    public String getOrderType() {
        return orderType;
    }
    public FreeItems getSelFreeItem() {
        return selFreeItem;
    }

    public boolean isApplySurprisePromo() {
        return applySurprisePromo;
    }

    public boolean isReorder() {
        return reorder;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAdvanceTime(String advanceTime) {
        this.advanceTime = advanceTime;
    }

    public void setApplySurprisePromo(boolean applySurprisePromo) {
        this.applySurprisePromo = applySurprisePromo;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
    public void setCurMenuId(int curMenuId) {
        this.curMenuId = curMenuId;
    }
    public void setItems(List<ProductDbDto> items) {
        this.items = items;
    }
    public void setLat(double lat) {
        this.lat = lat;
    }
    public void setLng(double lng) {
        this.lng = lng;
    }
    public void setMenuUpdatedAt(long menuUpdatedAt) {
        this.menuUpdatedAt = menuUpdatedAt;
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    public void setReorder(boolean reorder) {
        this.reorder = reorder;
    }
    public void setSelFreeItem(FreeItems selFreeItem) {
        this.selFreeItem = selFreeItem;
    }

    /**
     * Returns 0 since nothing in the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match the Parcel constructor. Booleans travel as single bytes (1 for true, 0 for
     * false), and the nested items and free item are written by their own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cartId);
        dest.writeInt(curMenuId);
        dest.writeLong(menuUpdatedAt);
        dest.writeValue(lat);
        dest.writeValue(lng);
        dest.writeString(couponCode);
        dest.writeString(orderType);
        dest.writeTypedList(items);
        dest.writeParcelable(selFreeItem, flags);
        dest.writeByte((byte) (reorder ? 1 : 0));
        dest.writeByte((byte) (applySurprisePromo ? 1 : 0));
        dest.writeString(addressId);
        dest.writeString(advanceTime);
        dest.writeString(addressType);
        dest.writeString(addressSubType);
        dest.writeInt(curMenuTemplateId);
        dest.writeString(menuVersion);
    }
}
