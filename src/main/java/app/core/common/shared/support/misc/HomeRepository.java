/*
 * Reads preferences through the shared AppComponent and reads the Room store through DbHelper.
 * observeMenuProducts gives a LiveData that re-reads the given product ids whenever t_product_menu
 * changes. fetchPendingOrder and onAddressesLoaded post from any thread, whereas fetchCareUrl sets
 * its value from the network callback. Errors from saveAddress are logged, not thrown.
 */
package app.core.common.shared.support.misc;

import android.location.Location;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.SavedAddress;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

/**
 * Data behind the home screen: the saved order mode and address, the menu products that the home
 * widgets name, the user's addresses and the pending order.
 */
public class HomeRepository extends BaseRepository {

    /**
     * dataManager and localSource both hold the same components object passed to the constructor.
     */
    public AppComponent dataManager;
    public AppComponent localSource;
    public CompositeDisposable disposables = new CompositeDisposable();

    public HomeRepository(AppComponent components) {
        super(components);
        this.dataManager = components;
        this.localSource = components;
    }

    /**
     * Reads the pending order from the local store and posts it, wrapped in an event, to data.
     */
    public static void fetchPendingOrder(String orderId, MutableLiveData data) {
        // The read runs on the calling thread, and postValue makes that safe off the main thread.
        // A null order is still wrapped and posted as an event.
        PendingOrderUIDTO pendingOrder = DbHelper.getInstance().getPendingOrderDataSource().getPendingOrder(orderId);
        data.postValue(new Event<>(pendingOrder));
    }

    /**
     * Hours a saved address stays valid before the home screen asks for it again.
     */
    public int getAddressShownTime() {
        return dataManager.prefManager.preferences.getInt("ADDRESS_SHOWN_TIME", 24);
    }

    public SavedAddress getSavedAddress() {
        return dataManager.prefManager.getSavedAddress();
    }

    /**
     * Re-reads the home data for the stored language and country.
     */
    public void refresh() {
        refreshHomeData();
    }

    /**
     * Forgets the saved order mode and address.
     */
    public void clearCache() {
        dataManager.prefManager.setSavedAddress("");
    }

    /**
     * Dine-in is offered when the config's DINEIN order sub type is visible and enabled.
     */
    public boolean isDineInEnabled() {
        List<AddressTypeConfig> types = dataManager.prefManager.getAddressTypeConfigs();
        if (types != null) {
            for (AddressTypeConfig type : types) {
                // Config types without sub types are skipped.
                if (type.getSubType() == null) continue;
                for (AddressSubType subType : type.getSubType()) {
                    // The first DINEIN sub type found in any config type decides the result; any
                    // later ones are never looked at. The type match ignores case.
                    if (subType.getType().equalsIgnoreCase("DINEIN")) {
                        return subType.isVisible() && subType.isEnable();
                    }
                }
            }
        }
        return false;
    }

    public boolean isDineInAvailable() {
        return isDineInEnabled();
    }

    /**
     * The menu products whose ids the home widgets name, as cart entries, kept up to date with
     * the stored menu.
     */
    public LiveData<List<CartEntry>> observeMenuProducts(List<Integer> ids) {
        // The menu key is read once here. A later change of the key does not affect this LiveData.
        String menuKey = dataManager.prefManager.getMenuKey();
        DbHelper database = DbHelper.getInstance();
        // While the LiveData is observed, Room re-runs the lambda after any write to
        // t_product_menu. The false argument means the lambda runs outside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"t_product_menu"}, false, () -> {
            List<CartEntry> entries = new ArrayList<>();
            for (Integer id : ids) {
                // Entries keep the order of ids, and ids with no product for this menu key are
                // left out.
                CartEntry entry = database.getProductMenuDao().getProductWithRelations(id, menuKey);
                if (entry != null) {
                    entries.add(entry);
                }
            }
            return entries;
        });
    }

    public List<Address> getAddresses() throws Exception {
        // Only addresses of the country stored in preferences are returned.
        return DbHelper.getInstance().getAddressDao().getSavedAddressesType1(dataManager.prefManager.getCountry());
    }

    /**
     * Publishes the first saved address as the default one, or null when there is none.
     */
    public void onAddressesLoaded(Location location, MutableLiveData result, List addresses) {
        if (addresses != null && !addresses.isEmpty()) {
            result.postValue(addresses.get(0));
        } else {
            result.postValue(null);
        }
    }

    @Override
    public void saveAddress(Address address) {
        try {
            // Failures are printed and swallowed, so callers cannot tell whether the save
            // succeeded.
            super.saveAddress(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The address of the signed-in user's care chat page, as the chat service hands it out (GET
     * chat-service/v3/.../initiate on the server of the settings); null when the service refuses.
     */
    public LiveData<String> fetchCareUrl() {
        MutableLiveData<String> url = new MutableLiveData<>();
        ApiHolder.getInstance().apiService.getKFCCareUrl().enqueue((Callback) new NetworkCallback<Object>() {
            @Override
            public void onResponse(Result<Object> result) {
                Object data = result.getData();
                // The answer must be a map holding "url"; any other shape of data, including none,
                // yields null.
                url.setValue(data instanceof Map ? (String) ((Map<?, ?>) data).get("url") : null);
            }
        });
        return url;
    }
}
