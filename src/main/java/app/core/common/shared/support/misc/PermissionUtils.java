/*
 * Static text helpers built on TextUtils and String, including one that turns hexadecimal code
 * points into characters.
 */
package app.core.common.shared.support.misc;

import android.text.TextUtils;

/**
 * Small text checks the address, login and home code use.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    /** True for null or empty text. */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** True when the text has a character other than white space. */
    public static boolean hasText(String text) {
        // trim drops characters up to U+0020, so "   " is false and " a " is true.
        return text != null && text.trim().length() > 0;
    }

    /**
     * The characters of hexadecimal code points such as "1F525" or "U+1F525 U+2764" (one code
     * point per group); text that is not hexadecimal comes back as it is.
     */
    public static String unicodeToText(String unicode) {
        // Null gives an empty string rather than null.
        if (unicode == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Splits on runs of white space, commas or semicolons. For example, "U+1F525 U+2764"
        // becomes "U+1F525" and "U+2764".
        for (String part : unicode.split("[\\s,;]+")) {
            // Removes one leading prefix, in any letter case, and then any ';'. For example,
            // "&#x1F525;" becomes "1F525".
            String hex = part.replaceFirst("^(?i)(U\\+|\\\\u|0x|&#x)", "").replace(";", "");
            // A leading separator makes split return an empty first part, which is skipped here.
            if (hex.isEmpty()) {
                continue;
            }
            try {
                // Non-hex text throws NumberFormatException, and appendCodePoint throws for values
                // above 0x10FFFF. Both are IllegalArgumentExceptions, so the whole input comes
                // back and any partly built text is dropped.
                text.appendCodePoint(Integer.parseInt(hex, 16));
            } catch (IllegalArgumentException e) {
                return unicode;
            }
        }
        return text.toString();
    }
}
