/*
 * Reads and writes country and profile values in a SharedPreferences set once through init(...).
 * Every getter and putString throws Kotlin's uninitialized-property exception while preferences is
 * null, so init must come first. Each getter reads a fixed key with "" as the default.
 * getMultiProfiles parses its stored JSON with Gson and the ProfileListType token.
 */
package app.core.common.shared.support.misc;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.torlevex.countrymanager.model.ProfileData;

import java.lang.reflect.Type;
import java.util.List;

public final class CountryPreferences {

    public SharedPreferences preferences;

    public static CountryPreferences instance;

    /**
     * The Kotlin DefaultConstructorMarker is not used, and preferences stays null until init is
     * called.
     */
    public CountryPreferences(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }

    public final String getDefaultCountryCode() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        String string = sharedPreferences.getString("defaultCCode", "");
        return string;
    }

    public final String getCountryFullName() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        String string = sharedPreferences.getString("COUNTRY_FULL_NAME", "");
        return string;
    }

    public final String getCountry() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        String string = sharedPreferences.getString("country", "");
        return string;
    }

    public final String getShortCountryName() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // The key is read exactly as spelt, so any code writing this value must use the same
        // string.
        String string = sharedPreferences.getString("SHOET_COUNTRY_NAME", "");
        return string;
    }

    public final List<ProfileData> getMultiProfiles() {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // If nothing is stored, the default "" goes to Gson, which returns null for empty input.
        // Callers can therefore get null instead of an empty list.
        String string = sharedPreferences.getString("MULTI_PROFILE_DATA", "");
        Type type = new ProfileListType().getType();
        return (List) new Gson().fromJson(string, type);
    }

    public final void init(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        // Only the first call takes effect. A later call with a different SharedPreferences leaves
        // the first one in place.
        if (preferences == null) {
            preferences = sharedPreferences;
        }
    }

    public final void putString(String key, String value) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // The write goes through StringUtils.savePreference on the stored SharedPreferences.
        StringUtils.savePreference(sharedPreferences, key, value);
    }
}
