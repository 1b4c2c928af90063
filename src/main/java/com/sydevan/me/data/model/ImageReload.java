/*
 * Immutable: the url is final and set once, so a payload cannot change after it is posted.
 */
package com.sydevan.me.data.model;

/**
 * The payload of a list change that asks a home row to load one image again, named by its url.
 */
public class ImageReload {

    public final String imageUrl;

    public ImageReload(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
