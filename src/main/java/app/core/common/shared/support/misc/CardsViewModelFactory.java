/*
 * Supplies view models to a ViewModelProvider. A request matching CardsViewModel gets one built
 * with the stored repository; other classes go to NewInstanceFactory.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class CardsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public CardsRepository cardsRepository;

    public CardsViewModelFactory(CardsRepository repository) {
        this.cardsRepository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (CardsViewModel.class.isAssignableFrom(modelClass)) {
            try {
                return (T) new CardsViewModel(cardsRepository);
            } catch (Exception e) {
                // falls back to the default factory below
            }
        }
        // This is also reached when the CardsViewModel constructor throws. NewInstanceFactory then
        // needs a public no-argument constructor.
        return super.create(modelClass);
    }

}
