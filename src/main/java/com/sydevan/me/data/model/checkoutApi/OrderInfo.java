/*
 * Gson parses the order JSON into this object, turning the status string into an OrderStatus
 * constant and nesting the address, store, payment, bill lines and items. To pass between screens,
 * the whole object is written to a parcel as one JSON string followed by viewType, and read back
 * in that order. A default Gson makes that string, so every non-transient field goes in, with or
 * without Expose. Transient fields, such as viewType here and Store's selected flag, are not in
 * the JSON; that is why viewType travels separately and the store's selection does not survive the
 * trip.
 */
package com.sydevan.me.data.model.checkoutApi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.Store;

import java.util.List;

/**
 * One placed order as the order service returns it (order list, detail, track and the pending-order
 * cache). It travels between screens as a Parcelable: the parcel holds the order's JSON.
 */
public class OrderInfo implements Parcelable {

    /**
     * The order's state. The track screen switches on the declaration position, so the order of
     * the constants is the order of the steps: pending, confirmed, being prepared, ready, on the
     * way, then the two failure states and last delivered.
     */
    public enum OrderStatus {
        /**
         * Each constant carries a SerializedName so Gson can map the server's string to it. A
         * string with no matching constant parses as a null status. Adding a constant anywhere but
         * at the end moves the position of every later one.
         */
        @SerializedName("PENDING") PENDING("PENDING"),
        @SerializedName("CONFIRMED") CONFIRMED("CONFIRMED"),
        @SerializedName("BEING_PREPARED") BEING_PREPARED("BEING_PREPARED"),
        @SerializedName("READY") READY("READY"),
        @SerializedName("ON_THE_WAY") ON_THE_WAY("ON_THE_WAY"),
        @SerializedName("FAILURE") FAILURE("FAILURE"),
        @SerializedName("CANCELED") CANCELED("CANCELED"),
        @SerializedName("DELIVERED") DELIVERED("DELIVERED");

        /**
         * Holds the same text as the constant's name and its SerializedName, so getSt returns the
         * server's spelling.
         */
        private final String st;

        OrderStatus(String st) {
            this.st = st;
        }

        /** The status as the server writes it. */
        public String getSt() {
            return st;
        }
    }

    /** The delivery address (or, for pickup orders, the store address) the order was placed for. */
    public static class Address {
        @Expose
        @SerializedName("addressType")
        public String addressType;
        @Expose
        @SerializedName("addressSubType")
        public String addressSubType;
        @Expose
        @SerializedName("addressLine1")
        public String addressLine1;
        @Expose
        @SerializedName("addressLine2")
        public String addressLine2;
        @Expose
        @SerializedName("addressLine3")
        public String addressLine3;
        @Expose
        @SerializedName("landmark")
        public String landmark;
        /**
         * Doubles that parse as 0 when missing, so an absent point reads as 0, 0.
         */
        @Expose
        @SerializedName("lat")
        public double lat;
        @Expose
        @SerializedName("lng")
        public double lng;
    }

    /** How the order was paid. */
    public static class Payment {
        @Expose
        @SerializedName("paymentMethodId")
        private int paymentMethodId;
        @Expose
        @SerializedName("paymentMethodGroupId")
        private int paymentMethodGroupId;
        @Expose
        @SerializedName("paymentGroupCode")
        private String paymentGroupCode;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("amount")
        private float amount;

        public int getPaymentMethodId() {
            return paymentMethodId;
        }

        public int getPaymentMethodGroupId() {
            return paymentMethodGroupId;
        }

        public String getPaymentGroupCode() {
            return paymentGroupCode;
        }

        public String getName() {
            return name;
        }

        public float getAmount() {
            return amount;
        }
    }

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("uOrderRef")
    private String uOrderRef;
    @Expose
    @SerializedName("orderType")
    private String orderType;
    @Expose
    @SerializedName("status")
    private OrderStatus status;
    /**
     * Plain longs, 0 when missing. Unlike advanceTime, they can never be null.
     */
    @Expose
    @SerializedName("createdAt")
    private long createdAt;
    @Expose
    @SerializedName("updatedAt")
    private long updatedAt;
    /** The time a scheduled order is due, 0 for an order placed for now. */
    @Expose
    @SerializedName("advanceTime")
    private Long advanceTime;
    /** Which timeline a scheduled order shows (passed to the list rows as is). */
    @Expose
    @SerializedName("typeWrtTimeline")
    private int typeWrtTimeline;
    @Expose
    @SerializedName("menuId")
    private int menuId;
    @Expose
    @SerializedName("menuTemplateId")
    private int menuTemplateId;
    /**
     * Each list stays null when its key is absent. setItems and setAmount replace the list
     * reference; they do not copy the list.
     */
    @Expose
    @SerializedName("items")
    private List<ProductDbDto> items;
    @Expose
    @SerializedName("freeItemIds")
    private List<Integer> freeItemIds;
    /**
     * amount holds every bill line, while vat is a single line kept apart from them.
     */
    @Expose
    @SerializedName("amount")
    private List<Amount> amount;
    @Expose
    @SerializedName("vat")
    private Amount vat;
    @Expose
    @SerializedName("address")
    private Address address;
    @Expose
    @SerializedName("store")
    private Store store;
    @Expose
    @SerializedName("payment")
    private Payment payment;

    /** The list row kind (1 marks the loading row of the paged order list); not from JSON. */
    private transient int viewType;

    /**
     * The no-argument constructor that Gson uses to create the object before setting its fields.
     */
    public OrderInfo() {
    }

    public String getId() {
        return id;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getuOrderRef() {
        return uOrderRef;
    }

    /**
     * The only setter for an id: id and orderId are fixed once parsed.
     */
    public void setuOrderRef(String uOrderRef) {
        this.uOrderRef = uOrderRef;
    }

    /** The order's reference in the store system, as shown and copied for the user. */
    public static String getSdmOrderReferenceId(OrderInfo info) {
        // Throws NullPointerException when info is null. Otherwise it gives the same result as
        // calling getuOrderRef on info.
        return info.getuOrderRef();
    }

    public String getOrderType() {
        return orderType;
    }

    public OrderStatus getStatus() {
        return status;
    }

    /**
     * Replaces the status on this object only; nothing is sent anywhere.
     */
    public void setStatus(OrderStatus status) {
        this.status = status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Boxed, so it is null when the JSON lacks the key, and unboxing a null throws
     * NullPointerException. A present value can still be 0.
     */
    public Long getAdvanceTime() {
        return advanceTime;
    }

    public int getTypeWrtTimeline() {
        return typeWrtTimeline;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getMenuTemplateId() {
        return menuTemplateId;
    }

    public List<ProductDbDto> getItems() {
        return items;
    }

    public void setItems(List<ProductDbDto> items) {
        this.items = items;
    }

    public List<Integer> getFreeItemIds() {
        return freeItemIds;
    }

    public List<Amount> getAmount() {
        return amount;
    }

    public void setAmount(List<Amount> amount) {
        this.amount = amount;
    }

    public Amount getVat() {
        return vat;
    }

    public Address getAddress() {
        return address;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Payment getPayment() {
        return payment;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Must read in the same order writeToParcel writes: the JSON string first, then viewType.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            // writeToParcel always writes a non-null JSON string, so fromJson returns an object
            // here.
            OrderInfo info = new Gson().fromJson(in.readString(), OrderInfo.class);
            // The JSON omits the transient viewType, so it is restored from the int that follows
            // the string.
            info.viewType = in.readInt();
            return info;
        }

        @Override
        public OrderInfo[] newArray(int size) {
            // The entries start null; Android fills them in when it reads a parcelable array.
            return new OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and an int, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes every non-transient field, nested lists and objects included, so a large
        // order makes a large parcel.
        dest.writeString(new Gson().toJson(this));
        dest.writeInt(viewType);
    }
}
