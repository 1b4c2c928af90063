/*
 * Static helpers that build an analytics bundle from alternating string pairs, start or join
 * string builders, and write one boolean preference; the private constructor stops the class being
 * instantiated.
 */
package app.core.common.shared.support.misc;

import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Helpers the analytics and country code use: event bundles of text pairs, string builders and a
 * preference write.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /** A bundle holding the pairs (key, value, key, value, ...). */
    public static Bundle builderOf(String... keysAndValues) {
        Bundle bundle = new Bundle();
        // Steps two at a time and stops while a pair is incomplete, so an odd trailing key is
        // dropped: ("a", "1", "b") stores only a → 1.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }

    /** A builder holding the parts one after another, to append more to. */
    public static StringBuilder concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static void saveBoolean(SharedPreferences preferences, String key, boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // reporting no failure to the caller.
        preferences.edit().putBoolean(key, value).apply();
    }
}
