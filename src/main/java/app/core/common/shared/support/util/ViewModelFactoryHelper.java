/*
 * Lets a ViewModelProvider build TrackOrderViewModel with the OrderRepository passed in; every
 * model this factory creates shares that one repository.
 */
package app.core.common.shared.support.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.common.shared.support.misc.TrackOrderViewModel;

/** Builds the track-order view model on the given repository. */
public class ViewModelFactoryHelper implements ViewModelProvider.Factory {

    public final OrderRepository repository;

    public ViewModelFactoryHelper(OrderRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Unrelated classes throw, so a provider using this factory can only yield the track-order
        // view model.
        if (modelClass.isAssignableFrom(TrackOrderViewModel.class)) {
            return (T) new TrackOrderViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
