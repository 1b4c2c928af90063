/*
 * Offers only deleteAll; no store can be read or written through this interface.
 */
package app.core.common.shared.support.misc;

/**
 * Room DAO of the stored stores (the pickup lists of t_pick_up_location), cleared when the user's
 * data is dropped; implemented by StoreDaoImpl.
 */
public interface StoreDao {

    void deleteAll();
}
