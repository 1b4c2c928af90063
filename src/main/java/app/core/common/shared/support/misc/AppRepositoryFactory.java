/*
 * Saved-address repository that adds area and store selection to the base repository. The
 * selection lives in the preference store under two integer keys, and the address calls delegate
 * to inherited methods.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;

import java.util.List;

/**
 * The repository of the saved-address screen, over the app component (named dataManager by its
 * callers): the user's addresses from the server and the address selected for ordering.
 */
public class AppRepositoryFactory extends BaseRepository {

    public final AppComponent dataManager;

    public AppRepositoryFactory(AppComponent component) {
        super(component);
        this.dataManager = component;
    }

    /** Makes the address the one orders are delivered to (delivery type 2). */
    public void setSelectedAddress(Address address) {
        saveLocalAddress(address);
    }

    /**
     * The delivery area and store the menu and cart are set for. An address of another area or
     * store needs the switch confirmed (the minimum amount may differ) unless the cart is empty.
     */
    public void setAreaAndStore(int areaId, int storeId) {
        // Both ids go through one editor and one apply, so they are stored together.
        dataManager.prefManager.preferences.edit()
                .putInt("AREA_ID", areaId)
                .putInt("STORE_ID", storeId)
                .apply();
    }

    public int getAreaId() {
        // Returns 0 when no id is stored, both before the first setAreaAndStore and after
        // resetSelection; the same holds for getStoreId.
        return dataManager.prefManager.preferences.getInt("AREA_ID", 0);
    }

    public int getStoreId() {
        return dataManager.prefManager.preferences.getInt("STORE_ID", 0);
    }

    /** Forgets the area and store, so the cart is set up again for the address it opens with. */
    public void resetSelection() {
        // Removes both keys in one edit, so both getters fall back to 0.
        dataManager.prefManager.preferences.edit()
                .remove("AREA_ID")
                .remove("STORE_ID")
                .apply();
    }

    /** The user's saved addresses, fetched again from the server (GET user-service/v3/address). */
    public MutableLiveData<List<Address>> getSavedAddresses() {
        // Returns the inherited fetchAddresses live data as is.
        return fetchAddresses();
    }
}
