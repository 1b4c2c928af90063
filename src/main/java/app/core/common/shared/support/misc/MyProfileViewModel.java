/*
 * Exposes the LiveData the profile screen observes and forwards each action to the repository,
 * which fills that LiveData. Saving the profile chains two calls: the edit result lands in a
 * private LiveData, and its observer updates profile and, if the e-mail changed and is still
 * unverified, asks for the verification code.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.otp.OtpResponseData;

/**
 * The state of the profile hub: the signed-in user's profile, the code sent to verify a new
 * e-mail (observed by OtpEventObserver), log-out and failures.
 */
public class MyProfileViewModel extends ViewModel {

    public final MyProfileRepository repository;
    public final MutableLiveData<UserModel> profile = new MutableLiveData<>();
    public final MutableLiveData<Event<OtpResponseData>> otpEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> loggedOut = new MutableLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> failureEvents = new MutableLiveData<>();
    /** Set when a number added from the profile was already linked to another account. */
    public final MutableLiveData<Boolean> alertEnabled = new MutableLiveData<>(false);

    public MyProfileViewModel(MyProfileRepository repository) {
        this.repository = repository;
    }

    public void loadProfile() {
        repository.loadProfile(profile, failureEvents);
    }

    /**
     * Saves the name; an e-mail other than the kept one is saved too, and a code is sent to verify
     * it.
     */
    public void saveProfile(String name, String email) {
        // The e-mail is compared with the profile loaded last; if none has been loaded yet,
        // emailChanged is false and no code is sent.
        UserModel user = profile.getValue();
        EditProfileRequest request = new EditProfileRequest();
        request.name = name;
        request.email = email;
        boolean emailChanged = user != null && email != null && !email.isEmpty() && !email.equalsIgnoreCase(user.getEmail());
        // A fresh LiveData for each save, so the observer below sees only this save's result.
        MutableLiveData<UserModel> saved = new MutableLiveData<>();
        saved.observeForever(updated -> {
            profile.setValue(updated);
            // The request is built from the returned user, so its phone and country go into the
            // code request.
            if (emailChanged && updated.getEmailVerified() == 0) {
                repository.sendEmailOtp(updated, email, otpEvent, failureEvents);
            }
        });
        // A failed edit goes straight to failureEvents, so the observer never runs and no code is
        // sent.
        repository.editProfile(request, saved, failureEvents);
    }

    public void logout() {
        repository.logout(loggedOut, failureEvents);
    }
}
