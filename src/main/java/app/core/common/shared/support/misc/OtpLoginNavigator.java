/*
 * Extends BaseRepository with the calls of the sign-in flow. requestOtp sends a code request and
 * delivers its single answer through a fresh LiveData. The two fetch methods pass straight to
 * BaseRepository's refreshHomeData and refreshMenu. Every sign-in outcome becomes an analytics
 * event through logLoginEvent. The app component and its PrefManager are kept public so that view
 * models and callbacks such as OtpVerifyCallback can reach the preferences through this object.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.preference.PrefManager;

/**
 * The repository of the sign-in screens (phone and e-mail code, social sign-in, profile creation):
 * sends the code through the app's API, reloads the menu of a newly chosen country and reports
 * each step's outcome to analytics.
 */
public class OtpLoginNavigator extends BaseRepository {

    public final AppComponent appComponent;
    /** The repository as the profile view model reaches it; its local source is the preferences. */
    public final OtpLoginNavigator repository = this;
    public final PrefManager localSource;

    public OtpLoginNavigator(AppComponent components) {
        super(components);
        this.appComponent = components;
        this.localSource = components.prefManager;
    }

    /** Sends a code to the phone number or e-mail of the request (user-service/v5/login/send-otp). */
    public LiveData<Result<OtpResponseData>> requestOtp(OTPRequestModel request) {
        // Each request gets its own LiveData, so observers of an earlier request never see the
        // answer to a later one. The LiveData holds no value until the reply arrives.
        MutableLiveData<Result<OtpResponseData>> result = new MutableLiveData<>();
        // enqueue runs the call asynchronously and returns at once. NetworkCallback turns the HTTP
        // reply into a Result and hands it to the overload below.
        ApiHolder.getInstance().apiService.sendOTP(request).enqueue(new NetworkCallback<OtpResponseData>() {
            @Override
            public void onResponse(Result<OtpResponseData> response) {
                // setValue needs the main thread; Retrofit on Android delivers enqueue callbacks
                // there by default.
                result.setValue(response);
            }
        });
        return result;
    }

    public String getCountryCode() {
        return appComponent.prefManager.getCountryCode();
    }

    /** The stores and home of the new country are fetched again. */
    public void fetchValueProps() {
        refreshHomeData();
    }

    /** Loads the menu of the chosen country; a cart of the old country is dropped first. */
    public void fetchUserLocation(int menuId, boolean hasItems) {
        refreshMenu(menuId, hasItems);
    }

    public void onOTPSubmitSucess() {
        // The success events carry no label, while the failure variants attach the error message.
        logLoginEvent("OtpSubmitSuccess", null);
    }

    public void onOTPSubmitFailed(String message) {
        logLoginEvent("OtpSubmitFailure", message);
    }

    public void loginFbClick() {
        logLoginEvent("FacebookLoginSuccess", null);
    }

    public void loginGoogleClick() {
        logLoginEvent("GoogleLoginSuccess", null);
    }

    public void loginFailedFb(String message) {
        logLoginEvent("FacebookLoginFailure", message);
    }

    public void loginFailedGoogle(String message) {
        logLoginEvent("GoogleLoginFailure", message);
    }

    public void onSuccess() {
        logLoginEvent("CreateProfileSuccess", null);
    }

    public void onFailure(String message) {
        logLoginEvent("CreateProfileFailure", message);
    }

    public final void logLoginEvent(String event, String label) {
        // A null label gives an empty bundle; any other label, even an empty one, is sent under
        // "EventLabel".
        Bundle bundle = label == null ? new Bundle() : StringUtils.bundleOf("EventLabel", label);
        App.firebaseAnalytics.logEvent(event, bundle);
    }
}
