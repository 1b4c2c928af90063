/*
 * Carries the checkout request for a cart as a bean: cart and menu ids, location, coupon, address,
 * order type, instructions and payment choice. Gson maps it to JSON through each @SerializedName
 * key, and it is Parcelable so it can pass between Android components. Callers either fill it with
 * the long constructor or set fields one by one. writeToParcel and the Parcel constructor move the
 * fields in one fixed order, and the go-green list travels as a JSON string that Gson produces and
 * reads. A field added to the class must be written and read at the same position in both, or
 * every later field is read from the wrong bytes.
 */
package com.sydevan.me.data.cartModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydevan.me.googlepayment.PaymentDataModel;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.google.gson.annotations.SerializedName;

public class CartValidateForCheckoutModel implements Parcelable {
    @Expose
    @SerializedName("cartId")
    public String cartId;
    @Expose
    @SerializedName("curMenuId")
    public int curMenuId;
    @Expose
    @SerializedName("paymentMethodId")
    public int paymentMethodId;
    @Expose
    @SerializedName("menuUpdatedAt")
    public long menuUpdatedAt;
    @Expose
    @SerializedName("lat")
    public float lat;
    @Expose
    @SerializedName("lng")
    public float lng;
    @Expose
    @SerializedName("couponCode")
    public String couponCode;
    @Expose
    @SerializedName("addressId")
    public String addressId;
    @Expose
    @SerializedName("orderType")
    public String orderType;
    /**
     * Gson uses the key dlvryInstr, not the field name, so renaming the field leaves the JSON
     * unchanged.
     */
    @Expose
    @SerializedName("dlvryInstr")
    public String deliveryInstructions;
    /**
     * Starts at 1. The no-argument constructor keeps that value, and so does Gson when the JSON
     * has no contactlessDlvry key, because Gson builds through that constructor. The long
     * constructor and the Parcel constructor both overwrite it.
     */
    @Expose
    @SerializedName("contactlessDlvry")
    public int contactLessDelivery = 1;
    @Expose
    @SerializedName("foodInstr")
    public String foodInstruction;
    @Expose
    @SerializedName("paymentMethodSource")
    public String paymentMethodSource;
    @Expose
    @SerializedName("makeDefaultPaymentMethod")
    public boolean makeDefaultPaymentMethod;
    @Expose
    @SerializedName("paymentData")
    public PaymentDataModel paymentData;
    @Expose
    @SerializedName("storeInstr")
    public String storeInstr;
    @SerializedName("advanceTime")
    public String advanceTime;
    @SerializedName("curMenuTemplateId")
    public int curMenuTemplateId;
    @SerializedName("hash")
    public String cartHash;
    /**
     * The JSON key is createNewOrder, and the value is an int flag rather than a boolean.
     */
    @SerializedName("createNewOrder")
    public int isForceOrder;
    @SerializedName("enableLightningPay")
    public String enableLightningPay;
    /**
     * Gson reads and writes this under trueCuntry exactly as spelled, so the key, not the field
     * name, is what must match the JSON.
     */
    @SerializedName("trueCuntry")
    public String trueCountry;
    /**
     * here paymentMethodSource would be subscription payment source
     */
    @SerializedName("paymentMethodSubscriptionSource")
    public String paymentMethodSubscriptionSource;
    @SerializedName("dineInTableNo")
    public int dineInTableNo;
    /** The go-green choices made in the cart, each option with ENABLE 1 when chosen. */
    @SerializedName("goGreenOptions")
    public java.util.List<com.sydevan.me.data.model.GoGreenOptions> goGreenOptions;

    /**
     * Gson uses this constructor when it builds an instance from JSON, so field initializers such
     * as contactLessDelivery = 1 take effect.
     */
    public CartValidateForCheckoutModel() {

    }

    /**
     * Parameters come in a different order from the fields (paymentMethodId follows addressId), so
     * positional calls must follow this signature. goGreenOptions is not among the parameters and
     * stays null until the public field is assigned.
     */
    public CartValidateForCheckoutModel(String cartId, int curMenuId, long menuUpdatedAt, float lat, float lng, String couponCode, String addressId, int paymentMethodId, String orderType,
                                        long totalAmount, String deliveryInstructions, int contactLessDelivery, String foodInstruction, String paymentMethodSource,
                                        boolean makeDefaultPaymentMethod, PaymentDataModel paymentData, String storeInstr, String trueCountry, String advanceTime, int curMenuTemplateId,
                                        String cartHash, int isForceOrder, String enableLightningPay, String paymentMethodSubscriptionSource, int dineInTableNo) {
        this.cartId = cartId;
        this.curMenuId = curMenuId;
        this.menuUpdatedAt = menuUpdatedAt;
        this.lat = lat;
        this.lng = lng;
        this.couponCode = couponCode;
        this.addressId = addressId;
        this.paymentMethodId = paymentMethodId;
        this.orderType = orderType;
        this.deliveryInstructions = deliveryInstructions;
        this.contactLessDelivery = contactLessDelivery;
        this.foodInstruction = foodInstruction;
        this.paymentMethodSource = paymentMethodSource;
        this.makeDefaultPaymentMethod = makeDefaultPaymentMethod;
        this.paymentData = paymentData;
        this.storeInstr = storeInstr;
        this.trueCountry = trueCountry;
        this.advanceTime = advanceTime;
        this.trueCountry = trueCountry;
        this.curMenuTemplateId = curMenuTemplateId;
        this.cartHash = cartHash;
        this.isForceOrder = isForceOrder;
        this.enableLightningPay = enableLightningPay;
        this.paymentMethodSubscriptionSource = paymentMethodSubscriptionSource;
        this.dineInTableNo=dineInTableNo;
    }

    /**
     * Must read in exactly writeToParcel's sequence: strings, ints, the long, floats, one byte for
     * the boolean, then the nested parcelable and the trailing JSON string. Reordering either side
     * shifts every later read.
     */
    public CartValidateForCheckoutModel(Parcel in) {
        cartId = in.readString();
        curMenuId = in.readInt();
        paymentMethodId = in.readInt();
        menuUpdatedAt = in.readLong();
        lat = in.readFloat();
        lng = in.readFloat();
        couponCode = in.readString();
        addressId = in.readString();
        orderType = in.readString();
        contactLessDelivery = in.readInt();
        deliveryInstructions = in.readString();
        paymentMethodSource = in.readString();
        // Any non-zero byte reads back as true. writeToParcel stores 1 for true and 0 for false.
        makeDefaultPaymentMethod = in.readByte() != 0;
        foodInstruction = in.readString();
        // Uses PaymentDataModel's class loader so the nested Parcelable's class can be resolved. A
        // null written by writeParcelable reads back as null.
        paymentData = in.readParcelable(PaymentDataModel.class.getClassLoader());
        storeInstr = in.readString();
        advanceTime = in.readString();
        curMenuTemplateId = in.readInt();
        cartHash = in.readString();
        isForceOrder = in.readInt();
        enableLightningPay = in.readString();
        paymentMethodSubscriptionSource = in.readString();
        dineInTableNo=in.readInt();
        trueCountry = in.readString();
        // The TypeToken gives Gson the element type, so it builds GoGreenOptions objects instead
        // of generic maps. A null list was written as the text null, which reads back as a null
        // list.
        goGreenOptions = new Gson().fromJson(in.readString(), new TypeToken<java.util.List<com.sydevan.me.data.model.GoGreenOptions>>() {}.getType());
    }

    /**
     * Required by the Parcelable contract. The framework calls createFromParcel to rebuild an
     * instance and newArray for typed arrays.
     */
    public static final Creator<CartValidateForCheckoutModel> CREATOR = new Creator<CartValidateForCheckoutModel>() {
        @Override
        public CartValidateForCheckoutModel createFromParcel(Parcel in) {
            return new CartValidateForCheckoutModel(in);
        }

        @Override
        public CartValidateForCheckoutModel[] newArray(int size) {
            return new CartValidateForCheckoutModel[size];
        }
    };

    public String getAddressId() {
        return addressId;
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

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public int getDineInTableNo() {
        return dineInTableNo;
    }

    public String getEnableLightningPay() {
        return enableLightningPay;
    }

    /**
     * Returns the stored int flag as is, not a boolean.
     */
    public int isContactLessDelivery() {
        return contactLessDelivery;
    }

    public float getLat() {
        return lat;
    }

    public float getLng() {
        return lng;
    }

    public long getMenuUpdatedAt() {
        return menuUpdatedAt;
    }

    public String getOrderType() {
        return orderType;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getPaymentMethodSource() {
        return paymentMethodSource;
    }

    public String getPaymentMethodSubscriptionSource() {
        return paymentMethodSubscriptionSource;
    }

    public String getStoreInstr() {
        return storeInstr;
    }

    public boolean isMakeDefaultPaymentMethod() {
        return makeDefaultPaymentMethod;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }
    public void setContactLessDelivery(int contactLessDelivery) {
        this.contactLessDelivery = contactLessDelivery;
    }
    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCurMenuId(int curMenuId) {
        this.curMenuId = curMenuId;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public void setDineInTableNo(int dineInTableNo) {
        this.dineInTableNo = dineInTableNo;
    }

    public void setEnableLightningPay(String enableLightningPay) {
        this.enableLightningPay = enableLightningPay;
    }

    /**
     * For a whole-number argument such as setLat(25), Java picks this long overload over the float
     * one and widens 25 to 25.0f. Only fractional arguments reach the float overload below.
     */
    public void setLat(long lat) {
        this.lat = lat;
    }

    public void setLng(long lng) {
        this.lng = lng;
    }

    public void setLat(float lat) {
        this.lat = lat;
    }

    public void setLng(float lng) {
        this.lng = lng;
    }

    public void setMakeDefaultPaymentMethod(boolean makeDefaultPaymentMethod) {
        this.makeDefaultPaymentMethod = makeDefaultPaymentMethod;
    }

    public void setMenuUpdatedAt(long menuUpdatedAt) {
        this.menuUpdatedAt = menuUpdatedAt;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    public void setPaymentMethodSource(String paymentMethodSource) {
        this.paymentMethodSource = paymentMethodSource;
    }

    public void setPaymentMethodSubscriptionSource(String paymentMethodSubscriptionSource) {
        this.paymentMethodSubscriptionSource = paymentMethodSubscriptionSource;
    }
    public void setStoreInstr(String storeInstr) {
        this.storeInstr = storeInstr;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cartId);
        dest.writeInt(curMenuId);
        dest.writeInt(paymentMethodId);
        dest.writeLong(menuUpdatedAt);
        dest.writeFloat(lat);
        dest.writeFloat(lng);
        dest.writeString(couponCode);
        dest.writeString(addressId);
        dest.writeString(orderType);
        dest.writeInt(contactLessDelivery);
        dest.writeString(deliveryInstructions);
        dest.writeString(paymentMethodSource);
        dest.writeByte((byte) (makeDefaultPaymentMethod ? 1 : 0));
        dest.writeString(foodInstruction);
        dest.writeParcelable(paymentData, flags);
        dest.writeString(storeInstr);
        dest.writeString(advanceTime);
        dest.writeInt(curMenuTemplateId);
        dest.writeString(cartHash);
        dest.writeInt(isForceOrder);
        dest.writeString(enableLightningPay);
        dest.writeString(paymentMethodSubscriptionSource);
        dest.writeInt(dineInTableNo);
        dest.writeString(trueCountry);
        dest.writeString(new Gson().toJson(goGreenOptions));
    }
}
