/*
 * Backs the home screen: it exposes LiveData that the UI observes for widgets, best sellers,
 * what's-new products, the chosen address or store, pending orders and action events, and fills
 * them from preferences, the database, the repository and network calls. Product lists follow a
 * two-step path: a loader picks a widget's product ids, the repository returns live entries for
 * those ids, and an emitter maps them to cart lines on the IO scheduler and posts them back in the
 * widget's order. Mediator fields swap their source on each reload so only the newest query feeds
 * them. Disposables held by the repository are released when the model is cleared.
 */
package app.core.common.shared.support.misc;

import io.reactivex.Observable;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.room.RoomSQLiteQuery;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.AddressSubType;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.ab_test.TestCases;
import com.sydevan.me.data.model.geocoder.Location;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.homeresponse.Product;
import com.sydevan.me.data.preference.PrefManager;
import com.google.gson.Gson;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

/**
 * Home view model
 * includes business logic for input the data from local persistence or the API
 */
public class HomeViewModel extends InstructionsViewModel {
    /**
     * Methods reach preferences, the API and the database through this repository's data manager.
     */
    public HomeRepository repository;
    public MutableLiveData<UserModel> userData = new MutableLiveData<>();
    public MutableLiveData<String> selectedLanguage = new MutableLiveData<>();
    public MutableLiveData<Event<Boolean>> closeSideMenuEvent = new MutableLiveData<>();
    /**
     * Fed by the current widgetsSource only; reloadHomeWidgets swaps that source and wraps each
     * value in a one-shot event.
     */
    public MediatorLiveData<Event<HomeWithWidgets>> widgetsEvent = new MediatorLiveData<>();
    public MutableLiveData<String> fieldText = new MutableLiveData<>();
    /**
     * Receives the lists posted by emitBestSellers, already filtered to the widget's product
     * order.
     */
    public MediatorLiveData<Event<List<CartEntry>>> bestSellersEvent = new MediatorLiveData<>();
    public MediatorLiveData<Event<CartEntry>> productClickEvent = new MediatorLiveData<>();
    public MediatorLiveData<Event<List<CartEntry>>> whatsNewEvent = new MediatorLiveData<>();
    public MutableLiveData<Event<ActionTaskData>> actionTaskEvent = new MutableLiveData<>();
    public MutableLiveData<String> headerText = new MutableLiveData<>();
    public MutableLiveData<Address> deliveryAddress = new MutableLiveData<>();
    public MutableLiveData<Store> store = new MutableLiveData<>();
    public MutableLiveData<String> selectedArea = new MutableLiveData<>();
    public MutableLiveData<Result<Address>> addressResult = new MutableLiveData<>();
    public MutableLiveData<Address> confirmedAddress = new MutableLiveData<>();
    public MediatorLiveData<Result<Store>> storeResultLive = new MediatorLiveData<>();
    public MutableLiveData<Result<Store>> storeResult;
    public MutableLiveData<List<UserModel>> users = new MutableLiveData<>();
    /**
     * Starts as an empty placeholder and is replaced by the repository's live query each time
     * loadBestSellers finds a best-sellers widget.
     */
    public LiveData<List<CartEntry>> bestSellersList = new MediatorLiveData<>();
    public LiveData<List<CartEntry>> whatsNewList = new MediatorLiveData<>();
    public LiveData<CartEntry> product = new MutableLiveData<>();
    public MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrderEvent = new MediatorLiveData<>();
    /**
     * Null until the first reloadHomeWidgets call, which sets it to the Room-backed query that
     * widgetsEvent observes.
     */
    public LiveData<HomeWithWidgets> widgetsSource;
    public MutableLiveData<Boolean> bannerVisibility = new MutableLiveData<>();
    public MutableLiveData<Event<String>> eventMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<Location> confirmedLocation = new MutableLiveData<>();

    /**
     * Constructor.
     *
     * @param repository the home repository.
     */
    public HomeViewModel(HomeRepository repository) {
        super(repository);
        // allocated but not stored
        new MutableLiveData<>();
        new MutableLiveData<>();
        new MediatorLiveData<>();
        new MediatorLiveData<>();
        new MediatorLiveData<>();
        this.repository = repository;
    }

    /**
     * Rebinds the widget query first, then asks the repository to refresh the menu whose id is
     * stored in preferences, passing forceRefresh through unchanged.
     */
    public void reloadHome(boolean forceRefresh) {
        reloadHomeWidgets();
        repository.refreshMenu(AppComponent.getInstance().prefManager.getMenuId(), forceRefresh);

    }

    /**
     * Decides the deals A/B variant from a JSON config list kept in preferences. Only a logged-in
     * user with login type 0 is checked; the first case of the Deals_Redirection test whose range
     * regex matches the user id wins, is logged as an ABTest event, and gives true when its test
     * type is B in any letter case.
     */
    public boolean isDealsRedirectVariantB() {
        HomeRepository repository = this.repository;
        PrefManager manager = PrefManager.getInstance();
        SharedPreferences preferences = manager.preferences;
        List list = null;
        // A missing or empty string leaves list null, which skips the whole check below.
        String string = preferences.getString("AB_TEST_CONFIG", null);
        if (!TextUtils.isEmpty(string)) {
            list = (List) new Gson().fromJson(string, new AbTestConfigListType(manager).getType());
        }
        // Guests, other login types and a missing config all fall through to false without logging
        // anything.
        if (repository.dataManager.prefManager.isLoggedIn() && list != null
                && repository.dataManager.prefManager.getLoginType() == 0) {
            for (AbTestConfig config : (List<AbTestConfig>) list) {
                // Configs are matched by name ignoring case, and a config without cases is
                // skipped.
                if (config.getName().equalsIgnoreCase("Deals_Redirection") && config.getCasesList() != null) {
                    for (TestCases cases : config.getCasesList()) {
                        if (cases != null && !TextUtils.isEmpty(cases.getRange())
                                && !TextUtils.isEmpty(repository.dataManager.prefManager.getUserId())
                                && Pattern.matches(cases.getRange(), repository.dataManager.prefManager.getUserId())) {
                            Bundle bundle = TextUtils2.builderOf("TestName", "Deals_Redirection");
                            bundle.putString("TestVariant", cases.getName());
                            App.analytics.logEvent("ABTest", bundle);
                            // Returning here means later cases and configs are never checked, even
                            // if they would also match.
                            return cases.getTestType().equalsIgnoreCase("B");
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * clears address
     */
    public void clearAddress() {
        // The saved address preference is overwritten before the repository refreshes, so the
        // refresh runs without the old address stored.
        repository.dataManager.prefManager.setSavedAddress("");
        repository.refresh();
    }

    /**
     * logs the side menu closed event
     */
    public void onSideMenuClosed() {
        // Logged under the shared ClickedOnHome name; the category and action tell a side menu
        // close apart from other home clicks.
        Bundle bundle = TextUtils2.builderOf("EventCategory", "SideMenuClose", "EventAction", "ClickedOnSideMenu");
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public void trackOrderModeChange(String storeName, String deliveryMode, String source) {
        // The source becomes the category, the delivery mode the action and the store name the
        // label of one ChangeOrderMode event.
        Bundle bundle = TextUtils2.builderOf("EventCategory", source, "EventAction", deliveryMode);
        bundle.putString("EventLabel", storeName);
        App.analytics.logEvent("ChangeOrderMode", bundle);
    }

    public int getAddressMode() {
        // This is the same window used by fetchDefaultAddress and preselectOrderMode to decide
        // whether a saved address has expired.
        return repository.getAddressShownTime();
    }

    public List<AddressTypeConfig> getAddressTypes() {
        // Read straight from preferences rather than through the repository; the result can be
        // null, which preselectOrderMode checks.
        return PrefManager.getInstance().getAddressTypeConfigs();
    }

    /**
     * calls the api for fetching stores by the location
     *
     * @param lat : latitude
     * @param lng : longitude
     */
    public MutableLiveData<CountryResult> fetchStoresByLocation(double lat, double lng) {
        HomeRepository repository = this.repository;
        MutableLiveData<CountryResult> result = new MutableLiveData<>();
        // The geocoder receives the point as "lat,lng" in the stored language; for example 1.5 and
        // 2.25 become "1.5,2.25". The returned LiveData stays empty until the callback fills it,
        // so callers must observe it.
        repository.dataManager.apiHolder.geocode(String.format("%s,%s", String.valueOf(lat), String.valueOf(lng)),
                repository.dataManager.prefManager.getLanguage()).enqueue(new StoresByLocationCallback(repository, result));
        return result;
    }

    /**
     * gets bestsellers from the maps
     *
     * @param maps : home widgets
     */
    public void loadBestSellers(List<HomeWidgets> maps) {
        List<Product> items = null;
        // Only the first widget whose type is BEST_SELLERS or BEST_SELLERS_WITHOUT_PRICE, in any
        // letter case, supplies products; later matching widgets are ignored.
        for (HomeWidgets map : maps) {
            if (map.widgetData.getWidgetType().equalsIgnoreCase("BEST_SELLERS") || map.widgetData.getWidgetType().equalsIgnoreCase("BEST_SELLERS_WITHOUT_PRICE")) {
                items = map.widgetData.getProducts();
                break;
            }
        }
        // With no such widget nothing changes and the previously published best sellers stay in
        // place.
        if (items != null) {
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                // Products with no action carry no id and are dropped, so the id list can be
                // shorter than the widget's product list.
                if (items.get(i) != null && items.get(i).getAction() != null) {
                    ids.add(items.get(i).getAction().getId());
                }
            }
            List<Integer> finalIds = ids;
            // Removing the old source first stops a previous query from also feeding
            // bestSellersEvent after the swap.
            bestSellersEvent.removeSource(bestSellersList);
            bestSellersList = repository.observeMenuProducts(ids);
            // The id list is captured so every database update is filtered back to this widget's
            // order.
            bestSellersEvent.addSource(bestSellersList, (resolvedEntries) -> {
                emitBestSellers(finalIds, resolvedEntries);
            });
        }
    }

    public long getLastUpdateTime() {
        return repository.dataManager.prefManager.getCountryChangeTime();
    }

    public long getExpiryTime() {
        return repository.dataManager.prefManager.getCountrySwitchInterval();
    }

    public Map<String, String> getRequestParams() {
        // Builds the three request parameters: language from preferences, a fixed brand, and the
        // country supplied by the base class.
        HashMap<String,String> params = new HashMap<>();
        params.put("language", repository.dataManager.prefManager.getLanguage());
        params.put("brand", "KFC");
        params.put("country",getCountry());
        return params;
    }

    /**
     * Observes home widget changes in database and emits the data to observers
     */
    public void reloadHomeWidgets() {
        // Detaching the old source first means only the query for the current language and country
        // feeds widgetsEvent.
        widgetsEvent.removeSource(widgetsSource);
        HomeDao homeDao = repository.dataManager.database.getHomeDao();
        String langCountry = PrefManager.getInstance().getLangCountry();
        HomeDaoImpl daoImpl = (HomeDaoImpl) homeDao;
        // The query is built by hand with one bind slot so the live data can be created directly
        // on the invalidation tracker.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM  T_HOME WHERE langCountry=?", 1);
        // A null language-country binds SQL NULL, and because = never matches NULL the query then
        // returns no rows.
        if (langCountry == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, langCountry);
        }
        // The tracker reruns the loader whenever either the home table or the widgets table
        // changes; true makes it run inside a transaction.
        widgetsSource = daoImpl.db.getInvalidationTracker().createLiveData(new String[]{"t_home_widgets", "T_HOME"}, true,
                new HomeWidgetsLoader(daoImpl, query));
        widgetsEvent.addSource(widgetsSource, (widgetsData -> {
            widgetsEvent.setValue(new Event<>(widgetsData));
        }));
    }

    public String getLanguage() {
        return repository.dataManager.prefManager.getLanguage();
    }

    /**
     * Fetches the pending order in the background and forwards its result
     *
     * @param orderId
     */
    public void loadPendingOrder(String orderId) {
        MediatorLiveData<Event<PendingOrderUIDTO>> pendingEvent = pendingOrderEvent;
        MutableLiveData data = new MutableLiveData<>();
        // The fetch runs on the IO scheduler and fills data; errors are only printed. A value
        // posted before the source is attached below still reaches the mediator, because LiveData
        // hands its latest value to a new active observer.
        Completable.fromAction(() -> HomeRepository.fetchPendingOrder(orderId, data))
                .subscribeOn(IoScheduler.IO)
                .subscribe(Functions.EMPTY_ACTION, Throwable::printStackTrace);

        pendingEvent.addSource(data, new Observer() {
            @Override
            public void onChanged(Object o) {
                // Values arrive already wrapped as events and are forwarded to pendingOrderEvent
                // without unwrapping.
                Event event = (Event) o;
                pendingOrderEvent.setValue(event);
            }
        });
    }

    /**
     * Loads the addresses in the background when there is no saved address or it has expired,
     * and resolves the default address for the location
     *
     * @param location
     * @return
     */
    public MutableLiveData<Address> fetchDefaultAddress(android.location.Location location) {
        HomeRepository repository = this.repository;
        MutableLiveData result = new MutableLiveData<>();
        SavedAddress address = repository.dataManager.prefManager.getSavedAddress();
        // While a saved address is still within its shown time nothing is loaded and the returned
        // LiveData never receives a value.
        if (address == null || UiUtilsKt.isTimeExpired(address.getTime(), repository.getAddressShownTime())) {
            Callable callable = () -> repository.getAddresses();
            ObjectHelper.requireNonNull(callable, "callable is null");
            // Addresses load off the main thread, then the repository resolves the default for the
            // location into result; the subscription joins the repository's disposables so
            // onCleared cancels it.
            Disposable handle = Single.fromCallable(callable).subscribeOn(IoScheduler.IO)
                    .subscribe(addresses -> repository.onAddressesLoaded(location, result, (List) addresses), Functions.ON_ERROR_MISSING);
            repository.disposables.add(handle);
        }
        return result;
    }


    public MutableLiveData<Result<Address>> registerStore(boolean qrDiscovery, Store store){
        HomeRepository repository = this.repository;
        MutableLiveData<Result<Address>> result = new MutableLiveData<>();
        // The request marks where the store was found: QR when discovered through a code, DEFAULT
        // otherwise.
        String source = qrDiscovery ? "QR" : "DEFAULT";
        ApiHolder apiHelper = repository.dataManager.apiHolder;
        StoreRegisterRequest request = new StoreRegisterRequest(store.getStoreId(), store.getAddressType(),
                store.getAddressSubType(), store.getAreaId(), source);
        // The callback fills the returned LiveData, which stays empty until the response arrives.
        apiHelper.apiService.registerStore(request).enqueue(new RegisterStoreCallback(repository, store, result));
        return result;
    }

    public SavedAddress getSavedAddress() {
        return repository.getSavedAddress();
    }

    public void preselectOrderMode(boolean isPushCall) {
        // Without a saved address there is no order mode to preselect, so nothing is published or
        // logged.
        SavedAddress tempAddress = repository.getSavedAddress();
        if (tempAddress == null) {
            return;
        }
        List<AddressTypeConfig> types = getAddressTypes();
        List<AddressSubType> subTypes = new ArrayList<>();
        if (types != null && types.size() > 0) {
            // Subtypes of every configured address type are gathered into one flat list before
            // matching.
            for (int i = 0; i < types.size(); i++) {
                if (types.get(i).getSubType() != null && types.get(i).getSubType().size() > 0)
                    subTypes.addAll(types.get(i).getSubType());
            }
            if (subTypes.size() > 0) {
                for (int i = 0; i < subTypes.size(); i++) {
                    // The saved address maps to DELIVERY when it holds an address, otherwise to
                    // its store's subtype, or to STORE when it has neither.
                    if (subTypes.get(i).getType().equalsIgnoreCase(tempAddress.getAddress() != null ? "DELIVERY" : tempAddress.getStore() != null ? tempAddress.getStore().getAddressSubType() : "STORE")) {
                        // A hidden or disabled match does not stop the loop, so a later visible
                        // and enabled subtype with the same name still counts.
                        if (subTypes.get(i).isVisible() && subTypes.get(i).isEnable()) {
                            // For a push call the address is applied only while its shown time has
                            // not run out, otherwise the cached choice is cleared; a normal call
                            // applies it at once and logs a preselected_order_mode event with
                            // order type, store info and area id.
                            if (isPushCall) {
                                if (!UiUtilsKt.isTimeExpired(tempAddress.getTime(), repository.getAddressShownTime())) {
                                    publishAddress(tempAddress);
                                } else {
                                    repository.clearCache();
                                }
                            } else {
                                publishAddress(tempAddress);
                                Bundle bundle = new Bundle();
                                AnalyticsLogger.addOrderType(bundle, tempAddress);
                                AnalyticsLogger.addStoreInfo(bundle, tempAddress);
                                if (tempAddress.getAddress() != null) {
                                    bundle.putString("area_id", String.valueOf(tempAddress.getAddress().areaId));
                                } else if (tempAddress.getStore() != null) {
                                    bundle.putString("area_id", String.valueOf(tempAddress.getStore().getAreaId()));
                                }
                                bundle.putBoolean("pre_selected", true);
                                App.analytics.logEvent("preselected_order_mode", bundle);
                            }
                            // Stopping after the first usable match publishes and logs the address
                            // only once.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Delivery types: 2 publishes the address, 1 and 5 (drive-thru) the store, 3 the confirmed
     * location, and 4 the store only when dine-in is enabled.
     */
    public final void publishAddress(SavedAddress address) {
        // A type whose matching value is null, or any type not listed, publishes nothing.
        if (address.getDeliveryType() == 2 && address.getAddress() != null) {
            deliveryAddress.setValue(address.getAddress());
        } else if ((address.getDeliveryType() == 1 || address.getDeliveryType() == 5) && address.getStore() != null) {
            store.setValue(address.getStore());
        } else if (address.getDeliveryType() == 3 && address.getConfirmedLocation() != null) {
            confirmedLocation.setValue(address.getConfirmedLocation());
        }
        else if (address.getDeliveryType() == 4 && address.getStore() != null) {
            // With dine-in switched off the saved choice is dropped instead of showing the store.
            if(!repository.isDineInEnabled()) repository.clearCache();
            else {
                store.setValue(address.getStore());
            }
        }
    }

    public String getTermsUrl() {
        // The path is appended to the stored base URL as is, with no separator added.
        return repository.dataManager.prefManager.getBaseUrl() + "user-service/terms-condition";
    }

    /**
     * publishes the stored user data
     */
    public void refreshUserData() {
        this.userData.setValue(repository.dataManager.prefManager.getUser());
    }

    /**
     * gets what's new products from the maps
     *
     * @param maps : home widgets
     */
    public void loadWhatsNew(List<HomeWidgets> maps) {
        List<Product> items = null;
        for (HomeWidgets map : maps) {
            // Mirrors loadBestSellers for WHATS_NEW and WHATS_NEW_WITHOUT_PRICE widgets: the first
            // match supplies the ids and products without an action are skipped.
            if (map.widgetData.getWidgetType().equalsIgnoreCase("WHATS_NEW") || map.widgetData.getWidgetType().equalsIgnoreCase("WHATS_NEW_WITHOUT_PRICE")) {
                items = map.widgetData.getProducts();
                break;
            }
        }
        if (items != null) {
            List<Integer> ids = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) != null && items.get(i).getAction() != null) {
                    ids.add(items.get(i).getAction().getId());
                }
            }
            List<Integer> finalIds = ids;

            if (whatsNewList != null) {
                whatsNewEvent.removeSource(whatsNewList);
            }
            // The new query replaces the previous source, and its updates are filtered back to the
            // widget's id order by emitWhatsNew.
            whatsNewList = repository.observeMenuProducts(ids);
            whatsNewEvent.addSource(whatsNewList, (resolvedEntries) -> {
                emitWhatsNew(finalIds, resolvedEntries);
            });
        }
    }

    public boolean isAddressModeVisibleOnHome() {

        // Only a stored value of exactly 1 counts; a missing key reads as 0 and gives false.
        return repository.dataManager.prefManager.preferences.getInt("ADDRESS_MODE_VISI_HOME", 0) == 1;
    }

    /**
     * checks if 24 hours have passed since the banner was last shown
     *
     * @return
     */
    public boolean isBannerShownRecently() {
        // With no stored time the default 0 is passed on as the last shown time.
        return UiUtilsKt.isTimeExpired(repository.dataManager.prefManager.preferences.getLong("BANNER_SHOWN_TIME", 0L), 24);
    }

    /**
     * publishes whether the user is signed in, which the side menu reads to show its signed-in header
     */
    public void updateBannerVisibility() {
        bannerVisibility.setValue(repository.dataManager.prefManager.isLoggedIn());
    }

    /**
     * checks if the profile update banner should be shown to the user
     * <p>
     * conditions:
     * 1. the user profile is incomplete
     * 2. the guest status is 0
     */
    public boolean shouldShowBanner() {
        HomeRepository repository = this.repository;
        return repository.dataManager.prefManager.isProfileIncomplete() && repository.dataManager.prefManager.getGuestStatus() == 0;
    }


    /**
     * maps the resolved entries to cart lines and publishes them in the order of the bestseller ids
     *
     * @param itemIds : ids of bestsellers
     * @param result  : resolved entries
     */
    public void emitBestSellers(List<Integer> itemIds, List<CartEntry> result) {
        // Entries are mapped to their product ids on the IO scheduler and collected into one list,
        // which the subscriber turns into cart lines for the current order type.
        Observable.fromIterable(result)
                .map(HomeViewModel::getProductId)
                .subscribeOn(IoScheduler.IO)
                .toList()
                .subscribe((cartItems) -> {
                    SavedAddress tempAddress = repository.getSavedAddress();
                    // The order type is 0 without a saved address; otherwise it is the saved
                    // delivery type, except that type 1 with a CARHOP store subtype becomes 6.
                    int orderType = 0;
                    if (tempAddress != null) {
                        int type = tempAddress.getDeliveryType();
                        if (type == 1 && tempAddress.getStore() != null) {
                            // This check is case-sensitive, unlike the widget-type checks in the
                            // loaders.
                            if (tempAddress.getStore().getAddressSubType().equals("CARHOP")) {
                                type = 6;
                            }
                        }
                        orderType = type;
                    }

                    List<CartEntry> cartLines = new CartLinesBuilder()
                            .build(cartItems, orderType);
                    // postValue is needed because this runs off the main thread; filterProducts
                    // then restores the widget's id order.
                    bestSellersEvent.postValue(new Event<>(filterProducts(cartLines, itemIds)));
                }, Throwable::printStackTrace);
    }

    /**
     * bestsellers product entry point
     *
     * @param entry : clicked entry
     */
    public void onProductClicked(CartEntry entry) {
        productClickEvent.setValue(new Event<>(entry));
    }

    /**
     * emits the result, or a failure event when it is not successful
     *
     * @param result
     */
    public void onStoreResult(Result<Store> result) {
        // Failures go to the base class's failureEvents, so storeResultLive receives only
        // successful results from here.
        if (result.isSuccessful()) {
            storeResultLive.setValue(result);
        } else {
            failureEvents.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /** The store a pickup link names, looked up on the backend; the answer goes to onStoreResult. */
    public void fetchStore(String storeId, String type) {
        repository.dataManager.apiHolder.apiService.getStoreById(storeId, type).enqueue(new com.sydevan.me.data.model.NetworkCallback<Store>() {
            @Override
            public void onResponse(Result<Store> result) {
                onStoreResult(result);
            }
        });
    }


    /**
     * Used as the map step in emitBestSellers; it reads the product of each entry, so every entry
     * must carry one.
     */
    public static Integer getProductId(CartEntry entry) throws Exception {
        return entry.product.getId();
    }

    /**
     * this function is responsible for publishing a bunch whatsnew details to the UI from repository
     *
     * @param itemIds
     * @param result
     */
    public void emitWhatsNew(List<Integer> itemIds, List<CartEntry> result) {
        Observable.fromIterable(result)
                .map(HomeViewModel::productIdOf)
                .subscribeOn(IoScheduler.IO)
                .toList()
                .subscribe((cartItems) -> {
                    SavedAddress tempAddress = repository.getSavedAddress();
                    int orderType = 0;
                    if (tempAddress != null) {
                        int type = tempAddress.getDeliveryType();
                        if (type == 1 && tempAddress.getStore() != null) {
                            if (tempAddress.getStore().getAddressSubType().equals("CARHOP")) {
                                type = 6;
                            }
                        }
                        orderType = type;
                    }
                    List<CartEntry> cartLines = new CartLinesBuilder()
                            .build(cartItems, orderType);
                    whatsNewEvent.postValue(new Event<>(filterProducts(cartLines, itemIds)));
                }, Throwable::printStackTrace);
    }

    /**
     * Same mapping as getProductId, used by emitWhatsNew.
     */
    public static Integer productIdOf(CartEntry entry) throws Exception {
        return entry.product.getId();
    }

    /**
     * Orders the output by itemIds, not by entries: for each id the first entry with that product
     * id is taken and ids with no entry are skipped. For ids [7, 3, 9] and entries for 3 and 7 the
     * result is the entry for 7 then the entry for 3; a repeated id adds its entry twice.
     */
    public final List<CartEntry> filterProducts(
            List<CartEntry> entries,
            List<Integer> itemIds) {
        List<CartEntry> filteredEntries = new ArrayList<>();
        for (Integer itemId : itemIds) {
            for (CartEntry entry : entries) {
                if (itemId.intValue() == entry.product.getId()) {
                    filteredEntries.add(entry);
                    break;
                }
            }
        }
        return filteredEntries;
    }

    @Override
    public void onCleared() {
        HomeRepository repository = this.repository;
        // The check skips disposing a container that is already disposed before the base class
        // cleans up.
        if (!repository.disposables.isDisposed()) {
            repository.disposables.dispose();
        }
        super.onCleared();
    }



    public final void handleCtaAction(CtaAction action) {
        // A null action or type produces no event.
        if (action != null && action.getType() != null) {
            ActionTaskData data;
            int id = -1;
            // The switch matches types case-sensitively, so for example Product keeps id -1;
            // category and product use the action's id, favourite uses 5000, and menu, cart and
            // any other type keep -1.
            switch (action.getType()) {
                case "category":
                    id = action.getId();
                    break;
                case "menu":
                    break;
                case "cart": {
                    break;
                }
                case "product": {
                    id = action.getId();
                    break;
                }
                case "favourite": {
                    id = 5000;
                    break;
                }
            }
            // Deeplink actions carry the link, while all other types carry the id.
            if(!action.getType().equalsIgnoreCase("deeplink")){
                data = new ActionTaskData(action.getType(),id);
            }else{
                data = new ActionTaskData(action.getType(), action.getLink());
            }

            // The link and id are set on every task, so any link also becomes the video URL and a
            // deeplink task gets category id -1.
            data.setVideoUrl(action.getLink());
            data.setCategoryId(id);
            actionTaskEvent.setValue(new Event<>(data));
        }
    }

    /** A slider banner's action: the same as a widget's call to action. */
    public void handleAction(CtaAction action) {
        handleCtaAction(action);
    }

    public void onMediumClicked(Medium medium) {
        // A medium without an action is ignored.
        if (medium != null && medium.getAction() != null) {
            handleCtaAction(medium.getAction());
        }
    }

    public void onMediumTapped(Medium medium) {
        // Same path as onMediumClicked.
        if (medium != null && medium.getAction() != null) {
            handleCtaAction(medium.getAction());
        }
    }

    public void logMedium(Medium medium, HomeWidgets widget) {
        if(medium != null && widget != null){
            // the values are read but not reported
            medium.getSequence();
            medium.getMediaUrl();
            widget.widgetData.getWidgetType();
        }
    }

    public void emitProduct() {
        if (productClickEvent != null) {
            // Detaches product from productClickEvent; clicks still arrive through
            // onProductClicked.
            productClickEvent.removeSource(product);
        }
    }



    public void onAddressUpdated(Address address) {
        SavedAddress lastSavedAddress = repository.getSavedAddress();
        // Only an edit of the currently saved delivery address (type 2) with the same id, compared
        // ignoring case, is confirmed and saved; edits to any other address change nothing here.
        if (lastSavedAddress != null && lastSavedAddress.getDeliveryType() == 2 && lastSavedAddress.getAddress() != null && lastSavedAddress.getAddress().addressId.equalsIgnoreCase(address.addressId)) {
            confirmedAddress.setValue(address);
            repository.saveAddress(address);
        }
    }

    /**
     * clears the selected area
     *
     * @param areaId
     */
    public void clearSelectedArea(String areaId) {
        selectedArea.setValue(null);
    }

    public String getCustomerServiceNumber() {
        return repository.dataManager.prefManager.getCustomerCareContact();
    }

    public void logCallClickedFromSideMenu() {
        Bundle bundle = TextUtils2.builderOf("EventCategory", "SideMenu", "EventAction", "ClickedOnCall");
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public String getVerifyNumberMessage() {
        return ResourceProvider.Companion.get(App.appContext).getString(com.kfc.jordan.R.string.please_verify_number);
    }

    public boolean isKfcCareEnabled() {
        return repository.dataManager.prefManager.isCustomerCareEnabled(false);
    }

    public void logSideMenuSubpartClicked(String subpart) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", "SideMenu", "EventAction", subpart);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public void trackMediumClick(Medium medium) {
        if (medium != null) {
            // String.valueOf turns a null title into the text null rather than failing.
            Bundle bundle = TextUtils2.builderOf("EventCategory", "Banner", "EventAction", String.valueOf(medium.getTitle()));
            bundle.putString("EventLabel", String.valueOf(medium.getSequence()));
            App.analytics.logEvent("ClickedOnHome", bundle);
        }
    }

    public void trackVideoMedium(Medium medium, HomeWidgets widget) {
        if (medium != null && widget != null) {
            // The media URL is reported as the action; the widget is only checked for null.
            Bundle bundle = TextUtils2.builderOf("EventCategory", "Video", "EventAction", String.valueOf(medium.getMediaUrl()));
            bundle.putString("EventLabel", String.valueOf(medium.getSequence()));
            App.analytics.logEvent("ClickedOnHome", bundle);
        }
    }

    /**
     * Remembers the tab the home screen switches to in the navigation data it passes along.
     */
    public void selectTab(Bundle navigationData, int tab) {
        // A null bundle is ignored, so the tab is not recorded.
        if (navigationData != null) {
            navigationData.putInt("tab", tab);
        }
    }

    public int getMenuId() {
        return repository.dataManager.prefManager.getMenuId();
    }

    public int getMenuTempId() {
        return repository.dataManager.prefManager.getMenuTempId();
    }

    /**
     * Drops the current delivery choice before another store is applied.
     */
    public void reset() {
        repository.clearCache();
    }

    public void onBannerClicked(Medium medium, String pageName) {
        // The click is logged before it is handled, so it is tracked even when the medium has no
        // action.
        trackMediumClick(medium);
        onMediumClicked(medium);
    }
}
