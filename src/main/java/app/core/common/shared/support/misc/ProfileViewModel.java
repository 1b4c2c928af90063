/*
 * Validates and submits profile details and turns the answers into LiveData events for the UI.
 * validateInputs checks the email, the phone number against the locally stored country regex, and
 * the name, and publishes the verdict in validInput. createProfile sends the request and feeds the
 * answer into resultEvent through handleProfileResult. Successful answers also update the stored
 * user through UserUtils and the repository's local source. Failures copy their message into one
 * shared FailureResponse before emitting it.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.ProfileRequest;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.preference.PrefManager;

import java.util.regex.Pattern;

public class ProfileViewModel extends OtpLoginViewModel {

    /**
     * Merges the per-request sources added by createProfile; as a MediatorLiveData, it runs their
     * handlers only while it has an active observer.
     */
    public MediatorLiveData<Event<Result>> resultEvent = new MediatorLiveData<>();
    /**
     * One instance is reused for every failure, so each emitted event carries the same object
     * holding the latest message.
     */
    public FailureResponse failureResponse = new FailureResponse();
    public MutableLiveData<FailureResponse> failureLiveData = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> validationErrors = new MutableLiveData<>();
    public MutableLiveData<Event<String>> messageEvent = new MutableLiveData<>();
    public MutableLiveData<Event<String>> errorEvent = new MutableLiveData<>();
    public MutableLiveData<Boolean> validInput = new MutableLiveData<> ();
    public MutableLiveData<Event<Boolean>> booleanEvent = new MutableLiveData<>();
    public OtpLoginNavigator view;

    public ProfileViewModel(OtpLoginNavigator navigator) {
        super(navigator);
        new MutableLiveData<>();
        view = navigator;
    }

    public void handleUserResult(Result result) {
        if (result.isSuccessful()) {
            view.onSuccess();
            // The user is stored only when the phone or email flag equals 1; the result event is
            // sent either way.
            if (((UserModel)result.getData()).getPhnVerified() == 1 || ((UserModel)result.getData()).getEmailVerified() == 1) {
                UserUtils.updateUser(((UserModel)result.getData()), true);
                view.repository.localSource.setUser(((UserModel)result.getData()));
            }
            resultEvent.setValue(new Event<>(result));
        } else {
            // The navigator is told first, and then the same message goes out through
            // failureEvents.
            view.onFailure(result.getFailureResponse().getMessage());
            failureResponse.setMessage(result.getFailureResponse().getMessage());
            failureEvents.setValue(new Event<>(failureResponse));
        }
    }

    public void handleProfileResult(Result result) {
        if (result.isSuccessful()) {
            UserUtils.updateUser(((UserModel)result.getData()), true);
            view.repository.localSource.setUser(((UserModel)result.getData()));
            resultEvent.setValue(new Event<>(result));
        } else {
            failureResponse.setMessage(result.getFailureResponse().getMessage());
            failureEvents.setValue(new Event<>(failureResponse));
        }
    }

    public void validateInputs(String mobile, String email, String name) {
        Bundle bundle = new Bundle();
        App.firebaseAnalytics.logEvent("CreateProfileClicked", bundle);
        ProfileRequest request = new ProfileRequest(name, email, mobile, PrefManager.getInstance().getPhoneCode());
        String regex = view.repository.localSource.getPhoneRegex();
        final Pattern emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
        boolean isValid = false;
        // With an empty or malformed email, isValid stays false and the phone and name are never
        // checked.
        if (!StringUtils2.isEmpty(request.getEmail()) && emailPattern.matcher(request.getEmail()).matches()) {
            // the phone pattern is only compiled once the e-mail is valid
            final Pattern countryPattern = Pattern.compile(regex);
            // Because this uses matches(), the whole phone number must fit the country regex, not
            // just a part of it.
            isValid = (!StringUtils2.isEmpty(request.getPhnNo()) && countryPattern.matcher(request.getPhnNo()).matches())
                    && (!StringUtils2.isEmpty(request.getName()));
        }
        validInput.setValue(isValid);
    }

    /** Creates the profile (user-service/v5/profile/create); the answer goes to handleProfileResult. */
    public void createProfile(String name, String email, String mobile) {
        ProfileRequest request = new ProfileRequest(name, email, mobile, PrefManager.getInstance().getPhoneCode());
        // Each call makes a fresh source, so repeated calls each register their own source with
        // resultEvent without clashing.
        MutableLiveData<Result<UserModel>> source = new MutableLiveData<>();
        view.components.apiHolder.apiService.hitCreateProfileAPI(request).enqueue(new NetworkCallback<UserModel>() {
            @Override
            public void onResponse(Result<UserModel> result) {
                source.setValue(result);
            }
        });
        resultEvent.addSource(source, this::handleProfileResult);
    }

}
