/*
 * Drives phone, e-mail and social login, then verifies the one-time code and handles the signed-in
 * user. Each request hands back a LiveData that is attached as a source to a MediatorLiveData
 * result field. Its handler wraps a success in an Event and sets it on that field. A failure is
 * copied into the shared failure object and emitted through errorEvent. Before each request,
 * failure's code is preset to a number for that request kind, and a server failure then overwrites
 * it; user is replaced by the server's user after verification or social login.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.preference.PrefManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.regex.Pattern;

import app.code.main.shared.common.util.CountryUtils;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

public class OtpLoginViewModel extends InstructionsViewModel {
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    /**
     * requestPhoneLogin and sendOtp add a new source on each call without removing earlier ones;
     * only resendOtp removes a source.
     */
    public MediatorLiveData<Event<Result<OtpResponseData>>> phoneLoginResult = new MediatorLiveData();
    public MediatorLiveData<Event<Result<OtpResponseData>>> otpResult = new MediatorLiveData();
    public MediatorLiveData<Event<UserModel>> otpVerifyResult = new MediatorLiveData();
    public MediatorLiveData<Event<UserModel>> socialLoginResult = new MediatorLiveData();
    public MediatorLiveData<UserModel> userData = new MediatorLiveData();
    /**
     * Holds the country code, phone number and e-mail taken from the last valid phone request
     * until a verification or social login replaces it; submitOtp reads its guest flag.
     */
    public UserModel user = new UserModel();
    public boolean isVerifying;
    public OtpLoginNavigator navigator;
    /**
     * Shared by every handler and mutated in place. Each failing handler except onResendResult
     * emits this same instance, so a later failure changes what an earlier event holds.
     */
    public FailureResponse failure = new FailureResponse();
    public MutableLiveData<ValidationError> validationError = new MutableLiveData<>();
    public boolean isResending;
    public boolean otpSent;
    /**
     * The source most recently added by resendOtp, kept so the next resend can detach it.
     */
    public LiveData<Result<OtpResponseData>> activeOtpSource;
    /** Failures of the requests, as the shared failure object; the screens show them. */
    public final MutableLiveData<Event<FailureResponse>> errorEvent = new MutableLiveData<>();
    public String screenName;
    public String screenClass;

    public OtpLoginViewModel(OtpLoginNavigator navigator) {
        super(navigator);
        this.navigator = navigator;
    }

    /**
     * The number must match the stored phone pattern as a whole string, since matches() is used
     * rather than find(). An empty number gives EMPTY_DATA, and any non-matching number gives
     * INCORRECT_LENGTH whatever its actual length. The pattern is compiled before the empty check,
     * so an invalid stored pattern throws even for empty input.
     */
    public void requestPhoneLogin(OTPRequestModel request) {
        App.firebaseAnalytics.logEvent("PhoneLoginClick", new Bundle());
        String phoneMask = navigator.appComponent.prefManager.getPhoneRegex();
        String phnNo = request.getPhnNo();
        Pattern pattern = Pattern.compile(phoneMask);
        ValidationError error = null;
        if (PermissionUtils.isEmpty(phnNo)) {
            error = ValidationError.EMPTY_DATA;
        } else if (!pattern.matcher(phnNo).matches()) {
            error = ValidationError.INCORRECT_LENGTH;
        }
        // Only a valid number is copied into user and sent. Otherwise the error goes to
        // validationError and no request is made.
        if (error == null) {
            user.setcCode(request.getcCode());
            user.setPhnNo(request.getPhnNo());
            user.setEmail(request.getEmail());
            failure.setCode(100);
            phoneLoginResult.addSource(navigator.requestOtp(request), this::onPhoneLoginResult);
        } else validationError.setValue(error);
    }

    /** The login screen's request for a code: the phone number is checked first. */
    public void requestOtp(OTPRequestModel request) {
        requestPhoneLogin(request);
    }

    /** Sends the code as asked (the e-mail screen's request), without the phone number check. */
    public void sendOtp(OTPRequestModel request) {
        failure.setCode(100);
        phoneLoginResult.addSource(navigator.requestOtp(request), this::onPhoneLoginResult);
    }

    /**
     * Sets the country on the analytics logger on success. On failure, the server message is
     * logged as the event label and the failure is copied into the shared object.
     */
    public void onPhoneLoginResult(Result<OtpResponseData> result) {
        if (result.isSuccessful()) {
            App.firebaseAnalytics.logEvent("PhoneLoginSuccess", new Bundle());
            AnalyticsLogger.setCountry(navigator.appComponent.prefManager.getCountryCode());
            phoneLoginResult.setValue(new Event(result));
        } else {
            Bundle bundle = StringUtils.bundleOf("EventLabel", result.getFailureResponse().getMessage());
            App.firebaseAnalytics.logEvent("PhoneLoginFailure", bundle);
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            errorEvent.setValue(new Event(failure));
        }
    }

    /**
     * Unlike the other failure paths, this emits the response's own failure object, although the
     * shared one is updated too.
     */
    public void onResendResult(Result<OtpResponseData> result) {
        if (result.isSuccessful()) otpResult.setValue(new Event(result));
        else {
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            errorEvent.setValue(new Event(result.getFailureResponse()));
        }
    }

    public void resendOtp(OTPRequestModel user) {
        App.firebaseAnalytics.logEvent("ResendClicked", new Bundle());
        failure.setCode(101);
        // Only the latest resend request should feed otpResult
        if (activeOtpSource != null) otpResult.removeSource(activeOtpSource);
        activeOtpSource = navigator.requestOtp(user);
        otpResult.addSource(activeOtpSource, this::onResendResult);
    }

    /**
     * navigator.onOTPSubmitSucess is called, and the event is emitted for any successful result.
     * The user is stored only when profile step is 1. The stored user is saved as the current user
     * when its country equals the stored country code (ignoring case), or in the add-number flow.
     */
    public void onOtpVerified(boolean isAddNumberFlow, Result<UserModel> result) {
        if (result.isSuccessful()) {
            navigator.onOTPSubmitSucess();
            user = result.getData();
            if(user != null && (user.getProfileStep() == 1)){
                UserUtils.updateUser(user, true);
                if(navigator.appComponent.prefManager.getCountryCode().equalsIgnoreCase(user.getCountry()) || isAddNumberFlow)
                    navigator.appComponent.prefManager.setUser(user);
                if(isAddNumberFlow){
                    navigator.appComponent.prefManager.setProfileStatus("failure");
                    navigator.appComponent.prefManager.preferences.edit().remove("MULTI_PROFILE_DATA").apply();
                }

                navigator.appComponent.prefManager.updateMultiProfileData(PrefManager.getInstance().getMultiProfileData(), user);
            }
            otpVerifyResult.setValue(new Event<>(result.getData()));
        } else {
            navigator.onOTPSubmitFailed(result.getFailureResponse().getMessage());
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            errorEvent.setValue(new Event(failure));
        }
    }

    /**
     * On success, the user's id goes to Crashlytics and the analytics logger only when it is
     * non-empty. The success path assumes the result carries data.
     */
    public void onUserLoaded(Result<UserModel> result) {
        if (result.isSuccessful()) {
            userData.setValue(result.getData());
            AnalyticsLogger.setCountry(navigator.getCountryCode());
            String uid = result.getData().getId();
            if (!PermissionUtils.isEmpty(uid)) {
                FirebaseCrashlytics.getInstance().setCustomKey("User_id", uid);
                FirebaseCrashlytics.getInstance().setUserId(uid);
                AnalyticsLogger.setUserId(uid);
            }
        } else {
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            errorEvent.setValue(new Event(failure));
        }
    }

    /**
     * The guest flag comes from the current user. ADD_NUMBER is set only when isAddNumberFlow is
     * true and isAddFlow is false.
     */
    public void submitOtp(OTPVerificationRequestModel request, boolean isAddFlow, boolean isAddNumberFlow) {
        App.firebaseAnalytics.logEvent("OtpClick", new Bundle());
        request.setIsGuest(user.getIsGuest());
        if(isAddNumberFlow && !isAddFlow) {
            request.setVerifyOtpVia("ADD_NUMBER");
        }
        SavedAddress savedAddress = navigator.appComponent.prefManager.getSavedAddress();
        if (savedAddress != null) {
            // Delivery type 2 uses the saved address, otherwise the store
            request.setAddressId(savedAddress.getDeliveryType() == 2 ? savedAddress.getAddress().id : savedAddress.getStore().getId());
            request.setAddressType(savedAddress.getDeliveryType() == 2 ? savedAddress.getAddress().addressType : savedAddress.getStore().getAddressType());
        }
        ValidationError otpValidationError = null;
        // The code must be exactly four characters: "123" or "12345" sets INCORRECT_LENGTH and
        // nothing is sent.
        if (request.getOtp().length() != 4 ) otpValidationError = ValidationError.INCORRECT_LENGTH;
        if (otpValidationError != null) validationError.setValue(otpValidationError);
        else {
            failure.setCode(102);
            verifyOtp(request, isAddNumberFlow);
        }
    }

    /**
     * Value props are fetched first only when the flag is set. The location fetch always runs,
     * with the stored menu id and the same flag.
     */
    public final void loadUserLocation(boolean isValuePropsAvlb) {
        if(isValuePropsAvlb)
            navigator.fetchValueProps();
        navigator.fetchUserLocation(AppComponent.getInstance().prefManager.getMenuId(), isValuePropsAvlb);
    }

    /**
     * Each call builds a fresh mediator that the callback fills. The observer captures
     * isAddNumberFlow so onOtpVerified knows the flow when the answer arrives.
     */
    public final void verifyOtp(OTPVerificationRequestModel request, boolean isAddNumberFlow) {
        MediatorLiveData response = new MediatorLiveData<>();
        ApiHolder.getInstance().apiService.verifyOtp(request).enqueue(new OtpVerifyCallback(navigator, response));
        otpVerifyResult.addSource(response, si -> onOtpVerified(isAddNumberFlow, (Result) si));
    }

    public void saveCredentials( String email, String mobile, String loginType, String loginBrand, String domain, String lstyAcctiveField) {
        // Adds the stored country code to the given login details.
        AnalyticsLogger.setUserProperties( email, mobile, loginType, navigator.appComponent.prefManager.getCountryCode(), loginBrand, domain,lstyAcctiveField );
    }

    /**
     * Takes the address from the saved address the same way submitOtp does. This step is skipped
     * when the navigator has no app component or no address is saved.
     */
    public void socialLogin(SocialLoginRequest request) {
        failure.setCode(103);
        AppComponent appComponent = navigator.appComponent;
        if (appComponent != null) {
            SavedAddress savedAddress = appComponent.prefManager.getSavedAddress();
            if (savedAddress != null) {
                request.addressId = savedAddress.getDeliveryType() == 2 ? savedAddress.getAddress().id : savedAddress.getStore().getId();
                request.addressType = savedAddress.getDeliveryType() == 2 ? savedAddress.getAddress().addressType
                        : savedAddress.getStore().getAddressType();
            }
        }
        MediatorLiveData response = new MediatorLiveData<>();
        ApiHolder.getInstance().apiService.hitSocialLoginAPI(request).enqueue(new SocialLoginCallback(navigator, response));
        socialLoginResult.addSource(response, res -> onSocialLoginResult(request, (Result) res));
    }

    /**
     * A socialType of "FB", in any case, uses the Facebook callbacks, and any other value uses the
     * Google ones.
     */
    public void onSocialLoginResult(SocialLoginRequest request, Result<UserModel> result) {
        if (result.isSuccessful()) {

            if(request.socialType.equalsIgnoreCase("FB"))
                navigator.loginFbClick();
            else
                navigator.loginGoogleClick();

            user = result.getData();

            String emailId =  user.getEmail();
            // The user is saved only with a non-empty e-mail whose verified flag is 1. The event
            // is emitted either way.
            if (!PermissionUtils.isEmpty(emailId) && user.getEmailVerified() == 1) {
                UserUtils.updateUser(user, true);
                navigator.appComponent.prefManager.setUser(user);
            }

            socialLoginResult.setValue(new Event(result.getData()));
        } else {
            if(request.socialType.equalsIgnoreCase("FB"))
                navigator.loginFailedFb(result.getFailureResponse().getMessage());
            else
                navigator.loginFailedGoogle(result.getFailureResponse().getMessage());
            failure.setMessage(result.getFailureResponse().getMessage());
            failure.setCode(result.getFailureResponse().getCode());
            failure.setStatus(result.getFailureResponse().getStatus());
            errorEvent.setValue(new Event(failure));
        }
    }

    /**
     * Reads the pattern stored under NUM_START_REGEX and leaves the matching to
     * CountryUtils.matchesPattern.
     */
    public boolean isValidPhone(String phn) {
        return CountryUtils.matchesPattern(phn, navigator.appComponent.prefManager.preferences.getString("NUM_START_REGEX", ""));
    }

    /** The guest login's answer: the guest user, or the failure. */
    public void handleGuestLogin(Result result) {
        // Shares onUserLoaded, so a guest user fills userData and a failure goes through the
        // shared failure object.
        onUserLoaded(result);
    }

    public void attachScreen(Activity activity, String screenName) {
        trackScreenView(activity, screenName);
    }

    /**
     * The Activity variant tracks a screen view. The String variant stores the name and tracks a
     * custom screen view.
     */
    public void init(Activity activity, String screenName) {
        attachScreen(activity, screenName);
    }

    public void init(String screenName) {
        setScreenName(screenName);
    }

    /**
     * The name is stored before tracking, so getScreenName returns it from then on.
     */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
        trackCustomScreenView(screenName);
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * Only stores the class; nothing else in this class reads it.
     */
    public void setScreenClass(String screenClass) {
        this.screenClass = screenClass;
    }

    /** Logs a country change event of this screen. */
    public void trackEvent(String action, String label) {
        // Forwards the action and label as the two arguments of trackCountryChange.
        trackCountryChange(action, label);
    }

    public void trackCountryChange(String screen, String country, String action, String label, boolean fromLocation) {
        // Forwards all arguments unchanged, including whether the change came from location.
        trackCountryChangeWithLocation(screen, country, action, label, fromLocation);
    }

    /** Switches the user's country; the observer gets the user back, or null when it failed. */
    public MutableLiveData<UserModel> changeCountry(String country) {
        // Returns the LiveData produced by switchCountry directly.
        return switchCountry(country);
    }
}
