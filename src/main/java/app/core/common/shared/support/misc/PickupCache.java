/*
 * A plain holder with public, mutable fields, written and read by PickupLocationDaoImpl.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.model.PickupLocation;

import java.util.List;

/**
 * A row of t_pick_up_location: one country's pickup list from the CDN, kept with the ETag and
 * last-modified headers it came with so that it can be revalidated.
 */
public class PickupCache {
    public String eTag;
    public String lastModified;
    public List<PickupLocation> pickupLocations;
    public String country;

    /**
     * The argument order (eTag, lastModified, list, country) differs from the table's column
     * order. PickupLocationDaoImpl.read passes its values in this order.
     */
    public PickupCache(String eTag, String lastModified, List<PickupLocation> pickupLocations, String country) {
        this.eTag = eTag;
        this.lastModified = lastModified;
        this.pickupLocations = pickupLocations;
        this.country = country;
    }

    /**
     * The only accessor; the other fields are read directly.
     */
    public String getETag() {
        return eTag;
    }
}
