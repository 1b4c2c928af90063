/*
 * Static helpers over Settings.Secure and Settings.Global; the private constructor stops the class
 * from being instantiated.
 */
package app.core.common.shared.support.misc;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads device values from the system settings.
 */
public final class SettingsReader {

    private SettingsReader() {
    }

    /** The device's Android id. */
    public static String readString(ContentResolver resolver) {
        return Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
    }

    /** The device's name as the user set it; null when unset. */
    public static Object readValue(ContentResolver resolver) {
        // The return type is Object, though the value is the String that Settings.Global gives.
        return Settings.Global.getString(resolver, Settings.Global.DEVICE_NAME);
    }
}
