/*
 * Carries one tap action from the home screen to whatever handles it. The type is fixed when the
 * object is built. The target is either a numeric id or a link, depending on which constructor is
 * used, and the video URL and category id may be added afterwards through setters.
 */
package com.sydevan.me.data.model;

/**
 * What a tap on a home banner, product or video asks the home screen to do: the action type
 * ("category", "product", "menu", "cart", "favourite", "deeplink", "video", ...) with the id or the
 * link it names.
 */
public class ActionTaskData {

    public final String type;
    /**
     * -1 means no id was given. The link constructor leaves it at -1, so a handler can test for -1
     * to tell the two forms apart.
     */
    public int id = -1;
    public String link;
    public String videoUrl;
    /**
     * Stays -1 until setCategoryId is called. Only the setter changes it; neither constructor
     * does.
     */
    public int categoryId = -1;

    public ActionTaskData(String type, int id) {
        this.type = type;
        this.id = id;
    }

    /**
     * Sets only type and link, so id keeps -1 and link is the only target this action carries.
     */
    public ActionTaskData(String type, String link) {
        this.type = type;
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }
}
