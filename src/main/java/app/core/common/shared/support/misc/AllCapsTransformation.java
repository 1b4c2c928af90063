/*
 * Displays a view's text in upper case using the locale read from the app's resources when the
 * transformation is built, leaving the underlying text unchanged.
 */
package app.core.common.shared.support.misc;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

/**
 * Transforms CharSequence into the upper case for the given locale.
 */
public class AllCapsTransformation implements TransformationMethod {

    public Locale locale;

    public AllCapsTransformation(Context context) {
        // The locale is read once, so later configuration changes are not picked up.
        this.locale = context.getResources().getConfiguration().locale;
    }

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return (source != null ? source.toString().toUpperCase(locale) : null);
    }

    @Override
    public void onFocusChanged(View view, CharSequence source, boolean focused, int direction, Rect previouslyFocusedRect) {
    }
}
