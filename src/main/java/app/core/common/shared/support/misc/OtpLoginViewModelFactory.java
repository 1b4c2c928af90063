/*
 * Creates OtpLoginViewModel for a ViewModelProvider, giving it this factory's repository. A
 * request for any other class throws IllegalArgumentException, naming that class.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the OtpLoginViewModel of the login, OTP, e-mail and add-number screens on their
 * repository.
 */
public class OtpLoginViewModelFactory implements ViewModelProvider.Factory {

    public final OtpLoginNavigator repository;

    public OtpLoginViewModelFactory(OtpLoginNavigator repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts supertypes of OtpLoginViewModel such as ViewModel, which
        // keeps the unchecked cast to T valid.
        if (modelClass.isAssignableFrom(OtpLoginViewModel.class)) {
            return (T) new OtpLoginViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
