/*
 * Immutable: both values are final and set once in the constructor, so a new state needs a new
 * instance. The public fields and the getters read the same values.
 */
package com.sydevan.me.data.model;

/**
 * The state of the menu and home download: whether it is still going on, and the error it ended
 * with (empty when none).
 */
public class HomeMenuSyncProgressModel {

    public final boolean progress;
    public final String error;

    public HomeMenuSyncProgressModel(boolean progress, String error) {
        this.progress = progress;
        this.error = error;
    }

    public boolean isProgress() {
        return progress;
    }

    public String getError() {
        return error;
    }
}
