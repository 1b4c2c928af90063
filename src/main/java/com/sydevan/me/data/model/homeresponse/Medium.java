/*
 * Gson fills each field of one media entry. mediaUrl, thumb, gif and videoUrl are separate
 * strings, so choosing which one to show is left to the code that reads mediaType.
 */
package com.sydevan.me.data.model.homeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One picture, gif or video of a home widget: its type ("image", "gif", "video"), its urls, its
 * title, its place in the widget, the ribbon drawn over it and what a tap on it opens.
 */
public class Medium {

    @SerializedName("title")
    @Expose
    public String title;

    /**
     * The entry's place in its widget, as a number; nothing here sorts by it.
     */
    @SerializedName("sequence")
    @Expose
    public int sequence;

    @SerializedName("mediaType")
    @Expose
    public String mediaType;

    @SerializedName("mediaUrl")
    @Expose
    public String mediaUrl;

    @SerializedName("thumb")
    @Expose
    public String thumb;

    @SerializedName("gif")
    @Expose
    public String gif;

    @SerializedName("videoUrl")
    @Expose
    public String videoUrl;

    /**
     * Null when the entry has no ribbon key.
     */
    @SerializedName("ribbonUrl")
    @Expose
    public String ribbonUrl;

    /**
     * A nested CtaAction, so a tap on the media opens the same kinds of targets as a widget
     * button.
     */
    @SerializedName("action")
    @Expose
    public CtaAction action;

    public String getTitle() {
        return title;
    }

    public int getSequence() {
        return sequence;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getThumb() {
        return thumb;
    }

    public String getGif() {
        return gif;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getRibbonUrl() {
        return ribbonUrl;
    }

    public CtaAction getAction() {
        return action;
    }
}
