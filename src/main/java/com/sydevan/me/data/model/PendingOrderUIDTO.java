/*
 * A plain holder with no Gson annotations: it is filled through its setters from a stored row and
 * read back through its getters. The order itself is held as an OrderInfo object, and the status,
 * placed flag and two timestamps are kept beside it.
 */
package com.sydevan.me.data.model;

import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * A row of t_pending_orders: an order the app follows until it is delivered, with its status,
 * whether it was placed (1) and the order as JSON.
 */
public class PendingOrderUIDTO {
    private String orderId;
    private OrderInfo.OrderStatus status;
    private long updatedAt;
    /**
     * 1 once the order was placed and 0 otherwise; a freshly created holder also reads 0.
     */
    private int orderPlaced;
    private long createdAt;
    private OrderInfo orderInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderInfo.OrderStatus status) {
        this.status = status;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getOrderPlaced() {
        return orderPlaced;
    }

    public void setOrderPlaced(int orderPlaced) {
        this.orderPlaced = orderPlaced;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfo orderInfo) {
        this.orderInfo = orderInfo;
    }
}
