/*
 * Static reads of Build.MODEL and of the default TimeZone's id; the private constructor keeps the
 * class from being instantiated.
 */
package app.core.common.shared.support.misc;

import android.os.Build;

import java.util.TimeZone;

/** The device facts the app sends with its web requests. */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    /** The device's model name (e.g. "Pixel 7"). */
    public static String getModel() {
        return Build.MODEL;
    }

    /** The id of the device's time zone (e.g. "Asia/Dubai"). */
    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }
}
