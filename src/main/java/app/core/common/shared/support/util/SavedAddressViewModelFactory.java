/*
 * Lets a ViewModelProvider build SavedAddressViewModel with the repository given here, which the
 * provider's default no-argument path could not supply.
 */
package app.core.common.shared.support.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.common.shared.support.misc.AppRepositoryFactory;
import app.core.common.shared.support.misc.SavedAddressViewModel;

/** Makes the saved-address screen's view model over its repository. */
public class SavedAddressViewModelFactory implements ViewModelProvider.Factory {

    public final AppRepositoryFactory repository;

    public SavedAddressViewModelFactory(AppRepositoryFactory repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel.class, and
        // still returns a SavedAddressViewModel; any unrelated class throws.
        if (modelClass.isAssignableFrom(SavedAddressViewModel.class)) {
            return (T) new SavedAddressViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
