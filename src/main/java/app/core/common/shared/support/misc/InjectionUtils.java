/*
 * Lazily creates one shared instance and passes on the view-model factory held by AppInitializer's
 * instance. Nothing is cached here, so each call reads the factory anew.
 */
package app.core.common.shared.support.misc;

/**
 * Hands the order-status screen its feedback view model's factory: the app's view-model factory
 * of AppInitializer.
 */
public final class InjectionUtils {

    private static InjectionUtils instance;

    private InjectionUtils() {
    }

    /**
     * Synchronized so two threads calling first at once cannot create two instances.
     */
    public static synchronized InjectionUtils getInstance() {
        if (instance == null) {
            instance = new InjectionUtils();
        }
        return instance;
    }

    public ViewModelFactory provideFeedbackViewModelFactory() {
        return AppInitializer.getInstance().getFactory();
    }
}
