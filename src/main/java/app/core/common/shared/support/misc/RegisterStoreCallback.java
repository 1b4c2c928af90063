/*
 * Handles the answer to registering a store as the user's address. When the server accepted it,
 * the store is saved locally as the selected address; in every case the same Result is then handed
 * to the screen's live value.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.Store;

/**
 * The answer of registering a pickup store as the user's address (POST user-service/v3/address):
 * on success the store becomes the selected address (its order type from the store's address
 * type) before the registered address is handed on; a failure is handed on as it came.
 */
public class RegisterStoreCallback extends NetworkCallback<Address> {

    public final BaseRepository repository;
    public final Store store;
    /** The delivery type the screen registered the store for (1 pickup). */
    public final int deliveryType;
    public final MutableLiveData<Result<Address>> liveData;

    public RegisterStoreCallback(BaseRepository repository, Store store, MutableLiveData<Result<Address>> liveData) {
        // The three-argument form registers the store for delivery type 1.
        this(repository, store, 1, liveData);
    }

    public RegisterStoreCallback(BaseRepository repository, Store store, int deliveryType,
                                 MutableLiveData<Result<Address>> liveData) {
        this.repository = repository;
        this.store = store;
        this.deliveryType = deliveryType;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Result<Address> result) {
        if (result.isSuccessful()) {
            // The save is started before observers are notified of the success.
            repository.saveStoreAddress(store);
        }
        // A failed Result reaches observers unchanged, and nothing is saved for it.
        liveData.setValue(result);
    }
}
