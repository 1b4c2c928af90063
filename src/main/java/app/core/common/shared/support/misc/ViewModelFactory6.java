package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class ViewModelFactory6 extends ViewModelProvider.NewInstanceFactory {

    public MenuRepository repository;

    public ViewModelFactory6(MenuRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if (MenuViewModel.class.isAssignableFrom(modelClass)) {
            try {
                T _t = (T) new MenuViewModel(repository);
                return _t;
            } catch (Exception ignore) {}
        }
        return super.create(modelClass);
    }
}
