/*
 * Holds one static factory of Glide request options; the private constructor keeps the class from
 * being instantiated.
 */
package app.base.core.common.shared.util;

import com.bumptech.glide.request.RequestOptions;

/**
 * Glide request options the home rows apply to their product thumbnails.
 */
public final class ImageOptions {

    private ImageOptions() {
    }

    /** Crops the image to a circle (the round order thumbnails). */
    public static RequestOptions circleCrop() {
        return RequestOptions.circleCropTransform();
    }
}
