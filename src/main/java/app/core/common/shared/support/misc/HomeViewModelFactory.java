/*
 * ViewModel factory that hands the stored HomeRepository to KFCareWebViewModel; every other
 * requested class goes to NewInstanceFactory.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Only KFCareWebViewModel gets the repository. Other classes, and construction failures, fall back to
 * super.create.
 */
public class HomeViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public final HomeRepository repository;

    public HomeViewModelFactory(HomeRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // A request for any subtype also matches here, yet a plain KFCareWebViewModel is built and
        // cast to T.
        if (KFCareWebViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new KFCareWebViewModel(repository);
            } catch (Exception e) {
            }
        }
        return super.create(modelClass);
    }
}
