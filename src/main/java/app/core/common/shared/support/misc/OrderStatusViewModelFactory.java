/*
 * Creates OrderStatusViewModel for a ViewModelProvider, handing it the factory's repository so the
 * view model and its base share it. A request for any other class throws IllegalArgumentException.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the order-status screen's view model on the repository it is given.
 */
public class OrderStatusViewModelFactory implements ViewModelProvider.Factory {

    public final OrderStatusRepository repository;

    public OrderStatusViewModelFactory(OrderStatusRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom accepts OrderStatusViewModel or any supertype of it, such as ViewModel
        // itself, which is what makes the unchecked cast to T hold.
        if (modelClass.isAssignableFrom(OrderStatusViewModel.class)) {
            return (T) new OrderStatusViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
