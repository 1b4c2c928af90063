/*
 * Returns the id of the JVM's default time zone, which on Android follows the device setting.
 */
package app.core.common.shared.support.misc;

import java.util.TimeZone;

/**
 * The device's time zone, for dates when the country's zone is not known.
 */
public final class TimeZoneProvider {

    private TimeZoneProvider() {
    }

    public static String getDefaultTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
