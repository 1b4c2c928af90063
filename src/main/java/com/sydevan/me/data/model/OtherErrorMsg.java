/*
 * Gson fills the two update prompt texts from the config; either text is null when its key is
 * missing, so a caller has to handle null.
 */
package com.sydevan.me.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The config's texts for the app-update prompts: a forced update and one the user may skip.
 */
public class OtherErrorMsg {

    @SerializedName("forceUpdate")
    @Expose
    public String forceUpdate;

    @SerializedName("skipUpdate")
    @Expose
    public String skipUpdate;

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getSkipUpdate() {
        return skipUpdate;
    }
}
