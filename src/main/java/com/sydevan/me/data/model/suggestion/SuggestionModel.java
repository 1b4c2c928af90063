/*
 * Carries a suggestion response to a list adapter through the CartItem2 interface, holding a total
 * count and the parsed product list.
 */
package com.sydevan.me.data.model.suggestion;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.core.common.shared.support.misc.CartItem2;

public class SuggestionModel implements CartItem2 {

    /**
     * Gson fills items only from the key "itemsss"; the JSON "items" array goes to
     * productDbDtoList instead.
     */
    @SerializedName("itemsss")
    @Expose
    public List<Item> items = null;

    @SerializedName("total_count")
    @Expose
    public Integer totalCount;
     @Expose
    @SerializedName("items")
    public List<ProductDbDto> productDbDtoList = null;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the constant 4 for every instance, whatever its contents.
     */
    @Override
    public int getItemViewType() {
        return 4;
    }

    public List<ProductDbDto> getProductDbDtoList() {
        return productDbDtoList;
    }

    public void setProductDbDtoList(List<ProductDbDto> productDbDtoList) {
        this.productDbDtoList = productDbDtoList;
    }
}
