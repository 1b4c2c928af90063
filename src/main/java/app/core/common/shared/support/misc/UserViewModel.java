/*
 * ViewModel shared by the splash and welcome screens. It reads session, guest, language and
 * country state through UserRepository and its components. Guest login results go out through
 * userLiveData on success or errorLiveData on failure. masterRepository is the same object as
 * repository. Screen views are logged under the name passed in, and that name also stands in for
 * the class when no screen class was set.
 */
package app.core.common.shared.support.misc;

import android.os.Bundle;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;

/**
 * State of the splash and welcome screens: the session, the language, the guest login and the
 * deep-link lookup.
 */
public class UserViewModel extends ViewModel {

    public final UserRepository repository;
    /** Menu and home loading; the same repository. */
    public final UserRepository masterRepository;
    /** The in-app link to open once a deep link has been looked up; "" when the lookup failed. */
    public final MediatorLiveData<String> stringResultLiveData = new MediatorLiveData<>();
    /** The user of a finished guest login. */
    public final MediatorLiveData<UserModel> userLiveData = new MediatorLiveData<>();
    public final MutableLiveData<Event<String>> errorLiveData = new MutableLiveData<>();
    public String screenName;
    public String screenClass;

    public UserViewModel(UserRepository repository) {
        this.repository = repository;
        this.masterRepository = repository;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setScreenClass(String screenClass) {
        this.screenClass = screenClass;
    }

    public void trackScreen(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        // With no screen class set, screen_class repeats the name: trackScreen("Splash") logs
        // Splash for both.
        bundle.putString("screen_class", screenClass != null ? screenClass : name);
        App.firebaseAnalytics.logEvent("screen_view", bundle);
    }

    public boolean isLoggedIn() {
        return repository.hasSession();
    }

    public boolean isGuest() {
        // Only a stored guest status of exactly 1 counts as guest; any other value means not a
        // guest.
        return repository.components.prefManager.getGuestStatus() == 1;
    }

    /**
     * A user who already has a session (a guest who skipped login before) can order at once, so
     * the welcome screen goes on to home by itself.
     */
    public boolean isOrderAllowed() {
        // Same answer as isLoggedIn: any stored session allows ordering.
        return isLoggedIn();
    }

    public String getLanguage() {
        return repository.components.prefManager.getLanguage();
    }

    public void setLanguage(String language) {
        repository.components.prefManager.setAppLanguage(language);
    }

    public void applyLanguage() {
        // The work runs in the background inside the repository, so this returns before the cart
        // lines are renamed.
        repository.applyLanguage();
    }

    public String getSelectedCountry() {
        return repository.getCountry();
    }

    /** Fetches the configuration (user-service config) and applies it. */
    public void loadConfiguration() {
        repository.resetConfig();
    }

    public void onGuestLoginResult(Result result) {
        if (result.isSuccessful()) {
            // A successful result's data is cast to UserModel; on failure the failure message is
            // wrapped in an Event for errorLiveData.
            userLiveData.setValue((UserModel) result.getData());
        } else {
            errorLiveData.setValue(new Event<>(result.getFailureResponse().getMessage()));
        }
    }
}
