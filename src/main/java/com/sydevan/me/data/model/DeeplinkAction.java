/*
 * Serializable, so it can be put in an Intent extra as it is. Gson reads action from the answer's
 * action key, and setAction lets the app set one itself.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where home should go when it opens from a link: "MENU" or "HOME". It travels in the
 * "redirect_action" extra, and deeplink-service answers one for a link url.
 */
public class DeeplinkAction implements Serializable {

    @SerializedName("action")
    @Expose
    public String action;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
