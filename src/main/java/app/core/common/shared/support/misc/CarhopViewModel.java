package app.core.common.shared.support.misc;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import com.sydevan.me.App;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

public class CarhopViewModel extends InstructionsViewModel {
    public final LocationRepository repository;
    /** The same repository, as the bottom sheet names it. */
    public final LocationRepository locationRepository;

    public MediatorLiveData<Address> addressLiveData = new MediatorLiveData<>();
    public MutableLiveData<Event<Integer>> pickupToDeliveryEvent = new MutableLiveData<>();
    public MediatorLiveData<Event<List<PickupLocation>>> pickupLocationsEvent = new MediatorLiveData<>();
    public MediatorLiveData<Address> confirmedAddress = new MediatorLiveData<>();
    public MediatorLiveData<Event<Address>> addressEvent = new MediatorLiveData<>();
    public MutableLiveData<Event<List<Store>>> storesEvent = new MutableLiveData<>();
    public MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> emptyFieldError = new MutableLiveData<>();
    public MutableLiveData<Event<ValidationError>> emptyDataError = new MutableLiveData<>();
    public MutableLiveData<Event<Boolean>> booleanEvent = new MutableLiveData<>();
    public MutableLiveData<Event<Intent>> intentEvent = new MutableLiveData<>();
    public MutableLiveData<String> stringLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> enabledFlag = new MutableLiveData<>();

    // The location screens name the live values above differently; these names point at the same
    // objects, so a value set under one name reaches the observers of every other.
    /** The confirmed delivery address (LocationFragment). */
    public MediatorLiveData<Address> addressSelected = confirmedAddress;
    /** The edited saved address (LocationFragment). */
    public MediatorLiveData<Address> addressEdited = addressLiveData;
    /** False when the entered address fails the checks (LocationFragment). */
    public MutableLiveData<Event<Boolean>> validationEvent = booleanEvent;
    /** The registered store address (DeliveryPickupFragment, DineInFragment, CarhopFragment). */
    public MediatorLiveData<Event<Address>> addressSaved = addressEvent;
    public MediatorLiveData<Event<Address>> savedAddress = addressEvent;
    public MediatorLiveData<Event<Address>> cartUpdateData = addressEvent;
    /** The pickup cities and their stores. */
    public MediatorLiveData<Event<List<PickupLocation>>> pickupLocations = pickupLocationsEvent;
    public MediatorLiveData<Event<List<PickupLocation>>> pickupLocationsData = pickupLocationsEvent;
    /** The stores of the chosen city for the order type. */
    public MutableLiveData<Event<List<Store>>> stores = storesEvent;
    public MutableLiveData<Event<List<Store>>> storesData = storesEvent;
    /** A link to open once the screen closes (a scanned store of the current country). */
    public MutableLiveData<Event<Intent>> deepLinkEvent = intentEvent;
    /** The drive-thru screen's name for addressEvent (the store address registered from a scanned link). */
    public MediatorLiveData<Event<Address>> deepLinkEvents = addressEvent;
    public MutableLiveData<Event<Intent>> deepLinkIntent = intentEvent;
    public MutableLiveData<Event<Intent>> intentEvents = intentEvent;
    /**
     * The localized name of the selected order-type tab (LocationBaseFragment sets it), which the
     * store screens show in their messages.
     */
    public MutableLiveData<String> selectedTypeName = stringLiveData;
    public MutableLiveData<String> addressLabel = stringLiveData;
    public MutableLiveData<String> pickupCountryData = stringLiveData;
    public MutableLiveData<String> scannedStoreCodeData = stringLiveData;
    /** True rebuilds the order-type tabs (LocationBaseFragment). */
    public MutableLiveData<Boolean> refreshTabs = new MutableLiveData<>();
    /** The address text the last look-up found; LocationFragment clears it once shown. */
    public MutableLiveData<CountryResult> addressData = new MutableLiveData<>();
    /** The order type the screen was opened for, reported with its events. */
    public String locationType;
    /** The failures of the requests (the store screens' names for failureEvents). */
    public MutableLiveData<Event<FailureResponse>> failure = failureEvents;
    public MutableLiveData<Event<FailureResponse>> requestFailedData = failureEvents;
    /** The building (street) and flat (block) fields left empty (LocationAddressBottomSheet). */
    public MutableLiveData<Event<ValidationError>> buildingNameError = emptyFieldError;
    public MutableLiveData<Event<ValidationError>> flatNameError = emptyDataError;

    public CarhopViewModel(LocationRepository repository) {
        super(repository);
        this.repository = repository;
        this.locationRepository = repository;

    }




    /**
     * Sets the selected flag on the passed store in place and returns that same object. It is
     * matched against the list item at the selected position by getId, so an index outside the
     * list throws.
     */
    public static Store selectStoreInList(List<Store> stores, int selected, Store store) throws Exception {
        // Marks the store as selected when it matches the store at the selected position
        if(stores.get(selected).getId().equals(store.getId())){
            store.setSelected(true);

        } else {
            store.setSelected(false);
        }
        return store;
    }



    /**
     * Clears the repository cache before fetching stores for the saved menu id. isRetry is passed
     * through unchanged.
     */
    public void loadStores(boolean isRetry){

        repository.resetCache();
        repository.refreshMenu(AppComponent.get().prefManager.getMenuId(), isRetry );
    }


    /**
     * Observers receive null here, not an Event, so they must tolerate a null value.
     */
    public void clearAddressEvent(){
        addressEvent.setValue(null);
    }

    /**
     * Each call creates a new live value that only the returned reference receives, so callers
     * must observe the result of this call.
     */
    public MutableLiveData<Event<Result<BaseResponse<NearestStore>>>>
    fetchNearestStore(double lat, double lng) {
        LocationRepository repository = this.repository;
        MutableLiveData<Event<Result<BaseResponse<NearestStore>>>> liveData = new MutableLiveData<>();
        repository.appComponent.apiHolder.apiService.getNearestStore(lat, lng)
                .enqueue(new NearestStoreCallback(repository, liveData));
        return liveData;
    }


    public MutableLiveData<Result<List<PickupLocation>>> pickupLocationsSource;

    /**
     * Loads the pickup locations stored for the current country.
     */
    public void loadPickupLocations() {
        if (pickupLocationsSource != null)
            pickupLocationsEvent.removeSource(pickupLocationsSource);

        LocationRepository repository = this.repository;
        MutableLiveData<Result<List<PickupLocation>>> source = new MutableLiveData<>();
        // The old database LiveData is detached from the repository mediator first, otherwise both
        // the old and new queries would keep delivering records.
        LiveData<PickupCache> previous = repository.locationData;
        if (previous != null) {
            repository.addresses.removeSource(previous);
        }
        PickupLocationDao dao = DbHelper.getInstance().getPickupLocationDataSource();
        String country = PrefManager.getInstance().getCountry2().toUpperCase();
        PickupLocationDaoImpl daoImpl = (PickupLocationDaoImpl) dao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_pick_up_location WHERE country=?", 1);
        if (country == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, country);
        }
        // The LiveData re-runs the query whenever t_pick_up_location changes, so later inserts
        // reach the screen without another call.
        LiveData data = repository.locationData = daoImpl.database.getInvalidationTracker()
                .createLiveData(new String[]{"t_pick_up_location"}, true, new PickupLocationQuery(daoImpl, query));
        repository.addresses.addSource(data,
                record -> repository.refreshPickupLocations(source, (PickupCache) record));
        // A permanent no-op observer keeps the mediator active, so handlePickupLocations runs even
        // while no screen observes it.
        repository.addresses.observeForever(EmptyObserver.INSTANCE);

        pickupLocationsSource = source;
        pickupLocationsEvent.addSource(pickupLocationsSource, this::onPickupLocationsLoaded);
    }

    /**
     * A success publishes the list. Any failure goes to failureEvents instead, so a single result
     * never produces both events.
     */
    public void onPickupLocationsLoaded(Result<List<PickupLocation>> result) {
        if (result.isSuccessful())
            pickupLocationsEvent.setValue(new Event<>(result.getData()));
        else
            failureEvents.setValue(new Event<>(result.getFailureResponse()));
    }

    public void logLocationEvent(String categoryP, String actionP) {
        Bundle bundle = CommonUtils.createBundle("EventCategory", categoryP, "EventAction", actionP);
        // This event is always tagged as location access not allowed, whatever category and action
        // are passed.
        bundle.putString("LocationAccess", "NotAllowed");
        App.analytics.logEvent("LOCATION", bundle);
    }

    public void lookupAddress(int requestCode, String city, boolean selectStore,
                              LatLng latLng, String source) {
        LocationRepository repository = this.repository;
        repository.appComponent.apiHolder.geocode(
                String.format("%s,%s", String.valueOf(latLng.latitude), String.valueOf(latLng.longitude)),
                repository.appComponent.prefManager.getLanguage())
                .enqueue(new ReverseGeocodeCallback(repository, requestCode, city, selectStore, source, latLng));

    }

    public void logClick( String action) {
        AnalyticsLogger.logEvent(action, null, "Click", 0, null);
    }

    public void logStoreSelectionAttempt(Store store, String source) {
        // Store selection attempted
        SavedAddress address = repository.getSavedAddress();

        Bundle bundle = new Bundle();
        if (store != null) {
            bundle.putString("store_id", String.valueOf(store.getStoreId()));
            bundle.putString("store_name", store.getNameEn());
            bundle.putString("city_id", String.valueOf(store.getCityId()));
        }
        AnalyticsLogger.addUserType(bundle);
        bundle.putString("selection_method", source);
        bundle.putBoolean("pre_selected", address != null);
        App.analytics.logEvent("store_selection_attempt", bundle);
    }

    /**
     * The "from" fields come from the saved store when there is one, otherwise from the saved
     * address. When a target store is given, its city_id overwrites the saved one.
     */
    public void logStoreSelectionFailure(Store store, String source, FailureResponse failureResponse) {
        SavedAddress address = repository.getSavedAddress();

        Bundle bundle = new Bundle();
        if (address != null && address.getStore() != null) {
            bundle.putString("store_id_from", String.valueOf(address.getStore().getStoreId()));
            bundle.putString("store_name_from", String.valueOf(address.getStore().getNameEn()));
            bundle.putString("city_id", String.valueOf(address.getStore().getCityId()));
        } else if (address != null && address.getAddress() != null){
            bundle.putString("store_id_from", String.valueOf(address.getAddress().storeId));
            bundle.putString("city_id", String.valueOf(address.getAddress().cityId));
        }
        if (store != null) {
            bundle.putString("store_id_to", String.valueOf(store.getStoreId()));
            bundle.putString("store_name_to", String.valueOf(store.getNameEn()));
            bundle.putString("city_id", String.valueOf(store.getCityId()));
        }
        AnalyticsLogger.addUserType(bundle);

        bundle.putBoolean("pre_selected", address != null);
        bundle.putString("selection_method", source);

        // A code of 0 and an empty message are left out of the bundle, not sent as values.
        if (failureResponse != null) {
            if(failureResponse.getCode() != 0) {
                bundle.putString("error_code", String.valueOf(failureResponse.getCode()));
            }
            if(!StringUtils.isNullOrEmpty(failureResponse.getMessage())) {
                bundle.putString("error_message", failureResponse.getMessage());
            }
        }
        App.analytics.logEvent("Store_selection_failure", bundle);
    }

    /**
     * This builds the same bundle as the failure log but without error fields.
     */
    public void logStoreSelectionSuccess(Store store, String source) {
        SavedAddress address = repository.getSavedAddress();

        Bundle bundle = new Bundle();
        if (address != null && address.getStore() != null) {
            bundle.putString("store_id_from", String.valueOf(address.getStore().getStoreId()));
            bundle.putString("store_name_from", String.valueOf(address.getStore().getNameEn()));
            bundle.putString("city_id", String.valueOf(address.getStore().getCityId()));
        } else if (address != null && address.getAddress() != null){
            bundle.putString("store_id_from", String.valueOf(address.getAddress().storeId));
            bundle.putString("city_id", String.valueOf(address.getAddress().cityId));
        }
        if (store != null) {
            bundle.putString("store_id_to", String.valueOf(store.getStoreId()));
            bundle.putString("store_name_to", String.valueOf(store.getNameEn()));
            bundle.putString("city_id", String.valueOf(store.getCityId()));
        }
        AnalyticsLogger.addUserType(bundle);

        bundle.putBoolean("pre_selected", address != null);
        bundle.putString("selection_method", source);
        App.analytics.logEvent("store_selection_success", bundle);
    }

    public void logChangeCountry(String default_country, String country, String label) {
        Bundle bundle = CommonUtils.createBundle("EventCategory", "GuidetoChangeCountry", "EventAction", "MapLocationOutsideCountry");
        bundle.putString("DefaultCountry", default_country);
        bundle.putString("EventLabel", label);
        bundle.putString("DetectedCountry", country);
        App.analytics.logEvent("ChangeCountry", bundle);
    }

    /**
     * Like fetchNearestStore, this returns a fresh live value per call, which the country
     * detection callback fills.
     */
    public MutableLiveData<CountryResult>
    detectCountry(double latitude, double longitude) {
        LocationRepository repository = this.repository;
        MutableLiveData<CountryResult> liveData = new MutableLiveData<>();
        repository.appComponent.apiHolder.geocode(
                String.format("%s,%s", String.valueOf(latitude), String.valueOf(longitude)),
                repository.appComponent.prefManager.getLanguage())
                .enqueue(new CountryDetectionCallback(repository, liveData));
        return liveData;
    }

    public int getCartSize() {
        return repository.getCartSize();
    }

    public void logPickupToDelivery() {
        FirebaseAnalytics analytics = App.analytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("PickupToDelivery", bundle);
        // The payload 1 only signals that the switch happened.
        pickupToDeliveryEvent.setValue(new Event<>(1));
    }

    public int getItemCount() {
        return repository.getItemCount();
    }

    public void logSelectStoreForPickup() {
        FirebaseAnalytics analytics = App.analytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("SelectStoreForPickup", bundle);
    }


    public CharSequence getEmptyBayCarNoMessage() {
        // Every step of the config chain may be null. Any null yields an empty string, never null.
        if (repository.appComponent.configManager.getConfig() != null
                && repository.appComponent.configManager.getConfig().response != null
                && repository.appComponent.configManager.getConfig().response.getErrorMessages() != null
                && repository.appComponent.configManager.getConfig().response.getErrorMessages().getVALIDATION() != null
                && repository.appComponent.configManager.getConfig().response.getErrorMessages().getVALIDATION().getEmptyBayCarNo() != null) {
            return repository.appComponent.configManager.getConfig().response.getErrorMessages().getVALIDATION().getEmptyBayCarNo();
        }
        return "";
    }

    public MutableLiveData<Result<Address>> registerStoreSource;

    /**
     * Registers the given store with the backend and observes the result.
     *
     * @param store     {@linkplain Store}
     * @param addressId passed on to the registration callback
     * @param source    selection method reported to analytics
     */
    public void registerStore(Store store, int addressId, String source) {
        // The attempt is logged before the request, so every success or failure log follows an
        // attempt log for the same store.
        logStoreSelectionAttempt(store, source);
        // Detaching the previous registration keeps an older request's result from reaching
        // addressEvent after a newer one started.
        if(registerStoreSource!=null) {
            addressEvent.removeSource(registerStoreSource);
        }

        LocationRepository repository = this.repository;
        MutableLiveData<Result<Address>> source2 = new MutableLiveData<>();
        ApiHolder apiManager = repository.appComponent.apiHolder;
        // The store must be non-null here, and the last request field is always "DEFAULT".
        StoreRegisterRequest request = new StoreRegisterRequest(store.getStoreId(), store.getAddressType(),
                store.getAddressSubType(), store.getAreaId(), store.getDeliveryInstructions(), "DEFAULT");
        apiManager.apiService.registerStore(request).enqueue(new RegisterStoreCallback(repository, store, addressId, source2));
        registerStoreSource = source2;

        addressEvent.addSource(registerStoreSource, result -> onStoreRegistered(store, source, result));
    }

    public void onStoreRegistered(Store store, String source, Result<Address> result) {
        if (result.isSuccessful()) {
            logStoreSelectionSuccess(store, source);
            addressEvent.setValue( new Event<>(result.getData()));
        }
        else {
            logStoreSelectionFailure(store, source, result.getFailureResponse());
            failureEvents.setValue( new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * The address is published before it is persisted. Saving runs on the IO scheduler, and a save
     * failure does not touch failureEvents.
     */
    public void onAddressLoaded(Result<Address> result) {
        if (result.isSuccessful()) {
            addressLiveData.setValue(result.getData());
            Address address = result.getData();
            FirebaseAnalytics analytics = App.analytics;
            Bundle bundle = new Bundle();
            analytics.logEvent("ConfirmLocationSuccess", bundle);
            SingleTask.create(() -> repository.saveAddress(address))
                    .subscribeOn(IoScheduler.INSTANCE)
                    .subscribe(SaveAddressCallback.INSTANCE, LocationRepository::onSaveAddressFailed);
        } else {
            String message = result.getFailureResponse().getMessage();
            Bundle bundle = CommonUtils.createSingleBundle("EventLabel", message);
            App.analytics.logEvent("ConfirmLocationFailure", bundle);
            failureEvents.setValue( new Event<>(result.getFailureResponse()));
        }
    }

    public void onAddressConfirmed(Result<Address> result) {
        if (result.isSuccessful()) {
            // A recent address is only recorded for logged-in users. The selected address and
            // coordinates below are saved on every success.
            if(repository.appComponent.prefManager.hasLoggedIn()) {
                Address address = result.getData();
                FirebaseAnalytics analytics = App.analytics;
                Bundle bundle = new Bundle();
                analytics.logEvent("ConfirmLocationSuccess", bundle);
                SingleTask.create(() -> repository.addRecentAddress(address))
                        .subscribeOn(IoScheduler.INSTANCE)
                        .subscribe(RecentAddressCallback.INSTANCE, LocationRepository::onRecentAddressFailed);
            }
            repository.saveSelectedAddress(result.getData());
            repository.saveCoordinates(result.getData().lat, result.getData().lng);
            confirmedAddress.setValue( result.getData());
        } else {
            String message = result.getFailureResponse().getMessage();
            Bundle bundle = CommonUtils.createSingleBundle("EventLabel", message);
            App.analytics.logEvent("ConfirmLocationFailure", bundle);
            failureEvents.setValue( new Event<>(result.getFailureResponse()));
        }
    }

    public void logSelectCityForPickup() {
        FirebaseAnalytics analytics = App.analytics;
        Bundle bundle = new Bundle();
        analytics.logEvent("SelectCityForPickup", bundle);
    }

    /**
     * Store ids are compared as strings, e.g. id 12 matches "12". The first location containing
     * the store wins, and null means no match.
     */
    public Pair<PickupLocation,Store> findPickupLocationWithStore(String storeId, List<PickupLocation> locations) {
        if(TextUtils.isEmpty(storeId) || locations == null)
            return null;

        for(PickupLocation location: locations){
            for(Store store: location.getStores()){
                if(String.valueOf(store.getStoreId()).equals(storeId))
                    return new Pair<>(location,store);
            }
        }
        return null;
    }

    public void postEnabledFlag(boolean b) {
        if(enabledFlag != null)
            this.enabledFlag.postValue(b);
    }

    /**
     * The city and area errors are raised independently; street and tag raise none. The result is
     * true only for a favourite with all four fields non-empty, so a non-favourite always returns
     * false.
     */
    public final boolean validateAddressFields(boolean isFavourite, String tag, String area, String city, String street) {

        if(TextUtils.isEmpty(city))
            emptyDataError.setValue(new Event<>(ValidationError.EMPTY_DATA));

        if(TextUtils.isEmpty(area))
            emptyFieldError.setValue(new Event<>(ValidationError.EMPTY_DATA));

        return isFavourite && !TextUtils.isEmpty(tag) && !TextUtils.isEmpty(area) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(street);
    }

    /**
     * Runs on the IO scheduler and hands the result over with postValue. On error the stack trace
     * is printed and storesEvent is left unchanged.
     */
    public void filterStoresByService(List<Store> stores, int selected, String service) {
        Observable.fromIterable(stores)
                .map(new StoreIndexMapper(stores, selected))
                .filter(store -> {
                    // Maps the service name to the store flag that has to be set
                    int serviceType;
                    switch (service) {
                        case "STORE":
                            serviceType = 3;
                            break;
                        case "DRIVETHRU":
                            serviceType = 1;
                            break;
                        case "CARHOP":
                            serviceType = 0;
                            break;
                        case "DINEIN":
                            serviceType = 2;
                            break;
                        default:
                            serviceType = -1;
                            break;
                    }
                    // STORE (3) and unknown service names keep every store; the other names keep
                    // only stores whose matching flag equals 1.
                    if (serviceType == 0) {
                        return store.getServices() != null && store.getServices().getCarHop() == 1;
                    }
                    if (serviceType == 1) {
                        return store.getServices() != null && store.getServices().getDriveThru() == 1;
                    }
                    if (serviceType == 2) {
                        return store.getServices() != null && store.getServices().getDin() == 1;
                    }
                    return true;
                })
                .toList()
                .subscribeOn(IoScheduler.INSTANCE)
                .subscribe(list -> {
                            storesEvent.postValue(new Event<>(list));
                        }, Throwable::printStackTrace
                );
    }

    public void setOldUser(boolean isOldUser) {
        CommonUtils.putBoolean(repository.appComponent.prefManager.preferences, "old_user", isOldUser);
    }

    public String getAppConfigPrimary(){
        return repository.getCartDropTitle();    }
    public String getAppConfigSecondary(){
        return repository.getCartDropMessage();    }
    public String getAppConfigTertiary(){
        return repository.getCartDropYesText();    }

    public String getAppConfigQuaternary(){
        return repository.getCartDropNoText();    }

    public String getSavedBuildingName(){
        return repository.appComponent.prefManager.getCarhopNote();    }

    public String getSavedStreetName(){
        return repository.appComponent.prefManager.getCarhopPlaceholder();    }

    public String getBuildingNameHint(){
        // Falls back to a localised example string when no helper text is stored.
        return repository.appComponent.prefManager.preferences.getString("BUILDING_NAME_HELPER_TEXT",
                ResourceProvider.instance.with(App.appContext).getString(R.string.example_building_name));    }

    public String getFlatNote(){
        return repository.appComponent.prefManager.preferences.getString("FLAT_NOTE",
                ResourceProvider.instance.with(App.appContext).getString(R.string.example_flat_number));    }

    /**
     * Each filter returns a new list and leaves the input list as it is. A store without services
     * is left out.
     */
    public List<Store> filterCarHopStores(List<Store> stores){
        List<Store> carhopStores = new ArrayList<>();
        for (Store store: stores){
            if (store.getServices() != null && store.getServices().getCarHop() == 1)
                carhopStores.add(store);
        }
        return carhopStores;
    }

    public List<Store> filterDriveThruStores(List<Store> stores){
        List<Store> driveThruStores = new ArrayList<>();
        for (Store store: stores){
            if (store.getServices() != null && store.getServices().getDriveThru() == 1)
                driveThruStores.add(store);
        }
        return driveThruStores;
    }

    public List<Store> filterDineInStores(List<Store> stores){
        List<Store> dineInStores = new ArrayList<>();
        for (Store store: stores){
            if (store.getServices() != null && store.getServices().getDin() == 1)
                dineInStores.add(store);
        }
        return dineInStores;
    }

    /**
     * The repository fills the returned live value from the IO scheduler. Errors are only printed.
     */
    public MutableLiveData<Event<List<Medium>>>loadMedia(String id) {
        final MutableLiveData<Event<List<Medium>>> liveData = new MutableLiveData<>();

        SingleTask.create(()-> repository.loadHomeWidgetMedia(id, liveData))
                .subscribeOn(IoScheduler.INSTANCE).subscribe(MediaSuccessCallback.INSTANCE, Throwable::printStackTrace);

        return liveData;
    }

    public String getNonServiceableCountryError() {
        return repository.appComponent.prefManager.preferences.getString("NON_SERVICABLE_COUNTRY_ERROR", "");
    }

    public boolean isProcessing(){
        return repository.appComponent.configManager.processing;
    }

    public boolean isScanQrEnabledOnLocation(){
        AppComponent appComponent = repository.appComponent;
        // Defaults to enabled when there is no app component or the preference was never written.
        boolean isScanQrEnabled = appComponent != null
                ? appComponent.prefManager.preferences.getBoolean("scanQrEnableOnLocation", true) : true;
        return isScanQrEnabled;
    }

    public MutableLiveData<List<Address>> getAddressList() {
        return repository.getAddressList();
    }

    // ---- The delivery-address screen (LocationFragment, its bottom sheet and LocationBaseFragment)
    // names for the members above ----

    /** Checks the entered address before it is registered or edited; see validateAddressFields. */
    public final boolean validateAddress(boolean serviceable, String location, String street, String block, String houseNumber) {
        return validateAddressFields(serviceable, location, street, block, houseNumber);
    }

    /** The backend's answer to registering the new address. */
    public void onAddressRegistered(Result<Address> result) {
        onAddressConfirmed(result);
    }

    /** The backend's answer to editing a saved address. */
    public void onAddressEdited(Result<Address> result) {
        onAddressLoaded(result);
    }

    /** The country and address of a map point, from the geocoder. */
    public MutableLiveData<CountryResult> resolveCountry(double latitude, double longitude) {
        return detectCountry(latitude, longitude);
    }

    /** Fetches the user's saved addresses again. */
    public void refreshAddressList() {
        getAddressList();
    }

    public String getBuildingHelperText() {
        return getBuildingNameHint();
    }

    public String getFlatHelperText() {
        return getFlatNote();
    }

    public String getCurrentCountry() {
        return getCountry();
    }

    /** Switches the user's country; the observer gets the user back, or null when it failed. */
    public MutableLiveData<UserModel> loadCountry(String country) {
        return switchCountry(country);
    }

    public void attachScreen(Activity activity, String screenName) {
        trackScreenView(activity, screenName);
    }

    public void setScreenName(String screenName) {
        trackCustomScreenView(screenName);
    }

    public void setLocationType(String type) {
        locationType = type;
    }

    /** The address panel follows a move of the map (true) or a reset (false). */
    public void updateAddressState(boolean moved) {
        postEnabledFlag(moved);
    }

    /** The message shown where no store delivers. */
    public String getNotDeliverableMessage() {
        return ResourceProvider.instance.with(App.appContext).getString(R.string.sorry_we_dont_deliver_here);
    }

    /** The prompt to change country (shown, cancelled or accepted) from a location screen. */
    public void trackClick(String category, String action) {
        Bundle bundle = CommonUtils.createBundle("EventCategory", category, "EventAction", action);
        App.analytics.logEvent("ChangeCountry", bundle);
    }

    public void trackCountryPrompt(String currentCountry, String targetCountry, String label) {
        logChangeCountry(currentCountry, targetCountry, label);
    }

    public void trackCountryConfirm(String currentCountry, String targetCountry, String screenName, String action, boolean fromLocation) {
        trackCountryChangeWithLocation(currentCountry, targetCountry, screenName, action, fromLocation);
    }

    /** The locate-me button of a location screen. */
    public void trackLocateMe(String action, String orderType) {
        Bundle bundle = CommonUtils.createBundle("EventCategory", orderType, "EventAction", action);
        App.analytics.logEvent("LOCATION", bundle);
    }

    /**
     * Whether the point the user chose is served, with how it was chosen (locateState: 2 locate-me,
     * 3 search, 4 map) and whether location services were on.
     */
    public void trackServiceability(int locateState, String label, boolean locationEnabled, LatLng latLng, String orderType) {
        Bundle bundle = CommonUtils.createBundle("EventCategory", orderType, "EventAction", label);
        bundle.putInt("LocateState", locateState);
        bundle.putString("LocationAccess", locationEnabled ? "Allowed" : "NotAllowed");
        if (latLng != null) {
            bundle.putString("Coordinates", latLng.latitude + "," + latLng.longitude);
        }
        App.analytics.logEvent("Serviceability", bundle);
    }

    // ---- The pickup screen's (DeliveryPickupFragment) names for the members above ----

    /** The nearest store of a point, as the pickup screens name fetchNearestStore. */
    public MutableLiveData<Event<Result<BaseResponse<NearestStore>>>> getNearestStore(double lat, double lng) {
        return fetchNearestStore(lat, lng);
    }

    public MutableLiveData<CountryResult> getCountryFromLocation(double latitude, double longitude) {
        return detectCountry(latitude, longitude);
    }

    /** The city and store of a store number typed by hand (null when no city has it). */
    public Pair<PickupLocation, Store> findStoreById(String storeId, List<PickupLocation> locations) {
        return findPickupLocationWithStore(storeId, locations);
    }

    /** The stores of the list for the order type, the one at position selected marked. */
    public void showStores(List<Store> stores, int selected, String service) {
        filterStoresByService(stores, selected, service);
    }

    /** Registers the chosen store as the user's pickup address. */
    public void saveStoreAddress(Store store, int addressId, String source) {
        registerStore(store, addressId, source);
    }

    /** The registered address has reached the screen: it is not delivered again. */
    public void onAddressHandled() {
        clearAddressEvent();
    }

    public void onCitySelected() {
        logSelectCityForPickup();
    }

    /** Empties the store list (a store typed or scanned replaces it). */
    public void resetStoreList() {
        storesEvent.setValue(null);
    }

    /** Leaves the pickup flow: the store list and the registered address are dropped. */
    public void resetPickupFlow() {
        resetStoreList();
        clearAddressEvent();
    }

    public void setPickupEnabled(boolean enabled) {
        postEnabledFlag(enabled);
    }

    /** Whether the app config is still loading, so the retry view gives way to the loader. */
    public boolean shouldShowLoader() {
        return isProcessing();
    }

    /** After a country switch the order-type tabs are rebuilt for the new country. */
    public void syncCountryData(boolean cartHasItems) {
        refreshTabs.setValue(true);
    }

    /** The user's saved addresses, counted by the host after a country switch. */
    public MutableLiveData<List<Address>> loadStores() {
        return getAddressList();
    }

    public boolean isQrScanEnabled() {
        return isScanQrEnabledOnLocation();
    }

    public String getInstructionsHint() {
        return getSavedStreetName();
    }

    public String getInstructionsHelperText() {
        return getSavedBuildingName();
    }

    /** The texts of the dialog that confirms a change of store while the cart holds items. */
    public String getMinimumAmountTitle() {
        return getAppConfigPrimary();
    }

    public String getMinimumAmountMessage() {
        return getAppConfigSecondary();
    }

    public String getMinimumAmountPositiveText() {
        return getAppConfigTertiary();
    }

    public String getMinimumAmountNegativeText() {
        return getAppConfigQuaternary();
    }

    /** The banners of a banner group (for example SELF_PICKUP_BANNER_GROUP). */
    public MutableLiveData<Event<List<Medium>>> getBanners(String group) {
        return loadMedia(group);
    }

    public void trackUseMyLocation(String action, String orderType) {
        trackLocateMe(action, orderType);
    }

    /** The scan-QR button of a pickup screen. */
    public void trackScanClick(String screen) {
        AnalyticsLogger.logEvent("ScanQR", screen, "Click", 0, null);
    }

    // ---- The delivery-address screen's (LocationFragment) further names ----

    /** The user's saved addresses, which the host counts once the screen is set up. */
    public MutableLiveData<List<Address>> observeStores() {
        return getAddressList();
    }

    public double getSavedLatitude() {
        return repository.getSavedLatitude();
    }

    public double getSavedLongitude() {
        return repository.getSavedLongitude();
    }

    /** The user's saved addresses, fetched again once the menu sync ends. */
    public MutableLiveData<List<Address>> fetchStoreList() {
        return getAddressList();
    }

    /** The id of the notify-me request of an unserviceable place (NOTIFY_ME_ID in the preferences). */
    public String getNotifyMeId() {
        return repository.appComponent.prefManager.preferences.getString("NOTIFY_ME_ID", "");
    }

    /** The point the cart and menu are set up for (the confirmed delivery address). */
    public double getLatitude() {
        return getSavedLatitude();
    }

    public double getLongitude() {
        return getSavedLongitude();
    }

    /** The texts of the dialog that confirms saving an address away from the cart's point. */
    public String getLocationAlertTitle() {
        return getAppConfigPrimary();
    }

    public String getLocationAlertMessage() {
        return getAppConfigSecondary();
    }

    public String getLocationAlertPositive() {
        return getAppConfigTertiary();
    }

    public String getLocationAlertNegative() {
        return getAppConfigQuaternary();
    }

    // ---- The drive-thru screen's (DriveThruFragment) names for the members above ----

    public void setCurrentScreen(String screenName) {
        setScreenName(screenName);
    }

    /** The store address from a scanned link has reached the screen. */
    public void refreshPickup() {
        onAddressHandled();
    }

    public MutableLiveData<Event<List<Medium>>> getBannerGroup(String group) {
        return getBanners(group);
    }

    public boolean isQrEnabled() {
        return isQrScanEnabled();
    }

    public String getInstructionsHelper() {
        return getInstructionsHelperText();
    }

    public boolean isCartRefreshNeeded() {
        return shouldShowLoader();
    }

    public void prepareStoreSelection() {
        resetStoreList();
    }

    public void selectStores(List<Store> stores, int selected, String service) {
        showStores(stores, selected, service);
    }

    /** The drive-thru stores of a list. */
    public List<Store> toStores(List<Store> stores) {
        return filterDriveThruStores(stores);
    }

    /** The menu (and template) of the current store; a store on another one changes the cart. */
    public int getCurrentMenuId() {
        return getCartSize();
    }

    public int getCurrentMenuTempId() {
        return getItemCount();
    }

    public String getMenuSwitchTitle() {
        return getMinimumAmountTitle();
    }

    public String getMenuSwitchMessage() {
        return getMinimumAmountMessage();
    }

    public String getMenuSwitchYes() {
        return getMinimumAmountPositiveText();
    }

    public String getMenuSwitchNo() {
        return getMinimumAmountNegativeText();
    }

    public void proceedWithStore(Store store, int addressId, String source) {
        saveStoreAddress(store, addressId, source);
    }

    public void trackQrScan(String screen) {
        trackScanClick(screen);
    }

    public Pair<PickupLocation, Store> findStoreByCode(String storeId, List<PickupLocation> locations) {
        return findStoreById(storeId, locations);
    }

    public MutableLiveData<UserModel> changeCountryTo(String country) {
        return loadCountry(country);
    }

    public void trackLocationSelection(String action, String orderType) {
        trackUseMyLocation(action, orderType);
    }

    public void resetPickupState() {
        resetStoreList();
    }

    public MutableLiveData<List<Address>> getPickupAddresses() {
        return observeStores();
    }

    public void setBannersAvailable(boolean cartHasItems) {
        syncCountryData(cartHasItems);
    }

    public void resetDriveThru() {
        resetPickupFlow();
    }

    public void setCartEnabled(boolean enabled) {
        setPickupEnabled(enabled);
    }

    // ---- The carhop screen's (CarhopFragment) names for the members above ----

    public void initialize(Activity activity, String screenName) {
        trackScreenView(activity, screenName);
    }

    public MutableLiveData<CountryResult> getCountryByLocation(double latitude, double longitude) {
        return detectCountry(latitude, longitude);
    }

    public void logCountryDetection(String orderType, String countryCode) {
        trackLocationCountry(orderType, countryCode);
    }

    public void logLocationCoordinates(String orderType, double latitude, double longitude) {
        trackLocationCoordinates(orderType, latitude, longitude);
    }

    /** The carhop stores of a list. */
    public List<Store> filterStores(List<Store> stores) {
        return filterCarHopStores(stores);
    }

    public void logQrScanClick(String screen) {
        trackScanClick(screen);
    }

    /** The message under the car details when they are left empty. */
    public CharSequence getInstructionsError() {
        return getEmptyBayCarNoMessage();
    }

    public int getMenuId() {
        return getCurrentMenuId();
    }

    public int getMenuTempId() {
        return getCurrentMenuTempId();
    }

    public String getMenuChangeTitle() {
        return getMenuSwitchTitle();
    }

    public String getMenuChangeMessage() {
        return getMenuSwitchMessage();
    }

    public String getMenuChangeYes() {
        return getMenuSwitchYes();
    }

    public String getMenuChangeNo() {
        return getMenuSwitchNo();
    }

    public void selectStoreForCart(Store store, int addressId, String source) {
        proceedWithStore(store, addressId, source);
    }

    public void onStoreListLoaded() {
        resetPickupState();
    }

    public void setStoreList(List<Store> stores, int selected, String service) {
        selectStores(stores, selected, service);
    }

    public void logLocationAction(String action, String orderType) {
        trackLocationSelection(action, orderType);
    }

    public void logLocationResult(int locateState, String label, boolean locationEnabled, LatLng latLng, String orderType) {
        trackServiceability(locateState, label, locationEnabled, latLng, orderType);
    }

    public void refreshAfterCartUpdate() {
        refreshPickup();
    }

    public boolean isCartLoading() {
        return isCartRefreshNeeded();
    }

    /** Loads the pickup cities of the current country again (after the first layout or a menu sync). */
    public void resetSync() {
        loadPickupLocations();
    }

    public String getDeliveryInstructionsHint() {
        return getInstructionsHint();
    }

    public String getDeliveryInstructionsHelper() {
        return getInstructionsHelper();
    }

    public void setDeliveryZonesPresent(boolean present) {
        setBannersAvailable(present);
    }

    public void resetCache() {
        resetDriveThru();
    }

    public void setFinished(boolean finished) {
        setCartEnabled(finished);
    }

    public void trackEvent(String category, String action) {
        trackCountryChange(category, action);
    }

    // ---- The dine-in screen's (DineInFragment) names for the members above ----

    public void trackLocationStatus(int locateState, String label, boolean locationEnabled, LatLng latLng, String orderType) {
        trackServiceability(locateState, label, locationEnabled, latLng, orderType);
    }

    /** The user's profile again once the menu sync ends (its end hides the loader). */
    public MutableLiveData<List<UserModel>> fetchSalesTypes() {
        return getUsers();
    }

    public void clearStoreList() {
        resetStoreList();
    }

    /** The dine-in stores of a list. */
    public List<Store> prepareStores(List<Store> stores) {
        return filterDineInStores(stores);
    }

    public void trackNonOperationalCountry(String orderType, String countryCode) {
        trackLocationCountry(orderType, countryCode);
    }

    public void trackNonOperationalLocation(String orderType, double latitude, double longitude) {
        trackLocationCoordinates(orderType, latitude, longitude);
    }

    public MutableLiveData<UserModel> changeCountry(String country) {
        return switchCountry(country);
    }

    public String getCountryId() {
        return getCountry();
    }

    public String getMenuChangePositiveText() {
        return getMenuSwitchYes();
    }

    public String getMenuChangeNegativeText() {
        return getMenuSwitchNo();
    }

    public void saveStore(Store store, int addressId, String source) {
        saveStoreAddress(store, addressId, source);
    }

    /** Proceed was tapped before a dine-in store was chosen. */
    public String getStoreRequiredError() {
        return ResourceProvider.instance.with(App.appContext).getString(R.string.error_choose_dine_in_store);
    }

    public void onAddressSaved() {
        onAddressHandled();
    }

    public boolean isLoadingRequired() {
        return shouldShowLoader();
    }

    public MutableLiveData<List<Address>> fetchAddresses() {
        return loadStores();
    }

    public void updateCarhopVisibility(boolean cartHasItems) {
        syncCountryData(cartHasItems);
    }

    public void clearSelectedStore() {
        resetPickupFlow();
    }

    public void setCountryChanged(boolean changed) {
        setPickupEnabled(changed);
    }

    public void trackCountryChange(String currentCountry, String targetCountry, String screenName, String action, boolean fromLocation) {
        trackCountryConfirm(currentCountry, targetCountry, screenName, action, fromLocation);
    }
}
