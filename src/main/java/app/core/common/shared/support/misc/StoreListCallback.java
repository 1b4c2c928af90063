/*
 * Location callback for CarhopFragment that passes the address count captured at construction to
 * the host, together with the location.
 */
package app.core.common.shared.support.misc;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;

import java.util.List;

/**
 * Reports the number of the user's saved addresses to the host of the carhop screen together with
 * the device location fetched for it (after a country switch).
 */
public class StoreListCallback implements FetchedListener {

    public final CarhopFragment fragment;
    public final List<Address> addresses;

    public StoreListCallback(CarhopFragment fragment, List<Address> addresses) {
        this.fragment = fragment;
        this.addresses = addresses;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null address list counts as zero, and host is read when the location arrives, not at
        // construction.
        fragment.host.showNearbyStores(addresses != null ? addresses.size() : 0, location);
    }
}
