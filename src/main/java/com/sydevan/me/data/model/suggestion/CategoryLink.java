/*
 * Maps one JSON entry linking an item to a category: the "category_id" string and its "position",
 * kept as an Integer so that a missing position stays null instead of zero.
 */
package com.sydevan.me.data.model.suggestion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryLink {

    @SerializedName("category_id")
    @Expose
    public String categoryId;
    @SerializedName("position")
    @Expose
    public Integer position;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

}
