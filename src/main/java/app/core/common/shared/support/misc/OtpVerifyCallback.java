/*
 * Used as the Retrofit callback of the OTP check. The raw-response override reads the session
 * tokens from the HTTP headers before NetworkCallback converts the reply. The Result overload then
 * puts the result into the view model's LiveData. The tokens are saved before super runs, so by
 * the time observers see the signed-in user they are already in the preferences.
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
 * Answer of the OTP check: keeps the session tokens the server sends with the signed-in user, then hands the result to the view model.
 */
public class OtpVerifyCallback extends NetworkCallback<UserModel> {

    public final OtpLoginNavigator repository;
    public final MutableLiveData<Result<UserModel>> result;

    public OtpVerifyCallback(OtpLoginNavigator repository, MutableLiveData<Result<UserModel>> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
        // Tokens are only taken from successful replies that carry an accessToken header;
        // otherwise the stored tokens stay as they were.
        if (response.isSuccessful()) {
            String accessToken = response.headers().get("accessToken");
            if (accessToken != null) {
                repository.appComponent.prefManager.setAccessToken(accessToken);
                repository.appComponent.prefManager.setRefreshToken(response.headers().get("refreshToken"));
            }
        }
        // This comes after the token writes so that the reply reaches the view model only once the
        // session is saved.
        super.onResponse(call, response);
    }

    @Override
    public void onResponse(Result<UserModel> response) {
        result.setValue(response);
    }
}
