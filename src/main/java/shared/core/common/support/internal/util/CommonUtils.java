/*
 * Static pass-through methods: each forwards its arguments unchanged to the matching StringUtils2
 * method and returns its result. Behaviour on null or empty input is therefore whatever
 * StringUtils2 does.
 */
package shared.core.common.support.internal.util;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.core.common.shared.support.misc.LocationCallback2;
import app.core.common.shared.support.misc.StringUtils2;

/** The pickup screen's name for the text, permission and link helpers of StringUtils2. */
public final class CommonUtils {

    /**
     * Private, so the class is never instantiated and only its static methods are used.
     */
    private CommonUtils() {
    }

    public static boolean isEmpty(String text) {
        return StringUtils2.isEmpty(text);
    }

    public static boolean hasPermissions(FragmentActivity activity, List<String> permissions) {
        return StringUtils2.hasPermissions(activity, permissions);
    }

    public static boolean hasLocationPermission(FragmentActivity activity) {
        return StringUtils2.hasLocationPermission(activity);
    }

    public static boolean hasCameraPermission(FragmentActivity activity) {
        return StringUtils2.hasCameraPermission(activity);
    }

    /**
     * requestLocation and requestCameraPermission report through the given LocationCallback2.
     * handlePermissionResult passes the activity's permission result, with its request code, to
     * StringUtils2 together with the callback.
     */
    public static void requestLocation(FragmentActivity activity, LocationCallback2 callback) {
        StringUtils2.requestLocationPermission(activity, callback);
    }

    public static void requestCameraPermission(FragmentActivity activity, LocationCallback2 callback) {
        StringUtils2.requestCameraPermission(activity, callback);
    }

    public static void handlePermissionResult(FragmentActivity activity, int requestCode, String[] permissions,
                                              int[] grantResults, LocationCallback2 callback) {
        StringUtils2.handlePermissionResult(activity, requestCode, permissions, grantResults, callback);
    }

    public static void openAppSettings(FragmentActivity activity) {
        StringUtils2.openAppSettings(activity);
    }

    /**
     * Returns the Intent that StringUtils2 builds for the link, unchanged.
     */
    public static Intent parseDeepLink(String link) {
        return StringUtils2.parseDeepLink(link);
    }

    /**
     * getDisabledTitle and getDisabledMessage forward to the getUnavailable methods; the names
     * differ but the calls are the same.
     */
    public static String getDisabledTitle(String feature) {
        return StringUtils2.getUnavailableTitle(feature);
    }

    public static String getDisabledMessage(String feature) {
        return StringUtils2.getUnavailableMessage(feature);
    }
}
