/*
 * A single-method callback, so a lambda can receive the fetched Location.
 */
package app.core.common.shared.support.misc;

import android.location.Location;

/**
 * Receives the device location that LocationHelper fetched: the last known fix, or the next update
 * when there was none.
 */
public interface FetchedListener {
    void onLocationReceived(Location location);
}
