/*
 * Gson fills the popup's texts and its list of Action buttons from the config JSON; each Action
 * carries only a title and a description. A popup without an action array leaves getAction null
 * rather than empty. The getters return the stored list itself, not a copy, so a change a caller
 * makes to it shows in the popup.
 */
package com.sydevan.me.data.model.lightningpaypopup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One lightning-pay (one-click card payment) popup from the config: title, text, image and its
 * buttons.
 */
public class LightningPopup {

    /** A button of the popup. */
    public static class Action {
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("description")
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("action")
    private List<Action> action;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<Action> getAction() {
        return action;
    }
}
