/*
 * A lazily created shared instance with two checks: isArabic tests a code against "ar" ignoring
 * case, and currentLocale returns the JVM default locale.
 */
package app.core.common.shared.support.misc;

import java.util.Locale;

/**
 * Reads the app's language codes ("en"/"En", "ar"/"Ar"): a single instance, created on first use.
 */
public class LanguageHelper {

    public static LanguageHelper instance;

    /**
     * This is not synchronized, so two first callers may each create an instance; they behave
     * alike because the class has no instance state.
     */
    public static LanguageHelper getInstance() {
        if (instance == null) {
            instance = new LanguageHelper();
        }
        return instance;
    }

    /** Whether the language code is Arabic (compared ignoring case). */
    public boolean isArabic(String language) {
        // "ar", "Ar" and "AR" all count as Arabic; null does not, since equalsIgnoreCase returns
        // false for null.
        return "ar".equalsIgnoreCase(language);
    }

    /** The locale the app shows now: the default that BaseActivity.updateLocale sets. */
    public static Locale currentLocale() {
        return Locale.getDefault();
    }
}
