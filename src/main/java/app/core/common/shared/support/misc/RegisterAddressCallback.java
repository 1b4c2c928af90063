/*
 * Passes the server's answer for a newly registered address, success or failure alike, straight
 * into the screen's live value without inspecting it.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * The answer of registering a new delivery address (POST user-service/v3/address): the result, the new
 * address or the server's refusal, goes to the screen's live value; the view model saves it.
 */
public class RegisterAddressCallback extends NetworkCallback<Address> {

    public final LocationRepository repository;
    public final MutableLiveData<Result<Address>> result;

    public RegisterAddressCallback(LocationRepository repository, MutableLiveData<Result<Address>> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Result<Address> response) {
        // Observers of result receive the Result unchanged, and telling success from refusal is
        // left to them.
        result.setValue(response);
    }
}
