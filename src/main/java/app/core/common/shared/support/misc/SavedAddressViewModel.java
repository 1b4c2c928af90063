/*
 * Backs the saved-address screen with two address lists. Saved addresses come from
 * repository.fetchAddresses through the savedAddresses mediator. Recent addresses are read from
 * the device database on the IO scheduler into recentAddresses. setSavedAddresses and
 * setRecentAddresses turn a list into adapter rows, collapsing everything past VISIBLE_ROWS into
 * one "more" row unless the matching showAll flag is set. Deleting goes to the server first and
 * only then changes the device and the list; selecting an address stores it with its area and
 * store.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The saved-address screen: the user's addresses from the server (user-service/v3/address) and
 * the places searched recently, kept on the device (t_address type 2), each shown as rows of the
 * address list with an "n more" row that expands it; deleting an address and picking one for ordering.
 */
public class SavedAddressViewModel extends InstructionsViewModel {

    /** Rows shown before a list collapses into an "n more" row. */
    public static final int VISIBLE_ROWS = 4;

    public final AppRepositoryFactory repository;

    /**
     * The mediator lets fetchAddresses swap the underlying repository source while observers stay
     * attached to this one object.
     */
    public final MediatorLiveData<List<Address>> savedAddresses = new MediatorLiveData<>();
    /**
     * Posted from an IO thread by fetchRecentSearches.
     */
    public final MutableLiveData<List<Address>> recentAddresses = new MutableLiveData<>();
    /**
     * Adapter rows built from the lists, already collapsed where needed.
     */
    public final MutableLiveData<List<AddressListAdapter.Row>> savedItems = new MutableLiveData<>();
    public final MutableLiveData<List<AddressListAdapter.Row>> recentItems = new MutableLiveData<>();
    /** The message of a finished request (a deleted address), for the host. */
    public final MutableLiveData<Result<String>> result = new MutableLiveData<>();
    /** The failures of the requests, as the screen names them. */
    public final MutableLiveData<Event<FailureResponse>> events;

    /**
     * The last list given to setSavedAddresses. deleteAddress filters this list, not the
     * mediator's current value.
     */
    public List<Address> savedAddressList = new ArrayList<>();
    /**
     * Every recent row, uncollapsed, from the last setRecentAddresses call.
     */
    public List<AddressListAdapter.Row> allRecentItems = new ArrayList<>();
    /**
     * Both flags are read only when rows are built, so flipping one shows only after the next set
     * call for that list.
     */
    public boolean showAllSaved;
    public boolean showAllRecent;

    /**
     * The source currently feeding savedAddresses, kept so that the next fetch can remove it.
     */
    private LiveData<List<Address>> savedSource;

    public SavedAddressViewModel(AppRepositoryFactory repository) {
        super(repository);
        this.repository = repository;
        // events and failureEvents are the same object, so failures posted to failureEvents reach
        // observers of events.
        this.events = failureEvents;
    }

    public void init(Activity activity, String screenName) {
        trackScreenView(activity, screenName);
    }

    public void setScreenTag(String screenName) {
        trackCustomScreenView(screenName);
    }

    /** Fetches the user's addresses from the server; savedAddresses gets the answer. */
    public void fetchAddresses() {
        // Without this removal, both the old and the new repository results would keep feeding the
        // mediator.
        if (savedSource != null) {
            savedAddresses.removeSource(savedSource);
        }
        savedSource = repository.fetchAddresses();
        savedAddresses.addSource(savedSource, savedAddresses::setValue);
    }

    public LiveData<List<Address>> getAddresses() {
        return savedAddresses;
    }

    /** Reads the recent addresses of the current country from the device, off the main thread. */
    public void fetchRecentSearches() {
        // The country is read and uppercased on the calling thread before the background work
        // starts; getSavedAddressesType2 then filters by it.
        String country = PrefManager.getInstance().getCountry().toUpperCase();
        // postValue is used instead of setValue because this runs on an IO thread; an error is
        // only printed.
        Completable.fromAction(() -> recentAddresses.postValue(
                        DbHelper.getInstance().getAddressDao().getSavedAddressesType2(country)))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    public void setSavedAddresses(List<Address> addresses) {
        savedAddressList = addresses;
        savedItems.setValue(mapSavedItems(addresses, showAllSaved, VISIBLE_ROWS));
    }

    public void setRecentAddresses(List<Address> addresses) {
        allRecentItems = rows(addresses, AddressListAdapter.TYPE_RECENT);
        // Example: 6 addresses show the first 4 rows plus a more-recent row carrying 2. Four or
        // fewer addresses show every row and no extra row.
        if (showAllRecent || addresses.size() <= VISIBLE_ROWS) {
            recentItems.setValue(allRecentItems);
        } else {
            List<AddressListAdapter.Row> rows = new ArrayList<>(allRecentItems.subList(0, VISIBLE_ROWS));
            rows.add(new AddressListAdapter.Row(AddressListAdapter.TYPE_MORE_RECENT, null,
                    addresses.size() - VISIBLE_ROWS));
            recentItems.setValue(rows);
        }
    }

    /**
     * The rows of the saved list: every address when showAll is set or the list is no longer than
     * visibleRows, else the first visibleRows and an "n more" row for the rest.
     */
    public List<AddressListAdapter.Row> mapSavedItems(List<Address> addresses, boolean showAll, int visibleRows) {
        // The same collapse as setRecentAddresses, but with the limit as a parameter; a null list
        // gives no rows. Example: 10 addresses with visibleRows 4 give 4 address rows and a
        // more-saved row carrying 6.
        List<AddressListAdapter.Row> all = rows(addresses, AddressListAdapter.TYPE_SAVED);
        if (showAll || all.size() <= visibleRows) {
            return all;
        }
        List<AddressListAdapter.Row> rows = new ArrayList<>(all.subList(0, visibleRows));
        rows.add(new AddressListAdapter.Row(AddressListAdapter.TYPE_MORE_SAVED, null, all.size() - visibleRows));
        return rows;
    }

    private static List<AddressListAdapter.Row> rows(List<Address> addresses, int type) {
        List<AddressListAdapter.Row> rows = new ArrayList<>();
        if (addresses != null) {
            for (Address address : addresses) {
                // Address rows carry 0 as their count; only the "more" rows use that number.
                rows.add(new AddressListAdapter.Row(type, address, 0));
            }
        }
        return rows;
    }

    /**
     * Deletes the address on the server; once it is gone there it is dropped from the device and
     * from the list, and the server's message goes to result. A refusal goes to events.
     */
    public void deleteAddress(String id) {
        // The server call comes first, and nothing local changes unless it reports success.
        repository.components.apiHolder.apiService.deleteSavedAddress(id).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> response) {
                if (response.isSuccessful()) {
                    // The device row is deleted in the background, apart from the list update
                    // below, so the screen does not wait for it.
                    Completable.fromAction(() -> DbHelper.getInstance().getAddressDao().deleteById(id))
                            .subscribeOn(Schedulers.io())
                            .subscribe(() -> {
                            }, Throwable::printStackTrace);
                    List<Address> left = new ArrayList<>();
                    for (Address address : savedAddressList) {
                        // An address with a null id never matches, so it stays. savedAddressList
                        // itself is left unchanged here.
                        if (address.id == null || !address.id.equals(id)) {
                            left.add(address);
                        }
                    }
                    // Writes straight into the mediator, so observers receive the shortened list
                    // as if it had been fetched.
                    savedAddresses.setValue(left);
                    result.setValue(new Result<>(response.getMsg()));
                } else {
                    // A refused delete leaves both the device and the list untouched.
                    failureEvents.setValue(new Event<>(response.getFailureResponse()));
                }
            }
        });
    }

    public int getAreaId() {
        return repository.getAreaId();
    }

    public int getStoreId() {
        return repository.getStoreId();
    }

    /** Orders go to this address from now on, priced for its area and store. */
    public void selectAddress(Address address) {
        // The address is stored first, then its area and store, so pricing follows the chosen
        // address.
        repository.setSelectedAddress(address);
        repository.setAreaAndStore(address.areaId, address.storeId);
    }

    public void trackEvent(String category, String action) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", category);
        bundle.putString("EventAction", action);
        // The category doubles as the Firebase event name; the bundle repeats it under a fixed
        // key, with the action under a second key.
        App.firebaseAnalytics.logEvent(category, bundle);
    }

    /** Switches the user's country; the observer gets the user back, or null when it failed. */
    public MutableLiveData<UserModel> changeCountry(String country) {
        return switchCountry(country);
    }

    public void trackCountryChange(String from, String to, String screenName, String action, boolean fromLocation) {
        trackCountryChangeWithLocation(from, to, screenName, action, fromLocation);
    }

    /** Shows the given addresses until the new country's arrive. */
    public void updateAddresses(List<Address> addresses) {
        // A null list is shown as empty rather than passed on.
        setSavedAddresses(addresses != null ? addresses : new ArrayList<>());
    }

    /**
     * After a country switch the area and store of the old country no longer apply; the cart (when
     * it held items) is set up again by the menu sync that follows.
     */
    public void onCountryChanged(boolean cartHadItems) {
        // The area and store selection is cleared through the repository.
        repository.resetSelection();
    }
}
