/*
 * Gson parses each widget of the home feed into this object, and the app reads it through the
 * getters. Nothing here sorts widgets by sequence or checks widgetType against a known set, so an
 * unknown type parses like any other. The nested lists reuse CtaAction, Medium and Product, so a
 * widget's buttons and media open the same kinds of targets as the rest of the home feed.
 */
package com.sydevan.me.data.model.homeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One widget of the home feed: its id, type ("BANNER", "BEST_SELLERS", "WHATS_NEW",
 * "HOME_TRACKORDER_BASIC", "REORDER_BASIC", ...), place in the feed, language, title (with an
 * optional unicode emoji after it), its text, the title of its product buttons, its buttons
 * (ctaAction) and its media or products.
 */
public class HomeJsonData {

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("widgetType")
    @Expose
    public String widgetType;

    @SerializedName("sequence")
    @Expose
    public int sequence;

    @SerializedName("language")
    @Expose
    public String language;

    @SerializedName("title")
    @Expose
    public String title;

    /**
     * The emoji is kept as its own string rather than inside title, and a widget without one
     * leaves it null.
     */
    @SerializedName("unicode")
    @Expose
    public String unicode;

    @SerializedName("content")
    @Expose
    public String content;

    @SerializedName("productButtonTitle")
    @Expose
    public String productButtonTitle;

    /**
     * A list of CtaAction, one per button; null when the key is missing.
     */
    @SerializedName("ctaAction")
    @Expose
    public List<CtaAction> ctaAction;

    /**
     * media and products are separate lists of their own types. A widget may carry either, both or
     * neither, and each list is null when its key is absent.
     */
    @SerializedName("media")
    @Expose
    public List<Medium> media;

    @SerializedName("products")
    @Expose
    public List<Product> products;

    public int getId() {
        return id;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public int getSequence() {
        return sequence;
    }

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getUnicode() {
        return unicode;
    }

    public String getContent() {
        return content;
    }

    public String getProductButtonTitle() {
        return productButtonTitle;
    }

    public List<CtaAction> getCtaAction() {
        return ctaAction;
    }

    public List<Medium> getMedia() {
        return media;
    }

    public List<Product> getProducts() {
        return products;
    }
}
