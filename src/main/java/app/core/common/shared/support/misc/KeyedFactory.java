/*
 * An abstract view-model factory whose subclasses implement only the keyed create(key, class). The
 * unkeyed create(class) always throws, so a caller must use the keyed form and pass the store key
 * to get a model.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * A view-model factory that is told the key the model is kept under in its store (the lifecycle
 * library's former ViewModelProvider.KeyedFactory, which the location screen's store look-ups test
 * for). It creates models only by key.
 */
public abstract class KeyedFactory extends ViewModelProvider.OnRequeryFactory implements ViewModelProvider.Factory {

    @NonNull
    public abstract <T extends ViewModel> T create(@NonNull String key, @NonNull Class<T> modelClass);

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // This throws on every call; a subclass has no unkeyed path unless it overrides this
        // method as well.
        throw new UnsupportedOperationException("create(String, Class<?>) must be called on implementations of KeyedFactory");
    }
}
