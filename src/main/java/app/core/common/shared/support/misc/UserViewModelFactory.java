/*
 * Factory that builds UserViewModel on the repository passed at construction; each create call
 * makes a new view model sharing that repository.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the UserViewModel of the splash and welcome screens on their repository.
 */
public class UserViewModelFactory implements ViewModelProvider.Factory {

    public final UserRepository repository;

    public UserViewModelFactory(UserRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A request for UserViewModel or one of its supertypes succeeds; any other class throws
        // IllegalArgumentException with its name.
        if (modelClass.isAssignableFrom(UserViewModel.class)) {
            return (T) new UserViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
