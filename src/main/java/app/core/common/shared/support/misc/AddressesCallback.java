/*
 * Network callback that first stores a successful, non-null address list through the cart
 * repository and then publishes the response to the live data. Observers therefore see the result
 * only after the local copy has been written.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

import java.util.List;

/**
 * Answer of the saved-addresses request made for the cart: a successful list is stored locally,
 * and every result, successful or not, is handed to the waiting live data.
 */
public class AddressesCallback extends NetworkCallback<List<Address>> {

    public final CartRepository2 repository;
    public final MutableLiveData<Result<List<Address>>> result;

    public AddressesCallback(CartRepository2 repository, MutableLiveData<Result<List<Address>>> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Result<List<Address>> response) {
        if (response.isSuccessful() && response.getData() != null) {
            repository.saveAddressesList(response.getData());
        }
        // This is set for failures and null data too, so observers must check isSuccessful
        // themselves; setValue requires the main thread.
        result.setValue(response);
    }
}
