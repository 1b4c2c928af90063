/*
 * Both answers are chains of default methods. Each link forwards the same arguments to the next,
 * and each chain ends in an empty method, so an implementer overrides whichever link its screen
 * uses and inherits the rest. Overriding an earlier link cuts off the later ones, and overriding
 * none makes the answer do nothing.
 */
package app.core.common.shared.support.misc;

/**
 * The answer to a permission request of the location screens (location under request code 100,
 * the camera of the QR reader under its own code), as StringUtils2.requestLocationPermission and
 * handlePermissionResult give it: either the permission is held, or it is refused, with whether the
 * system would show a rationale (the screen then explains and asks again; without one the user must
 * turn it on in the settings). The screens name the two answers differently; each implements one
 * name of each chain below, and the helpers call the first.
 */
public interface LocationCallback2 {

    /** The permission of requestCode is held: the screen goes on (fetches the location). */
    default void onLocationUpdateRequested(int requestCode) {
        // For example, a screen that overrides only onPermissionAction still receives this call,
        // through onPermissionGranted.
        onPermissionGranted(requestCode);
    }

    default void onPermissionGranted(int requestCode) {
        onPermissionAction(requestCode);
    }

    /**
     * This ends the granted chain and is empty by default.
     */
    default void onPermissionAction(int requestCode) {
    }

    /** The permission of requestCode is refused; showRationale as the system tells it. */
    default void requestLocationPermission(boolean showRationale, int requestCode) {
        onPermissionRationale(showRationale, requestCode);
    }

    default void onPermissionRationale(boolean showRationale, int requestCode) {
        onPermissionDecision(showRationale, requestCode);
    }

    /**
     * A screen overriding this link still gets calls made to requestLocationPermission, through
     * the two links above it.
     */
    default void onPermissionDecision(boolean showRationale, int requestCode) {
        onPermissionResult(showRationale, requestCode);
    }

    /**
     * This ends the refused chain; by default the answer is ignored.
     */
    default void onPermissionResult(boolean showRationale, int requestCode) {
    }
}
