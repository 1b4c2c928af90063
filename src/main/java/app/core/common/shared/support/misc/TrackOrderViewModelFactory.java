/*
 * ViewModelProvider factory that gives every TrackOrderViewModel it creates the one repository
 * passed at construction.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.common.shared.support.util.OrderRepository;

/**
 * Builds the tracking screens' view model on the order repository it is given.
 */
public class TrackOrderViewModelFactory implements ViewModelProvider.Factory {

    public final OrderRepository repository;

    public TrackOrderViewModelFactory(OrderRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also matches when a supertype such as ViewModel itself is requested;
        // any other class fails at once with IllegalArgumentException naming it.
        if (modelClass.isAssignableFrom(TrackOrderViewModel.class)) {
            return (T) new TrackOrderViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
