/*
 * Gson fills one page from the order-history JSON, and the setters let a caller reuse the object
 * while paging: replace the list, move currentPage and nextPage on, and set isLoading around a
 * request. The int and boolean fields read 0 and false when their keys are absent, so a missing
 * nextPage reads as 0, not -1.
 */
package com.sydevan.me.data.model.order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;

/**
 * One page of the order history: the orders, this page's number and the next one (-1 when there
 * is none), and whether a page is being loaded.
 */
public class OrderListModel {
    @Expose
    @SerializedName("orderList")
    private List<OrderInfo> orderList;
    @Expose
    @SerializedName("currentPage")
    private int currentPage;
    @Expose
    @SerializedName("nextPage")
    private int nextPage;
    @Expose
    @SerializedName("isLoading")
    private boolean isLoading;

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
