/*
 * ViewModel factory that builds a ProfileViewModel with the stored OtpLoginNavigator when the
 * requested class is ProfileViewModel or a subclass of it. For any other class, or if that
 * constructor throws, it falls back to NewInstanceFactory's no-argument creation.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class RepositoryViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    public OtpLoginNavigator repository;

    public RepositoryViewModelFactory(OtpLoginNavigator repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (ProfileViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new ProfileViewModel(repository);
            } catch (Exception e) {
                // fall back to the default factory below
            }
        }
        return super.create(modelClass);
    }
}
