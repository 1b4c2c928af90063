/*
 * Stateless static helpers: view inflation from a parent's context, two null-safe text checks, a
 * StringBuilder factory, and pass-throughs to the Kotlin UI utilities for file names and the soft
 * keyboard.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small view and text helpers: inflating an item layout, blank checks, the keyboard, file names.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** Inflates the layout with the context of {@code parent}. */
    public static View inflateView(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The parent supplies only the context; root and attachToRoot decide the layout params and
        // whether the view is attached. A list item, for example, passes the parent as root and
        // false.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** True for null, empty or only white space. */
    public static boolean isBlank(String text) {
        // Example: "  " is blank but not null-or-empty. trim drops only characters up to U+0020,
        // so a non-breaking space does not count as blank.
        return text == null || text.trim().isEmpty();
    }

    /** True for null or empty text. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static StringBuilder newBuilderOf(String start) {
        // A null start throws, as the StringBuilder(String) constructor does.
        return new StringBuilder(start);
    }

    /** The part of the path after its last '/'. */
    public static String getFileName(String path) {
        return UiUtilsKt.getFileName(path);
    }

    public static void hideKeyboard(Activity activity) {
        UiUtilsKt.hideKeyboard(activity);
    }

    public static void showKeyboard(Activity activity) {
        UiUtilsKt.showKeyboard(activity);
    }
}
