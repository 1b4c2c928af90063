/*
 * Each call enqueues a request on the API service. Its callback writes the Result into a
 * MutableLiveData the caller passed in, so the caller observes the outcome instead of getting a
 * return value. addNumber and sendOtp pass every Result through unchanged and leave success and
 * failure to the caller. Only switchCountry interprets the response and stores the user in
 * preferences. reset and reload just forward to inherited BaseRepository methods.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.AddNumberRequest;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SwitchCountryModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;

/**
 * The add-number screen's server calls, over the app component (named component by its callers):
 * the code sent to a number added to the profile (user-service/v5/profile/add-number), the code
 * sent to a number that is already linked to another account (user-service/v5/login/send-otp),
 * and the switch to another country (user-service/v4/user/switch-country).
 */
public class AddNumberRepository extends BaseRepository {

    public final AppComponent component;

    public AddNumberRepository(AppComponent component) {
        super(component);
        this.component = component;
    }

    public void addNumber(AddNumberRequest request, MutableLiveData<Result<OtpResponseData>> result) {
        component.apiHolder.apiService.addNumber(request).enqueue(new NetworkCallback<OtpResponseData>() {
            @Override
            public void onResponse(Result<OtpResponseData> response) {
                // LiveData.setValue works only on the main thread, so this relies on
                // NetworkCallback delivering its response there.
                result.setValue(response);
            }
        });
    }

    public void sendOtp(AddNumberRequest request, MutableLiveData<Result<OtpResponseData>> result) {
        component.apiHolder.apiService.sendOtpWithCountry(request).enqueue(new NetworkCallback<OtpResponseData>() {
            @Override
            public void onResponse(Result<OtpResponseData> response) {
                result.setValue(response);
            }
        });
    }

    /** Switches the user to the country; the live data gets the updated user, or null on failure. */
    public void switchCountry(String country, MutableLiveData<UserModel> user) {
        component.apiHolder.apiService.switchCountry(new SwitchCountryModel(country)).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> response) {
                // Needs both a success flag and non-null data. The user is saved to preferences
                // before observers hear of it, so they read the new user.
                if (response.isSuccessful() && response.getData() != null) {
                    component.prefManager.setUser(response.getData());
                    user.setValue(response.getData());
                } else {
                    // Null stands for every kind of failure, so observers cannot tell the causes
                    // apart.
                    user.setValue(null);
                }
            }
        });
    }

    /** The old country's menu, cart state and home rows go, and its configuration is fetched anew. */
    public void reset() {
        resetForCountry();
    }

    /** The stores and sub-records of the old country are cleared and the cart summary reloaded. */
    public void reload() {
        clearAndReload();
    }
}
