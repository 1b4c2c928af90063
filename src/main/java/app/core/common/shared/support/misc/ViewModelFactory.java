/*
 * Factory that builds six view models. For most of them, each call creates a fresh repository or
 * data source over appComponent. CameraPermissionViewModel takes no argument, and RatingViewModel
 * and FeedbackViewModel take the component itself.
 */
package app.core.common.shared.support.misc;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The app's view-model factory, handed out by AppInitializer: builds the view model a screen asks
 * for on a repository of the app component (the account deletion screens' DeleteAccountViewModel,
 * the QR scanner's CameraPermissionViewModel).
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    public final AppComponent appComponent;

    public ViewModelFactory(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Checks run in order and the first match wins, so a request for ViewModel itself yields a
        // CarhopViewModel, because isAssignableFrom accepts supertypes.
        if (modelClass.isAssignableFrom(CarhopViewModel.class)) {
            // A new LocationRepository is made for each created view model, so two view models
            // never share one.
            return (T) new CarhopViewModel(new LocationRepository(appComponent));
        }
        if (modelClass.isAssignableFrom(DeleteAccountViewModel.class)) {
            return (T) new DeleteAccountViewModel(new DeleteAccountRepository(appComponent));
        }
        if (modelClass.isAssignableFrom(CameraPermissionViewModel.class)) {
            return (T) new CameraPermissionViewModel();
        }
        if (modelClass.isAssignableFrom(RatingViewModel.class)) {
            return (T) new RatingViewModel(appComponent);
        }
        if (modelClass.isAssignableFrom(FeedbackViewModel.class)) {
            return (T) new FeedbackViewModel(appComponent);
        }
        if (modelClass.isAssignableFrom(OrderListViewModel.class)) {
            return (T) new OrderListViewModel(new OrderDataSource(appComponent));
        }
        // Any class not matched above fails with IllegalArgumentException naming it.
        throw new IllegalArgumentException("Unknown ViewModel class " + modelClass.getName());
    }
}
