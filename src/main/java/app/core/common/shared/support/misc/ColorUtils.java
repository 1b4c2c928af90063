/*
 * Static wrappers over ContextCompat and ResourcesCompat, so callers get a colour int, a drawable
 * or a colour state list from a resource id without checking the API level. The two public
 * instances only give access to the same static methods through an object reference.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

/**
 * Colours and drawables from resources, on every API level (through AndroidX's compat classes).
 */
public final class ColorUtils {

    /** For callers that reach the helpers through an instance. */
    public static final ColorUtils compat = new ColorUtils();
    /** The same as {@link #compat}. */
    public static final ColorUtils Compat = compat;

    /**
     * The constructor is private, so compat and Compat are the only instances, and both point at
     * one object.
     */
    private ColorUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static ColorStateList getColorStateList(Resources resources, int colorRes) {
        // No theme is passed, so theme attributes in the state list are resolved without a theme.
        return ResourcesCompat.getColorStateList(resources, colorRes, null);
    }

    /** A colour or drawable resource as a drawable (a colour gives a plain colour drawable). */
    public static Drawable resolve(Context context, int res) {
        return ContextCompat.getDrawable(context, res);
    }
}
