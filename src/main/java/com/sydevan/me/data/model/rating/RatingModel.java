/*
 * The four-argument constructor builds the feedback to send: it stores the stars, reason and text,
 * and wraps the order reference in a new OrderDetail, assigning its private field directly, which
 * an enclosing class may do. The no-argument constructor lets Gson build one from JSON instead.
 * There are no setters.
 */
package com.sydevan.me.data.model.rating;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The feedback sent for an order: the stars, the chosen reason, the text, and the order it is for.
 */
public class RatingModel {

    /** The order the feedback is for. */
    public static class OrderDetail {
        @Expose
        @SerializedName("sdmOrderId")
        private String sdmOrderId;

        public String getSdmOrderId() {
            return sdmOrderId;
        }
    }

    public RatingModel() {
    }

    /** The feedback for the order with the given store reference (sdmOrderId). */
    public RatingModel(Integer rating, String reason, String description, String sdmOrderId) {
        this.rating = rating;
        this.reason = reason;
        this.description = description;
        // A fresh OrderDetail on every call, so two feedback objects never share one order
        // reference.
        this.orderDetail = new OrderDetail();
        this.orderDetail.sdmOrderId = sdmOrderId;
    }

    /**
     * Boxed, so a null rating stays null and is left out of the JSON a default Gson writes, which
     * omits null fields.
     */
    @Expose
    @SerializedName("rating")
    private Integer rating;
    @Expose
    @SerializedName("reason")
    private String reason;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("orderDetail")
    private OrderDetail orderDetail;

    public Integer getRating() {
        return rating;
    }

    public String getReason() {
        return reason;
    }

    public String getDescription() {
        return description;
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }
}
