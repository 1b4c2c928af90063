/*
 * A factory that can only make DeleteAccountViewModel, handing it the delete-account repository;
 * every other request fails.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** Builds the account deletion view model on its repository. */
public class FeedbackViewModelFactory implements ViewModelProvider.Factory {

    public final DeleteAccountRepository repository;

    public FeedbackViewModelFactory(DeleteAccountRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts DeleteAccountViewModel or any of its supertypes, such as ViewModel itself.
        if (modelClass.isAssignableFrom(DeleteAccountViewModel.class)) {
            return (T) new DeleteAccountViewModel(repository);
        }
        // An unknown class throws here instead of falling back to a default factory.
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
