package app.core.common.shared.support.misc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Only DataViewModel gets the repository. Other classes, and construction failures, fall back to
 * super.create.
 */
public class HomeViewModelFactory extends ViewModelProvider.d {

    public final DataRepository repository;

    public HomeViewModelFactory(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (DataViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new DataViewModel(repository);
            } catch (Exception e) {
            }
        }
        return super.create(modelClass);
    }
}
