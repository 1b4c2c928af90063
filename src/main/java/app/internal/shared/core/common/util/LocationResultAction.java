/*
 * Waits for a location fetch, then passes the host the size of the address list it was built with,
 * together with that location.
 */
package app.internal.shared.core.common.util;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;

import java.util.List;

import app.core.common.shared.support.misc.FetchedListener;

/**
 * Reports the number of the user's saved addresses to the host of the dine-in screen together
 * with the device location fetched for it (after a country switch).
 */
public class LocationResultAction implements FetchedListener {
    public final DineInFragment fragment;
    public final List<Address> addresses;

    public LocationResultAction(DineInFragment fragment, List<Address> addresses) {
        this.fragment = fragment;
        this.addresses = addresses;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null list counts as zero, so the host always receives a number.
        fragment.host.showStoreCount(addresses != null ? addresses.size() : 0, location);
    }
}
