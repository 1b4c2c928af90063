/*
 * Gson fills one page from the deals JSON; there are no setters, getDeals returns the list itself
 * (null when the key is absent), and both page numbers read 0 when their keys are absent.
 */
package com.sydevan.me.data.model.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of the deals and offers list.
 */
public class PromotionModel {
    @Expose
    @SerializedName("deals")
    private List<Deal> deals;
    @Expose
    @SerializedName("currentPage")
    private int currentPage;
    @Expose
    @SerializedName("nextPage")
    private int nextPage;

    public List<Deal> getDeals() {
        return deals;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getNextPage() {
        return nextPage;
    }
}
