/*
 * Lets the ViewModelProvider create an AddNumberViewModel with a repository argument, which a
 * no-argument factory cannot supply.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the add-number screen's AddNumberViewModel on its repository.
 */
public class AddNumberViewModelFactory implements ViewModelProvider.Factory {

    public final AddNumberRepository repository;

    public AddNumberViewModelFactory(AddNumberRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts AddNumberViewModel or any of its supertypes, such as ViewModel;
        // any other requested class fails with IllegalArgumentException.
        if (modelClass.isAssignableFrom(AddNumberViewModel.class)) {
            return (T) new AddNumberViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
