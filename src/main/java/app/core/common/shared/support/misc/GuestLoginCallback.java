/*
 * Handles the guest login answer at two levels. At the HTTP level it stores the session tokens
 * from the headers, then passes the response to NetworkCallback. At the Result level it stores the
 * guest user and the logged-in flag, then publishes the result.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Answer of the guest login: keeps the session tokens and the guest user, then hands the result to
 * the screen.
 */
public class GuestLoginCallback extends NetworkCallback<UserModel> {

    public final BaseRepository repository;
    public final MutableLiveData<Result> result;

    public GuestLoginCallback(BaseRepository repository, MutableLiveData<Result> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
        if (response.isSuccessful()) {
            // Tokens are read from response headers, not the body. A missing header yields null,
            // and that null is what gets passed to PrefManager. Both are written before the
            // superclass handles the response.
            repository.components.prefManager.setAccessToken(response.headers().get("accessToken"));
            repository.components.prefManager.setRefreshToken(response.headers().get("refreshToken"));
        }
        super.onResponse(call, response);
    }

    @Override
    public void onResponse(Result<UserModel> response) {
        // The user and flag are saved only when the call succeeded with data, but the result is
        // always posted, failures included. setValue, unlike postValue, must run on the main
        // thread.
        if (response.isSuccessful() && response.getData() != null) {
            repository.components.prefManager.setUser(response.getData());
            repository.components.prefManager.preferences.edit().putBoolean("IS_LOGGED_IN", true).apply();
        }
        result.setValue(response);
    }
}
