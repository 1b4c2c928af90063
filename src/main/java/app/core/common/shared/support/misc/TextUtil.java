/*
 * Static null-or-empty test for character sequences; the private constructor stops the class being
 * instantiated.
 */
package app.core.common.shared.support.misc;

/** Text checks of the account deletion form. */
public final class TextUtil {

    private TextUtil() {
    }

    /** True for null and for text without characters. */
    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
