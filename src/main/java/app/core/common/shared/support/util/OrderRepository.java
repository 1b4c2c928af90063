package app.core.common.shared.support.util;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;

/**
 * The orders of the track-order screen: the API (dataManager.apiHolder), the pending orders kept
 * on the device (dataManager.database) and the preferences (localStore.prefManager).
 */
public class OrderRepository {

    public final AppComponent dataManager;
    public final AppComponent localStore;

    public OrderRepository(AppComponent appComponent) {
        this.dataManager = appComponent;
        this.localStore = appComponent;
        // brings the API client onto the base URL of the preferences
        ApiHolder.getInstance();
    }
}
