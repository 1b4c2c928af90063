/*
 * Gson fills an option value, and isSelected is changed through its setter. Equality and hashing
 * look only at id and isSelected, so two copies of one value are equal only when their selection
 * state matches.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One value of a configurable product option (for example, a size), selected when isSelected is 1.
 */
public class Option {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("position")
    public int position;

    @Expose
    @SerializedName("isSelected")
    public int isSelected;

    @Expose
    @SerializedName("price")
    public float price;

    /**
     * Gson and callers create it empty and fill it through the fields or the setters.
     */
    public Option() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Option)) return false;
        Option that = (Option) o;
        // Title, position and price are ignored. Id 3 with selected 1 differs from id 3 with
        // selected 0, but two id 3 selected 1 options at different prices are equal, so comparing
        // option lists detects a changed selection but not a changed price.
        return id == that.id && isSelected == that.isSelected;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(id, isSelected);
    }
}
