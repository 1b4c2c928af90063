/*
 * Factory that builds CartViewModel2 on the single CartRepository2 it was given, so every cart
 * view model it creates works on the same repository.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the cart's CartViewModel2 (shared by the menu, product and cart screens) on its
 * repository.
 */
public class ViewModelFactory2 implements ViewModelProvider.Factory {

    public final CartRepository2 repository;

    public ViewModelFactory2(CartRepository2 repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts CartViewModel2 or a supertype; anything else throws IllegalArgumentException
        // with the class name.
        if (modelClass.isAssignableFrom(CartViewModel2.class)) {
            return (T) new CartViewModel2(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
