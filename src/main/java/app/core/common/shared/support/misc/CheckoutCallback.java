package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a checkout API answer to its LiveData as a Result: the payload on success, otherwise a
 * FailureResponse with the server's code and message (read from the error body when the HTTP
 * status is not 2xx), or NO_INTERNET when the call did not reach the server.
 */
public class CheckoutCallback<T> implements Callback<BaseResponse<T>> {
    public final MutableLiveData<Result<T>> result;

    public CheckoutCallback(MutableLiveData<Result<T>> result) {
        this.result = result;
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        if (response.isSuccessful() && body != null && (body.getCode() == 0 || body.getCode() == 200)) {
            result.setValue(new Result<>(body.getData()));
            return;
        }
        int code = body != null ? body.getCode() : response.code();
        String message = body != null ? body.getMessage() : null;
        if (body == null && response.errorBody() != null) {
            try {
                BaseResponse error = new Gson().fromJson(response.errorBody().string(), BaseResponse.class);
                if (error != null) {
                    message = error.getMessage();
                    if (error.getCode() != 0) code = error.getCode();
                }
            } catch (Exception ignored) {
                // An unreadable error body leaves the HTTP status as the only information.
            }
        }
        FailureResponse.Status status = code == 401 ? FailureResponse.Status.SESSION_EXPIRED : FailureResponse.Status.UNKNOWN_ERROR;
        result.setValue(new Result<>(null, new FailureResponse(code, message, status, null, null, null, null), Result.Status.FAILURE));
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        result.setValue(new Result<>(null, new FailureResponse(0, t.getMessage(), FailureResponse.Status.NO_INTERNET, null, null, null, null), Result.Status.FAILURE));
    }
}
