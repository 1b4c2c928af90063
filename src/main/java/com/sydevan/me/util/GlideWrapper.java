/*
 * Builds one Glide request per load call from the fields of an ImageLoadParams object, which a
 * caller fills before passing a view. The base load adds the placeholder, the error drawable, an
 * optional version signature, a transform and a cross-fade. It then adds a listener that keeps the
 * two static maps up to date; both maps are shared by every load in the process. Request and
 * ImageRequest copy their own fields into the base ones before deferring to the base load.
 * ImageLoadParamsBuilder builds its own request and touches neither map.
 */
package com.sydevan.me.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the app's images with Glide: a full URL into an image view, with placeholder and error
 * drawables. Images loaded with their ETag are kept under a version key per image name, so a new
 * home layout (which clears {@link #cache}) loads them afresh. An image that fails to load is noted
 * in {@link #fallbackUrls} with the widget type it belongs to, so the home list can ask that widget
 * to load it again.
 */
public final class GlideWrapper {

    /** Image name (or URL) of each image that failed to load, to the widget type that shows it. */
    public static final Map<String, String> fallbackUrls = new ConcurrentHashMap<>();

    /** Version key of each image loaded with its ETag, by image name. */
    public static final Map<String, String> cache = new ConcurrentHashMap<>();

    private GlideWrapper() {
    }

    /** One image to load. */
    public static class ImageLoadParams {
        /** The image's name (its path on the CDN); keys the cache and the failure list. */
        public String imageName;
        /** The full URL to load. */
        public String url;
        public Drawable placeholder;
        public Drawable errorDrawable;
        /** Keeps the image under its version key until {@link #cache} is cleared. */
        public boolean useEtag;
        /** Which server the image comes from (0: the media CDN). */
        public int apiType;
        /** Widget type to note when the image fails, so the widget can load it again. */
        public String fallbackUrl;
        /** Rounded corners in pixels; 0 for none. */
        public int cornerRadius;
        /** Fades the image in. */
        public boolean crossFade;
        /** A transformation applied to the image. */
        public Transformation<Bitmap> transformation;

        public void load(ImageView view) {
            if (view == null) {
                return;
            }
            // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces
            // any earlier request on the same view.
            RequestBuilder<Drawable> request = Glide.with(view).load(url);
            if (placeholder != null) {
                request = request.placeholder(placeholder);
            }
            if (errorDrawable != null) {
                request = request.error(errorDrawable);
            }
            // The version is made once per name and then reused. For example, the first load of a
            // name at 1234 ms stores "1234" and signs "name#1234". Every later load signs the same
            // key and can be served from Glide's cache until cache is cleared; after that, a new
            // time gives a new key and a fresh fetch.
            if (useEtag && imageName != null) {
                String version = cache.get(imageName);
                if (version == null) {
                    version = Long.toString(System.currentTimeMillis());
                    cache.put(imageName, version);
                }
                request = request.signature(new ObjectKey(imageName + "#" + version));
            }
            // A set transformation wins, and cornerRadius is then ignored.
            if (transformation != null) {
                request = request.transform(transformation);
            } else if (cornerRadius > 0) {
                request = request.transform(new RoundedCorners(cornerRadius));
            }
            if (crossFade) {
                request = request.transition(DrawableTransitionOptions.withCrossFade());
            }
            // Failures are recorded under the image name, or under the URL when there is no name;
            // nothing is recorded without a widget type.
            final String key = imageName != null ? imageName : url;
            final String widgetType = fallbackUrl;
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                            boolean isFirstResource) {
                    if (key != null && widgetType != null) {
                        fallbackUrls.put(key, widgetType);
                    }
                    // Returning false lets Glide go on and show the error drawable.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    if (key != null) {
                        // A later success removes the entry, so the map holds only images whose
                        // most recent load failed.
                        fallbackUrls.remove(key);
                    }
                    return false;
                }
            });
            request.into(view);
        }
    }

    /** A card or option icon: a URL, with a second URL tried when the first fails. */
    public static class Request extends ImageLoadParams {
        public String imageUrl;
        public String imagePath;
        public Drawable errorImage;
        /** Fades the image in. */
        public boolean animate;
        /** 1: centre crop; otherwise the view's own scale type. */
        public int scaleType;

        @Override
        public void load(ImageView view) {
            if (view == null) {
                return;
            }
            // Each of imageUrl, imagePath and errorImage is copied into its base field only when
            // non-null, so a base value set earlier survives otherwise.
            if (imageUrl != null) {
                url = imageUrl;
            }
            if (imagePath != null) {
                imageName = imagePath;
            }
            if (errorImage != null) {
                errorDrawable = errorImage;
            }
            // animate always replaces crossFade, even when it is false.
            crossFade = animate;
            // Any other value leaves the scale type as it is, including one set by an earlier load
            // on the same view.
            if (scaleType == 1) {
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Here fallbackUrl is a second image URL. An error on the first URL loads it, and an
            // error on that one shows errorDrawable. This path adds no signature, transform,
            // cross-fade or failure tracking.
            if (fallbackUrl != null && !fallbackUrl.equals(url)) {
                RequestBuilder<Drawable> request = Glide.with(view).load(url)
                        .error(Glide.with(view).load(fallbackUrl).error(errorDrawable));
                if (placeholder != null) {
                    request = request.placeholder(placeholder);
                }
                request.into(view);
                return;
            }
            // Clearing it means the base load records no failure for this image. Because the field
            // stays null, any later load of the same object also takes the base path.
            fallbackUrl = null;
            super.load(view);
        }

        public void into(ImageView view) {
            load(view);
        }
    }

    /** An option thumbnail: the file name and its full path. */
    public static class ImageRequest extends ImageLoadParams {
        public String images_path;
        public Drawable default_holder;
        public Drawable default_error;
        /** Keeps the image under its version key, as {@link ImageLoadParams#useEtag}. */
        public boolean retry;
        /** Which server the image comes from, as {@link ImageLoadParams#apiType}. */
        public int network_behavior;

        @Override
        public void load(ImageView view) {
            // The name is taken from url and images_path becomes the URL that is loaded. retry and
            // network_behavior then map onto useEtag and apiType before the base load runs.
            imageName = url;
            url = images_path;
            placeholder = default_holder;
            errorDrawable = default_error;
            useEtag = retry;
            apiType = network_behavior;
            super.load(view);
        }
    }

    /** An ordered item's image: the image name and the thumbnail path. */
    public static class ImageLoadParamsBuilder extends ImageLoadParams {
        public String imagePath;
        public Drawable error;
        /** Crops the image to a circle. */
        public boolean isRound;
        public int adapterPosition;

        @Override
        public void load(ImageView view) {
            if (view == null) {
                return;
            }
            // Loads imagePath rather than url, with no signature, transform or listener; isRound
            // uses Glide's circle crop.
            RequestBuilder<Drawable> request = Glide.with(view).load(imagePath);
            if (placeholder != null) {
                request = request.placeholder(placeholder);
            }
            if (error != null) {
                request = request.error(error);
            }
            if (isRound) {
                request = request.circleCrop();
            }
            request.into(view);
        }
    }
}
