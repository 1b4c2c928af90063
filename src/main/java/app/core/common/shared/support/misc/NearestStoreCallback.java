/*
 * Turns each Retrofit outcome into one Result event. A 2xx with a body is a success. Anything else
 * is a failure whose code and message come from the server's error envelope when it parses, and
 * from HTTP otherwise. A thrown call becomes a failure with code 0, with status NO_INTERNET for
 * I/O errors and UNKNOWN_ERROR otherwise.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.Result;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The answer of location-service/v3/store/nearest, handed to the screen whole (the envelope with
 * its code and message): on success the server's envelope; on a refused request the error
 * envelope the server sent (when it sent one) with a FailureResponse; without a connection only
 * the FailureResponse (NO_INTERNET).
 */
public class NearestStoreCallback implements Callback<BaseResponse<NearestStore>> {

    public final LocationRepository repository;
    public final MutableLiveData<Event<Result<BaseResponse<NearestStore>>>> liveData;

    public NearestStoreCallback(LocationRepository repository,
                                MutableLiveData<Event<Result<BaseResponse<NearestStore>>>> liveData) {
        this.repository = repository;
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Call<BaseResponse<NearestStore>> call, Response<BaseResponse<NearestStore>> response) {
        // A 2xx with an empty body falls through to the failure path.
        if (response.isSuccessful() && response.body() != null) {
            liveData.setValue(new Event<>(new Result<>(response.body(), Result.Status.SUCCESS)));
            return;
        }
        BaseResponse<NearestStore> error = null;
        if (response.errorBody() != null) {
            try {
                // Reads the error stream once; only a RuntimeException, such as Gson's
                // JsonSyntaxException, is caught.
                error = new Gson().fromJson(response.errorBody().charStream(), BaseResponse.class);
            } catch (RuntimeException e) {
                // not an envelope: only the HTTP status is known
            }
        }
        // The envelope's code wins unless it is 0: HTTP 400 with envelope code 1002 gives 1002,
        // and with no envelope or code 0 it gives 400.
        int code = error != null && error.getCode() != 0 ? error.getCode() : response.code();
        // The same rule for the message: the envelope's message if it is present, else the HTTP
        // reason phrase.
        String message = error != null && error.getMessage() != null ? error.getMessage() : response.message();
        // No status is set for an HTTP failure, unlike in onFailure.
        FailureResponse failure = new FailureResponse(code, message, null, null, null, null, null);
        liveData.setValue(new Event<>(new Result<>(error, failure, Result.Status.FAILURE)));
    }

    @Override
    public void onFailure(Call<BaseResponse<NearestStore>> call, Throwable t) {
        // IOException covers a lost connection and timeouts; any other throwable is UNKNOWN_ERROR.
        FailureResponse.Status status = t instanceof IOException
                ? FailureResponse.Status.NO_INTERNET : FailureResponse.Status.UNKNOWN_ERROR;
        FailureResponse failure = new FailureResponse(0, t.getMessage(), status, null, null, null, null);
        liveData.setValue(new Event<>(new Result<BaseResponse<NearestStore>>(null, failure, Result.Status.FAILURE)));
    }
}
