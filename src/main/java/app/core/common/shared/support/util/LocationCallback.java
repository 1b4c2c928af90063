/*
 * Joins the permission callbacks of LocationCallback2 with the fetch listener, forwarding each
 * received location to onLocationResult, which does nothing unless an implementer overrides it.
 */
package app.core.common.shared.support.util;

import android.location.Location;

import app.core.common.shared.support.misc.FetchedListener;
import app.core.common.shared.support.misc.LocationCallback2;

/**
 * The permission answer of the location screens under the name the carhop screen uses (see
 * LocationCallback2), and the device location it then fetched, which the carhop screen hears as
 * onLocationResult.
 */
public interface LocationCallback extends LocationCallback2, FetchedListener {

    @Override
    default void onLocationReceived(Location location) {
        onLocationResult(location);
    }

    /**
     * Empty by default, so implementers override only what they need.
     */
    default void onLocationResult(Location location) {
    }
}
