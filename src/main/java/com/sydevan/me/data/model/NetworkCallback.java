/*
 * Retrofit calls the two-argument onResponse or onFailure, and both funnel into the one-argument
 * onResponse that subclasses implement, so a caller gets one Result whatever happened. A 2xx
 * answer with a body becomes SUCCESS with the envelope's data. Any other answer becomes FAILURE,
 * with its code and message taken from the error envelope when it parses and from the HTTP status
 * line otherwise.
 */
package com.sydevan.me.data.model;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A callback of an API call answered in the envelope {code, message, data}: it hands the outcome
 * on as a Result with the server's status code and message: the payload on success, and on
 * failure a FailureResponse with the server's code and message (an expired session for 401), or
 * NO_INTERNET when the server could not be reached.
 */
public abstract class NetworkCallback<T> implements Callback<BaseResponse<T>> {

    public abstract void onResponse(Result<T> result);

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        if (response.isSuccessful() && body != null) {
            Result<T> result = new Result<>(body.getData());
            // The envelope's code wins unless it is 0: HTTP 200 with code 0 gives 200, and with
            // code 2001 gives 2001. The Result is SUCCESS even when the data is null.
            result.setStatusCode(body.getCode() != 0 ? body.getCode() : response.code());
            result.setMsg(body.getMessage());
            onResponse(result);
            return;
        }
        int code = response.code();
        String message = response.message();
        if (response.errorBody() != null) {
            try {
                // Reading charStream consumes the one-shot error body; Gson's parse errors are
                // RuntimeExceptions and are caught below.
                BaseResponse<?> error = new Gson().fromJson(response.errorBody().charStream(), BaseResponse.class);
                if (error != null) {
                    if (error.getCode() != 0) {
                        code = error.getCode();
                    }
                    if (error.getMessage() != null) {
                        message = error.getMessage();
                    }
                }
            } catch (RuntimeException e) {
                // not an envelope: the HTTP status and reason stand
            }
        }
        // Session expiry follows the HTTP status, not the envelope: HTTP 401 with envelope code
        // 1002 gives code 1002 and status SESSION_EXPIRED.
        FailureResponse.Status status = response.code() == 401 ? FailureResponse.Status.SESSION_EXPIRED : null;
        FailureResponse failure = new FailureResponse(code, message, status, null, null, null, null);
        Result<T> result = new Result<T>(null, failure, Result.Status.FAILURE);
        result.setStatusCode(code);
        result.setMsg(message);
        onResponse(result);
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        // Any IOException counts as no internet and any other Throwable as unknown. The Result's
        // statusCode stays 0 and its msg null; the text sits only in the FailureResponse.
        FailureResponse.Status status = t instanceof IOException
                ? FailureResponse.Status.NO_INTERNET : FailureResponse.Status.UNKNOWN_ERROR;
        FailureResponse failure = new FailureResponse(0, t.getMessage(), status, null, null, null, null);
        onResponse(new Result<T>(null, failure, Result.Status.FAILURE));
    }
}
