/*
 * Retrofit callback for fetching the server's cart. A successful response with data goes to the
 * repository's syncCart together with the repository's AppComponent. Any other status except 304,
 * and any transport failure, is posted to failureEvents as a one-shot Event.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The server's copy of the cart: a newer one replaces the local cart; a failure is reported to
 * the screen's failure events.
 */
public class CartSyncCallback implements Callback<Result<CartValidationResModel>> {
    public final CartRepository repository;
    public final MutableLiveData<Event<FailureResponse>> failureEvents;

    public CartSyncCallback(CartRepository repository, MutableLiveData<Event<FailureResponse>> failureEvents) {
        this.repository = repository;
        this.failureEvents = failureEvents;
    }

    @Override
    public void onResponse(Call<Result<CartValidationResModel>> call, Response<Result<CartValidationResModel>> response) {
        Result<CartValidationResModel> body = response.body();
        if (response.isSuccessful() && body != null && body.getData() != null) {
            try {
                // An exception thrown by syncCart is only printed and never reaches failureEvents.
                repository.syncCart(body.getData(), repository.appComponent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response.code() != 304) {
            // 304: the server's cart is not newer than ours, nothing to do.
            failureEvents.setValue(new Event<>(new FailureResponse(response.code(), response.message(),
                    FailureResponse.Status.UNKNOWN_ERROR, null, null, null, null)));
        }
    }

    @Override
    public void onFailure(Call<Result<CartValidationResModel>> call, Throwable t) {
        // Transport failures always carry code 0 and the NO_INTERNET status, whatever the
        // underlying cause, which lets observers tell them apart from HTTP errors.
        failureEvents.setValue(new Event<>(new FailureResponse(0, t.getMessage(), FailureResponse.Status.NO_INTERNET,
                null, null, null, null)));
    }
}
