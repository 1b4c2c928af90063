package app.core.common.shared.support.misc;

/**
 * The same helper as {@link LanguageHelper}, under the name some screens use; it shares its
 * single instance.
 */
public class LocaleHelper extends LanguageHelper {
}
