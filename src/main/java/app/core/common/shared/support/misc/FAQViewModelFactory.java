/*
 * Creates the FAQ view model on the shared repository and leaves every other class to
 * NewInstanceFactory.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class FAQViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public FAQRepository repository;

    public FAQViewModelFactory(FAQRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also accepts Object or ViewModel as the requested class and returns an
        // FAQViewModel for them.
        if (FAQViewModel.class.isAssignableFrom(modelClass)) {
            return (T) new FAQViewModel(repository);
        }
        return super.create(modelClass);
    }
}
