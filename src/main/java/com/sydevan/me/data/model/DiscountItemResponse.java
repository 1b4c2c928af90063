/*
 * Gson reads the category id and the product ids from the answer. The ids are boxed Integers in a
 * list that is null if products is absent, and categoryId is then 0.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The discounted products of a category (menu-service): the category they are offered under and
 * the ids of the products.
 */
public class DiscountItemResponse {

    @Expose
    @SerializedName("categoryId")
    public int categoryId;

    @Expose
    @SerializedName("products")
    public List<Integer> products;

    public DiscountItemResponse() {
    }

    public int getCategoryId() {
        return categoryId;
    }

    public List<Integer> getProducts() {
        return products;
    }
}
