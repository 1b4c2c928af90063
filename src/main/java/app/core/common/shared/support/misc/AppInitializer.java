/*
 * Lazily created singleton holding one ViewModelFactory over the app component, so every screen
 * that asks gets the same factory.
 */
package app.core.common.shared.support.misc;

/**
 * Hands the screens the app's view-model factory (one for the whole app, on the app component),
 * under getFactory() and getViewModelFactory(), and the account deletion feedback screen's factory;
 * get() is getInstance().
 */
public class AppInitializer {

    private static AppInitializer instance;

    public final ViewModelFactory viewModelFactory;

    private AppInitializer() {
        // Creates the app component on first use if nothing created it earlier.
        viewModelFactory = new ViewModelFactory(AppComponent.getInstance());
    }

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    public static AppInitializer get() {
        return getInstance();
    }

    public ViewModelFactory getFactory() {
        return viewModelFactory;
    }

    public ViewModelFactory getViewModelFactory() {
        return viewModelFactory;
    }

    /** The factory of the account deletion feedback screen's view model, on the app component. */
    public FeedbackViewModelFactory getFeedbackViewModelFactory() {
        // Not cached: each call creates a new repository and a new factory.
        return new FeedbackViewModelFactory(new DeleteAccountRepository(AppComponent.getInstance()));
    }
}
