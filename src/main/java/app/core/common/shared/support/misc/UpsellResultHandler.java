/*
 * Retrofit callback for the upsell request. An HTTP failure, an empty body or a transport error
 * becomes a FAILURE Result. A good body goes to repository.attachAddOns on the io scheduler, and
 * its Result is posted back on the main thread. Every outcome ends in exactly one value on
 * upsellResult.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The upsell answer (product ids): the products are read from the stored menu off the main
 * thread and handed to the cart as one add-ons row.
 */
public class UpsellResultHandler implements Callback<Result<List<Integer>>> {
    public final CartRepository repository;
    public final MutableLiveData<Result> upsellResult;

    public UpsellResultHandler(CartRepository repository, MutableLiveData<Result> upsellResult) {
        this.repository = repository;
        this.upsellResult = upsellResult;
    }

    @Override
    public void onResponse(Call<Result<List<Integer>>> call, Response<Result<List<Integer>>> response) {
        Result<List<Integer>> body = response.body();
        // A non-2xx code and a null body both take the failure path, carrying the HTTP status
        // message.
        if (!response.isSuccessful() || body == null) {
            fail(response.message());
            return;
        }
        // setValue may only run on the main thread, which is why observeOn comes before subscribe;
        // an exception thrown by attachAddOns reaches fail there.
        Single.fromCallable(() -> repository.attachAddOns(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(upsellResult::setValue, throwable -> fail(throwable.getMessage()));
    }

    @Override
    public void onFailure(Call<Result<List<Integer>>> call, Throwable t) {
        fail(t.getMessage());
    }

    private void fail(String message) {
        // Builds a FAILURE Result with no data, code 0 and UNKNOWN_ERROR; the message may be null,
        // as Throwable.getMessage can return null.
        upsellResult.setValue(new Result<>(null, new FailureResponse(0, message, FailureResponse.Status.UNKNOWN_ERROR,
                null, null, null, null), Result.Status.FAILURE));
    }
}
