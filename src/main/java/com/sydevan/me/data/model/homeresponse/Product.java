/*
 * Gson fills the four public fields from the JSON keys of the same names, and each getter returns
 * its field unchanged. A key absent from the JSON leaves its field null, the action included, so a
 * caller must check before opening a tile's action.
 */
package com.sydevan.me.data.model.homeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product tile of a best-seller or what's-new widget: its picture or video and the action that
 * names the menu product it opens.
 */
public class Product {

    @SerializedName("mediaType")
    @Expose
    public String mediaType;

    @SerializedName("mediaUrl")
    @Expose
    public String mediaUrl;

    @SerializedName("videoUrl")
    @Expose
    public String videoUrl;

    @SerializedName("action")
    @Expose
    public CtaAction action;

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public CtaAction getAction() {
        return action;
    }
}
