/*
 * Gson fills the public fields from the menu JSON, and selected is an int flag that a
 * customization changes on its own copy. Copies come from clone, which round-trips the object
 * through JSON. Equality looks only at id and selected, so lists and sets treat two sub-options
 * with the same id but a different selection as different.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A sub-option of a bundle product link (for example, a size or flavour of the chosen item), as the menu JSON gives it.
 */
public class SubOption implements Cloneable {

    @Expose
    @SerializedName("id")
    public int id;

    @Expose
    @SerializedName("sku")
    public int sku;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("price")
    public float price;

    /**
     * An int flag that equals compares. A key missing from the JSON leaves it 0.
     */
    @Expose
    @SerializedName("selected")
    public int selected;

    @Expose
    @SerializedName("position")
    public int position;

    public SubOption() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSku() {
        return sku;
    }

    public void setSku(int sku) {
        this.sku = sku;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubOption)) return false;
        SubOption that = (SubOption) o;
        // Name, title, price, sku and position are ignored, so two copies with equal id and
        // selected count as equal even when their prices differ.
        return id == that.id && selected == that.selected;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps equal objects in the same
        // hash bucket.
        return java.util.Objects.hash(id, selected);
    }

    /**
     * A deep copy (its lists copied too, through Gson), so a customization can change the copy's
     * selections without touching the menu's own object.
     */
    @Override
    public SubOption clone() throws CloneNotSupportedException {
        // A new default Gson writes every non-transient field, including fields without Expose,
        // then parses them back into a fresh SubOption. Nothing in this body throws
        // CloneNotSupportedException, even though the signature declares it.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        return gson.fromJson(gson.toJson(this), SubOption.class);
    }
}
