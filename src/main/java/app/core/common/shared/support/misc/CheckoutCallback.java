/*
 * Generic NetworkCallback that forwards every parsed Result, success or failure, to the given
 * MutableLiveData. It uses setValue, so it must be called on the main thread.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * Hands a cart or checkout API answer (as NetworkCallback reads it: the payload, or the server's
 * failure) to the LiveData the screen observes.
 */
public class CheckoutCallback<T> extends NetworkCallback<T> {
    public final MutableLiveData<Result<T>> result;

    public CheckoutCallback(MutableLiveData<Result<T>> result) {
        this.result = result;
    }

    @Override
    public void onResponse(Result<T> response) {
        result.setValue(response);
    }
}
