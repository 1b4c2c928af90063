/*
 * Builds CartViewModel2 with the held CartRepository2 when the requested class is CartViewModel2
 * or a subclass of it. Any other class goes to NewInstanceFactory, which uses the class's
 * no-argument constructor.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory6 extends ViewModelProvider.NewInstanceFactory {

    public CartRepository2 repository;

    public ViewModelFactory6(CartRepository2 repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (CartViewModel2.class.isAssignableFrom(modelClass)) {
            try {
                T _t = (T) new CartViewModel2(repository);
                return _t;
            } catch (Exception ignore) {}
        }
        return super.create(modelClass);
    }
}
