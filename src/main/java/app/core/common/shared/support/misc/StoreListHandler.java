/*
 * Location callback for DriveThruFragment that passes the address count captured at construction
 * to the host, together with the location.
 */
package app.core.common.shared.support.misc;

import android.location.Location;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

import java.util.List;

/**
 * Reports the number of the user's saved addresses to the host of the drive-thru screen together
 * with the device location fetched for it (after a country switch).
 */
public class StoreListHandler implements FetchedListener {

    public final DriveThruFragment fragment;
    public final List<Address> addresses;

    public StoreListHandler(DriveThruFragment fragment, List<Address> addresses) {
        this.fragment = fragment;
        this.addresses = addresses;
    }

    @Override
    public void onLocationReceived(Location location) {
        // A null address list counts as zero, and host is read when the location arrives, not at
        // construction.
        fragment.host.onStoreCountResult(addresses != null ? addresses.size() : 0, location);
    }
}
