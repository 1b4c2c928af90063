/*
 * Declares an insert, three deletes (by id, by country, all) and two per-country reads that differ
 * only in the address type they return.
 */
package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.Address;

import java.util.List;

/**
 * Room DAO of t_address (implemented by AddressDaoImpl).
 */
public interface AddressDao {

    void insert(Address address);

    void deleteById(String id);

    void deleteByCountry(String country);

    void deleteAll();

    /** Searched places (type 2) of one country, newest first. */
    List<Address> getSavedAddressesType2(String country);

    /** Recent places (type 1) of one country, newest first. */
    List<Address> getSavedAddressesType1(String country);
}
