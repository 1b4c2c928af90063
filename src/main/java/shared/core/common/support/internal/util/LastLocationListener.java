/*
 * Created with the address list already in hand. When the location arrives, onLocationReceived
 * passes the list's size and that location to the screen's host.
 */
package shared.core.common.support.internal.util;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;

import java.util.List;

import app.core.common.shared.support.misc.FetchedListener;

/**
 * Reports the number of the user's saved addresses to the host of the pickup screen together with
 * the device location fetched for it (after a country switch).
 */
public class LastLocationListener implements FetchedListener {

    public final DeliveryPickupFragment fragment;
    public final List<Address> addresses;

    public LastLocationListener(DeliveryPickupFragment fragment, List<Address> addresses) {
        this.fragment = fragment;
        this.addresses = addresses;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null list counts as 0 addresses, and the location is passed on as it was received.
        fragment.host.showStoreCount(addresses != null ? addresses.size() : 0, location);
    }
}
