/*
 * Keeps one process-wide Injector, created lazily under a class lock. Its factory builds each
 * CartViewModel over a fresh CartRepository wired to the app component singleton. Screens hand the
 * factory to a ViewModelProvider, which calls create only when its store lacks the model, so
 * screens sharing one store share one view model.
 */
package app.core.common.shared.support.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.CartRepository;
import app.core.common.shared.support.misc.CartViewModel;

/**
 * Hands out the factory of the cart's view model (CartViewModel over a CartRepository of the
 * app component), shared by the cart and checkout screens through the activity's store.
 */
public class Injector {
    private static Injector instance;

    /**
     * synchronized stops two threads from each creating an instance on the first call.
     */
    public static synchronized Injector getInstance() {
        if (instance == null) {
            instance = new Injector();
        }
        return instance;
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return new ViewModelProvider.Factory() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                if (modelClass.isAssignableFrom(CartViewModel.class)) {
                    return (T) new CartViewModel(new CartRepository(AppComponent.getInstance()));
                }
                throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
            }
        };
    }
}
