/*
 * A FetchedListener tied to a SavedAddressFragment. When a location arrives, it reads the
 * fragment's addresses list and calls the fragment's host with the list's size and that location.
 */
package app.core.common.shared.support.misc;

import android.location.Location;

import com.sydevan.me.ui.home.location.savedaddress.SavedAddressFragment;

/**
 * Hands the device location fetched after the saved addresses reloaded to the host, with the
 * number of addresses the screen now holds.
 */
public class LocationResultListener implements FetchedListener {

    public final SavedAddressFragment fragment;

    public LocationResultListener(SavedAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null list counts as 0 addresses, so the host always receives a count.
        fragment.host.onAddressCountReady(fragment.addresses != null ? fragment.addresses.size() : 0, location);
    }
}
