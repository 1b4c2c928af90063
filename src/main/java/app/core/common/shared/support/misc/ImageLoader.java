/*
 * Three static entry points, with, get and init, all return Glide's request manager for the given
 * context. get and init only forward to with, so a change to with applies to all three.
 */
package app.core.common.shared.support.misc;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Where screens get Glide's request manager for a context, to load an image into a view.
 */
public final class ImageLoader {

    /**
     * Only static methods are used; the private constructor stops instances.
     */
    private ImageLoader() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /** The same as {@link #with(Context)}. */
    public static RequestManager get(Context context) {
        return with(context);
    }

    /** The same as {@link #with(Context)}; callers pass the application context. */
    public static RequestManager init(Context context) {
        return with(context);
    }
}
