/*
 * Supplies a ViewModelProvider with SavedCardsViewModel instances built on the repository held
 * here, since the provider's default path cannot pass constructor arguments.
 */
package app.core.common.shared.util.support;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.common.shared.support.misc.SavedCardsRepository;
import app.core.common.shared.support.misc.SavedCardsViewModel;

/**
 * Builds the saved-cards screen's SavedCardsViewModel on its repository.
 */
public class SavedCardsViewModelFactory implements ViewModelProvider.Factory {

    public final SavedCardsRepository repository;

    public SavedCardsViewModelFactory(SavedCardsRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A request for SavedCardsViewModel or one of its supertypes gets a new model; anything
        // else throws an IllegalArgumentException naming the class.
        if (modelClass.isAssignableFrom(SavedCardsViewModel.class)) {
            return (T) new SavedCardsViewModel(repository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
