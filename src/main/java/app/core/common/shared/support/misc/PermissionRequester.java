/*
 * Static wrappers over ActivityCompat, so these calls go through one place.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests and closing the app's task, through AndroidX's ActivityCompat.
 */
public final class PermissionRequester {

    /**
     * No instances; only the static methods are used.
     */
    private PermissionRequester() {
    }

    /** Asks for the permissions; the answer comes to the activity's onRequestPermissionsResult. */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // requestCode comes back with the result so that the activity can tell its requests apart;
        // it must not be negative.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Finishes this activity and every activity below it in the task. */
    public static void finishAffinity(Activity activity) {
        ActivityCompat.finishAffinity(activity);
    }
}
