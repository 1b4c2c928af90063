/*
 * ViewModelProvider factory that hands its single repository to each CarhopViewModel it makes. Any
 * other requested class is refused with IllegalArgumentException.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the location screens' CarhopViewModel on the location repository it is given. */
public class DependencyFactory implements ViewModelProvider.Factory {

    public final LocationRepository repository;

    public DependencyFactory(LocationRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a supertype of CarhopViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(CarhopViewModel.class)) {
            return (T) new CarhopViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
