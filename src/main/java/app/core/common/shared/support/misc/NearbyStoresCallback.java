/*
 * Waits for a location fix, then passes the count of the addresses it was built with, together
 * with the fix, to the fragment's callbacks.
 */
package app.core.common.shared.support.misc;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;

import java.util.List;

/**
 * Reports the number of the user's saved addresses to the host of the delivery-address screen
 * together with the device location fetched for it.
 */
public class NearbyStoresCallback implements FetchedListener {

    public final LocationFragment fragment;
    public final List<Address> stores;

    public NearbyStoresCallback(LocationFragment fragment, List<Address> stores) {
        this.fragment = fragment;
        this.stores = stores;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null list counts as 0. The list is held by reference, so its size is read when the
        // location arrives, not when the callback was made.
        fragment.callbacks.onStoreCountChanged(stores != null ? stores.size() : 0, location);
    }
}
