/*
 * Builds a span for styling part of a text: a TypefaceSpan in the font resource when
 * ResourcesCompat.getFont returns one, otherwise a bold StyleSpan. It returns Object because the
 * two spans share no narrower type here.
 */
package app.shared.common.core.support.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.res.ResourcesCompat;

/**
 * A text span in one of the app's fonts (res/font), for part of a text; bold when the font cannot
 * be loaded.
 */
public final class FontLoader {
    private FontLoader() {
    }

    public static Object getFont(Context context, int fontRes) {
        Typeface typeface = ResourcesCompat.getFont(context, fontRes);
        return typeface != null ? new TypefaceSpan(typeface) : new StyleSpan(Typeface.BOLD);
    }
}
