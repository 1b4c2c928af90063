/*
 * Factory for the home-side view models: HomeViewModel and the web-page view model are built on
 * the shared HomeRepository, while CarhopViewModel gets a new LocationRepository over that
 * repository's dataManager.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the home screens' HomeViewModel (shared through the activity) on its repository, and the
 * web-page screens' KFCareWebViewModel (StaticPageFragment) on the same repository.
 */
public class ViewModelFactory5 implements ViewModelProvider.Factory {

    public final HomeRepository repository;

    public ViewModelFactory5(HomeRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The first matching check wins, so a supertype request such as ViewModel returns a
        // HomeViewModel.
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            return (T) new HomeViewModel(repository);
        }
        if (modelClass.isAssignableFrom(CarhopViewModel.class)) {
            // Each call creates its own LocationRepository, which is not shared with
            // HomeViewModel.
            return (T) new CarhopViewModel(new LocationRepository(repository.dataManager));
        }
        if (modelClass.isAssignableFrom(KFCareWebViewModel.class)) {
            return (T) new KFCareWebViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
