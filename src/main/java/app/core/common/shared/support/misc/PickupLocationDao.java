/*
 * Stores a country's pickup list together with its cache headers, and looks that list up again by
 * country.
 */
package app.core.common.shared.support.misc;

/**
 * Room DAO of t_pick_up_location, the cached pickup list of each country (implemented by
 * PickupLocationDaoImpl).
 */
public interface PickupLocationDao {

    void insertPickupLocationsCache(PickupCache pickupCache);

    /** The cached pickup list of a country; null when there is none. */
    PickupCache getPickupLocationsCache(String country);
}
