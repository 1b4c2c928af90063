/*
 * Issues the profile calls through the shared API service and reports results through LiveData the
 * caller passes in: successes go to the data LiveData, refusals to the failure events. Successful
 * profile, edit and log-out answers update prefManager before the LiveData is set, so observers
 * find preferences already current. The callbacks use setValue, which LiveData allows only on the
 * main thread.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;

import java.util.List;

/**
 * The profile hub's server calls: the profile (one per country; the first is the signed-in one),
 * its edit, the code that verifies a new e-mail, and log-out, which also drops the session kept
 * on the device.
 */
public class MyProfileRepository {

    public final AppComponent appComponent;

    public MyProfileRepository(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public void loadProfile(MutableLiveData<UserModel> profile, MutableLiveData<Event<FailureResponse>> failure) {
        ApiHolder.getInstance().apiService.getProfileData().enqueue(new NetworkCallback<List<UserModel>>() {
            @Override
            public void onResponse(Result<List<UserModel>> result) {
                // Needs a non-empty list: the whole list is saved, and its first entry becomes the
                // current user and the value shown.
                if (result.isSuccessful() && result.getData() != null && !result.getData().isEmpty()) {
                    appComponent.prefManager.saveUserProfile(result.getData());
                    appComponent.prefManager.setUser(result.getData().get(0));
                    profile.setValue(result.getData().get(0));
                } else if (!result.isSuccessful()) {
                    failure.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    public void editProfile(EditProfileRequest request, MutableLiveData<UserModel> profile,
                            MutableLiveData<Event<FailureResponse>> failure) {
        ApiHolder.getInstance().apiService.hitEditProfileAPI(request).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                // A success with no body goes to the else branch and is reported as a failure,
                // carrying whatever failure response the result holds.
                if (result.isSuccessful() && result.getData() != null) {
                    appComponent.prefManager.setUser(result.getData());
                    profile.setValue(result.getData());
                } else {
                    failure.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    /** Sends the code that verifies the e-mail of the signed-in user. */
    public void sendEmailOtp(UserModel user, String email, MutableLiveData<Event<OtpResponseData>> otpEvent,
                             MutableLiveData<Event<FailureResponse>> failure) {
        // Phone, country code and country come from the given user; the fixed EMAIL and PROFILE
        // arguments and the empty last argument are passed as they stand.
        OTPRequestModel request = new OTPRequestModel(user.getPhnNo(), user.getcCode(), user.getCountry(), "EMAIL", "PROFILE", "");
        // The address to verify is set after construction, apart from the constructor arguments.
        request.setEmail(email);
        ApiHolder.getInstance().apiService.sendOTP(request).enqueue(new NetworkCallback<OtpResponseData>() {
            @Override
            public void onResponse(Result<OtpResponseData> result) {
                if (result.isSuccessful()) {
                    // A success sets the event even when its data is null.
                    otpEvent.setValue(new Event<>(result.getData()));
                } else {
                    failure.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }

    public void logout(MutableLiveData<Event<Boolean>> loggedOut, MutableLiveData<Event<FailureResponse>> failure) {
        ApiHolder.getInstance().apiService.logUserOut().enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> result) {
                if (result.isSuccessful()) {
                    // Both the saved user data and the current user are cleared before observers
                    // learn of the log-out; a failed call leaves the session on the device.
                    appComponent.prefManager.clearUserData();
                    appComponent.prefManager.setUser(null);
                    loggedOut.setValue(new Event<>(Boolean.TRUE));
                } else {
                    failure.setValue(new Event<>(result.getFailureResponse()));
                }
            }
        });
    }
}
