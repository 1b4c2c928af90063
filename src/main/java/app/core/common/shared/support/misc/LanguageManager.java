package app.core.common.shared.support.misc;

/**
 * The same helper as {@link LanguageHelper}, under the name the country code uses; it shares its
 * single instance.
 */
public class LanguageManager extends LanguageHelper {
}
