/*
 * Network callback for the location validation call. It posts whatever Result arrives, success or
 * failure, to the given live data, and the observer tells the codes apart.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * The answer of location-service/v3/location/validate for a map point: whether a store delivers there
 * (with its menu), or the refusal with its code (409 not served, 411 other country, 400 and 457
 * dialogs), handed to the screen's live value.
 */
public class ServiceabilityCallback extends NetworkCallback<LocationValidator> {

    public final LocationRepository repository;
    public final MutableLiveData<Result<LocationValidator>> result;

    public ServiceabilityCallback(LocationRepository repository, MutableLiveData<Result<LocationValidator>> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Result<LocationValidator> response) {
        result.setValue(response);
    }
}
