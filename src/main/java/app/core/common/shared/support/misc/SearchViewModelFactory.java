/*
 * ViewModelProvider factory that puts the shared SearchRepository into each SearchViewModel it
 * builds.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds the search screen's SearchViewModel on its repository.
 */
public class SearchViewModelFactory implements ViewModelProvider.Factory {

    public final SearchRepository repository;

    public SearchViewModelFactory(SearchRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom also accepts a request for a superclass of SearchViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(SearchViewModel.class)) {
            return (T) new SearchViewModel(repository);
        }
        // Any other requested class is refused with this exception.
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
