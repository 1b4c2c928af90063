/*
 * Parsed by Gson and read only through the getters; which fields matter depends on type.
 */
package com.sydevan.me.data.model.homeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What a tap on a home banner or product opens: its type ("category", "product", "menu", "cart",
 * "favourite", "deeplink", ...), the id of the category or product, the link it carries and, for a
 * widget's button, its title.
 */
public class CtaAction {

    @SerializedName("type")
    @Expose
    public String type;

    /**
     * An int, so a missing id and an id of 0 look the same.
     */
    @SerializedName("id")
    @Expose
    public int id;

    /**
     * The link is returned as given; nothing here checks or parses it.
     */
    @SerializedName("link")
    @Expose
    public String link;

    @SerializedName("title")
    @Expose
    public String title;

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
