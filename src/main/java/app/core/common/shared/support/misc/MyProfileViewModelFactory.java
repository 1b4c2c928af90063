/*
 * Lets ViewModelProvider build MyProfileViewModel with its repository argument, which the default
 * factory cannot pass.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the profile hub's view model on its repository. */
public class MyProfileViewModelFactory implements ViewModelProvider.Factory {

    public final MyProfileRepository repository;

    public MyProfileViewModelFactory(MyProfileRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts MyProfileViewModel or any supertype asked for, such as
        // ViewModel itself; any other class throws.
        if (modelClass.isAssignableFrom(MyProfileViewModel.class)) {
            return (T) new MyProfileViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
