/*
 * Handles the reply to moving the account to another country. A successful reply with data is
 * saved to preferences before it is posted, so observers reading preferences see the new user.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.UserModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The account moved to another country: the returned profile is kept and handed to the screen;
 * a failure hands over null.
 */
public class SwitchCountryCallback implements Callback<BaseResponse<UserModel>> {
    public final BaseRepository repository;
    public final MutableLiveData<UserModel> result;

    public SwitchCountryCallback(BaseRepository repository, MutableLiveData<UserModel> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void onResponse(Call<BaseResponse<UserModel>> call, Response<BaseResponse<UserModel>> response) {
        BaseResponse<UserModel> body = response.body();
        if (response.isSuccessful() && body != null && body.getData() != null) {
            repository.components.prefManager.setUser(body.getData());
            // Without a country in the reply, the stored country stays as it was.
            if (body.getData().getCountry() != null) {
                repository.components.prefManager.setCountry(body.getData().getCountry());
            }
            result.setValue(body.getData());
        } else {
            // Error statuses and empty bodies post null like a network failure, and leave the
            // stored user untouched.
            result.setValue(null);
        }
    }

    @Override
    public void onFailure(Call<BaseResponse<UserModel>> call, Throwable t) {
        result.setValue(null);
    }
}
