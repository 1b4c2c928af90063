/*
 * Takes a raw Map, so callers may pass a map with any type parameters. A missing value leaves the
 * key untouched, so an entry already under that key stays.
 */
package app.core.common.shared.support.misc;

import java.util.Map;

/**
 * Puts device values into a parameter map, leaving out the ones that are missing.
 */
public final class PreferenceWriter {

    private PreferenceWriter() {
    }

    /** Puts the text unless it is null or empty. */
    @SuppressWarnings("unchecked")
    public static void putString(Map map, String key, String value) {
        // Only null and "" are skipped; blank text such as "  " is still put.
        if (value != null && !value.isEmpty()) {
            map.put(key, value);
        }
    }

    /** Puts the value unless it is null. */
    @SuppressWarnings("unchecked")
    public static void putValue(Map map, String key, Object value) {
        // There is no empty check here, so "" and 0 are put.
        if (value != null) {
            map.put(key, value);
        }
    }
}
