/*
 * Serves location data to the screens: the pickup store list, the user's address history, and
 * location values kept in preferences. refreshPickupLocations posts a cached list, checks the
 * cache's ETag through validatePickupLocationCache, or downloads through fetchPickupLocations. A
 * download whose ETag differs from the cache's is written to the database on the IO scheduler.
 * Failures fall back, through deliverPickupResult, to the cache or to a FailureResponse. Recent
 * and searched addresses are stored per upper-cased country, and the last of six is dropped before
 * an insert. Every component field holds the single AppComponent passed to the constructor.
 */
package app.core.common.shared.support.misc;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import retrofit2.Call;
import com.sydevan.me.data.api.BlobApiClient;
import retrofit2.Callback;
import retrofit2.Response;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.libraries.places.api.model.Place;
import com.kfc.jordan.R;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

public class LocationRepository extends BaseRepository {

    /**
     * getRepoComponents returns this field; the four aliases below point to the same object.
     */
    public final AppComponent components2;
    /** The same component, as the view models and screens name it. */
    public final AppComponent appComponent;
    /** The same component, as the address sheet names it. */
    public final AppComponent dataManager;
    public final AppComponent localSource;
    /** The same component, as the dine-in screen names it (settings.appConfig: the preferences). */
    public final AppComponent settings;
    public MediatorLiveData<List<PickupCache>> addresses;
    public LiveData<PickupCache> locationData;

    public String lastModifiedCache;
    public String etagCache;

    @Override
    public AppComponent getRepoComponents() {
        return components2;
    }

    public LocationRepository(AppComponent components2) {
        super(components2);
        this.components2 = components2;
        // All aliases share one reference, so state read through any of them is the same.
        this.appComponent = components2;
        this.dataManager = components2;
        this.localSource = components2;
        this.settings = components2;
        addresses = new MediatorLiveData<>();
    }

    public Disposable disposable;

    public String apiBaseUrl;
    public String keyPrefix;

    /**
     * These static helpers take one Throwable and declare Exception, the shape of an RxJava error
     * Consumer.
     */
    public static void logAddRecentAddressError(Throwable e) throws Exception {
        Log.e("LocationRepo", "addRecentAddress: ", e);
    }

    public static void logAddCartItemError(Throwable e) throws Exception {
        Log.e("LocationRepo", "addCartItem: ", e);
    }

    public static void logUpdateAddressError(Throwable e) throws Exception {
        // The throwable is joined into the message text, so unlike the other helpers no stack
        // trace is logged.
        Log.e("LocationRepo", "updateAddress: " + e);
    }

    /**
     * Delegates to the helper that logs under the "updateAddress" tag text.
     */
    public static void onSaveAddressFailed(Throwable e) throws Exception {
        logUpdateAddressError(e);
    }

    public static void onRecentAddressFailed(Throwable e) throws Exception {
        logAddRecentAddressError(e);
    }

    public static void onSearchedPlaceError(Throwable e) throws Exception {
        Log.e("LocationRepo", "saveSearchedPlace: ", e);
    }

    /** Keeps a place the user searched in the history; returns it for the caller's task. */
    public Place saveSearchedPlace(Place place) throws Exception {
        addSearchedPlace(place);
        return place;
    }

    /** The user's saved addresses, fetched again from the backend. */
    public MutableLiveData<List<Address>> getAddressList() {
        return fetchAddresses();
    }

    /** The point of the confirmed delivery address, kept to tell whether the pin moved off it. */
    public void saveCoordinates(double latitude, double longitude) {
        // Stored as strings because SharedPreferences has no double setter; apply writes
        // asynchronously.
        components2.prefManager.preferences.edit()
                .putString("SAVED_LATITUDE", String.valueOf(latitude))
                .putString("SAVED_LONGITUDE", String.valueOf(longitude))
                .apply();
    }

    public double getSavedLatitude() {
        // With nothing saved, the default "0" parses to 0.0; a stored string that is not a number
        // throws NumberFormatException.
        return Double.parseDouble(components2.prefManager.preferences.getString("SAVED_LATITUDE", "0"));
    }

    public double getSavedLongitude() {
        return Double.parseDouble(components2.prefManager.preferences.getString("SAVED_LONGITUDE", "0"));
    }

    /** The confirmed delivery address becomes the selected one. */
    public void saveSelectedAddress(Address address) {
        saveLocalAddress(address);
    }

    /**
     * The menu id of the current store. The store screens compare a store's menu id with it under
     * this name (and its template id with getItemCount) to see whether the cart's menu changes.
     */
    public int getCartSize() {
        return getMenuId2();
    }

    /** The menu template id of the current store; see getCartSize. */
    public int getItemCount() {
        return getMenuTempId();
    }

    public String getDefaultCountry() {
        return components2.prefManager.getDefaultCountry();
    }

    public String getCleverTapUserId() {
        // Null when App.cleverTap has not been set.
        return App.cleverTap != null ? App.cleverTap.getCleverTapID() : null;
    }

    /**
     * Downloads the pickup list from base URL + "v3/pickup_" + lower-cased country + ".json" + URL
     * suffix. For country "AB", the path part is v3/pickup_ab.json. The cache passed in decides
     * what a failure or an unchanged ETag posts.
     */
    public void fetchPickupLocations(MutableLiveData<Result<List<PickupLocation>>> locations, PickupCache locationCache) {
        BlobApiClient apiService = components2.apiHolder.cdnApi;
        if (apiService != null) {
            // These locals shadow the fields of the same name; the fields are not set here.
            String apiBaseUrl = components2.prefManager.getBaseUrl();
            String keyPrefix = "v3/";
            String urlSuffix = "pickup";
            String queryParams = components2.prefManager.getUrlSuffix();

            Call<List<PickupLocation>> call =
                    apiService.fetchPickupLocation(new StringBuilder().append(apiBaseUrl).append(keyPrefix)
                            .append(urlSuffix).append("_").append(PrefManager.getInstance()
                                    .getCountry2().toLowerCase()).append(".json")
                            .append(queryParams).toString());

            call.enqueue(new Callback<List<PickupLocation>>() {
                @Override
                public void onResponse(Call<List<PickupLocation>> call,
                                       Response<List<PickupLocation>> response) {
                    // A null throwable here means that, without a cache, the failure is reported
                    // as UNKNOWN_ERROR.
                    if (!response.isSuccessful() || response.body() == null) {
                        deliverPickupResult(locations, locationCache, null);
                        return;
                    }

                    final List<PickupLocation> pickupLocationList = response.body();

                    // OkHttp header lookup ignores case, so "last-modified" matches Last-Modified.
                    final var eTag = response.headers().get("ETag");
                    final var lastModified = response.headers().get("last-modified");
                    // A new cache is built when there is no cache, the cache has no ETag, or the
                    // server's ETag differs. A missing server ETag also counts as different,
                    // because equals(null) is false.
                    if (locationCache == null || StringUtils2.isEmpty(locationCache.getETag())
                            || !locationCache.getETag().equals(eTag)) {
                        // The country is stored upper-cased, although the URL uses it lower-cased.
                        final var pickupCache = new PickupCache(eTag, lastModified, pickupLocationList,
                                PrefManager.getInstance().getCountry2().toUpperCase());

                        // The insert runs on the IO scheduler, and its result is observed on the
                        // main thread.
                        Completable.fromAction(() -> LocationRepository.this.storePickupLocations(pickupCache))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> { }, Throwable::printStackTrace);
                    } else {
                        // Same ETag: the cached list is posted and nothing is written.
                        postCachedResult(locations, locationCache);
                    }
                }

                @Override
                public void onFailure(Call<List<PickupLocation>> call, Throwable t) {
                    try {
                        // A failure while logging is swallowed so it cannot stop the result below;
                        // network failures are logged with code 0.
                        AnalyticsLogger.logApiError(0, t.getMessage(), call.request()
                                .url().toString());
                    } catch (Exception ignored) {
                    }
                    // The throwable's type decides between the no-internet and the generic message
                    // when there is no cache.
                    deliverPickupResult(locations, locationCache, t);
                }
            });
        } else {
            // Without the API client no request is made; the result is posted on the caller's
            // thread.
            deliverPickupResult(locations, locationCache, null);
        }
    }

    public void storePickupLocations(PickupCache pickupCache) throws Exception {
        // Called from fetchPickupLocations inside a Completable subscribed on the IO scheduler.
        DbHelper.getInstance().getPickupLocationDataSource().insertPickupLocationsCache(pickupCache);
    }

    public String getCartDropMessage() {
        return components2.prefManager.getCartDropMessage2();
    }

    public String getCartDropNoText() {
        return components2.prefManager.getCartDropNoText();
    }

    public String getCartDropTitle() {
        return components2.prefManager.getCartDropTitle();
    }

    public String getCartDropYesText() {
        return components2.prefManager.getCartDropYesText();
    }

    public SavedAddress getSavedAddress() {
        return components2.prefManager.getSavedAddress();
    }

    /**
     * Any cache wins over the error, which is then discarded. LiveData.setValue must run on the
     * main thread, so callers must be on it.
     */
    public final void deliverPickupResult(MutableLiveData<Result<List<PickupLocation>>> locations, PickupCache locationCache, Throwable throwable) {
        if (locationCache != null) {
            postCachedResult(locations, locationCache);
            return;
        }

        FailureResponse error;
        // A timeout, an unknown host or a refused connection counts as no internet. Any other
        // throwable, including null, becomes UNKNOWN_ERROR; both use code 0.
        if (throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownHostException
                || throwable instanceof ConnectException) {
            error = new FailureResponse(0,
                    ResourceProvider
                            .Companion
                            .getInstance(App.appContext)
                            .getString(R.string.txt_no_internet),
                    FailureResponse.Status.NO_INTERNET, null, null, null, null);

        } else {
            error = new FailureResponse(0, ResourceProvider.Companion.getInstance(App.appContext)
                    .getString(R.string.txt_something_went_wrong), FailureResponse.Status.UNKNOWN_ERROR, null, null,
                    null, null);
        }
        locations.setValue(new Result<>(null, error, Result.Status.FAILURE));
    }

    public void addSearchedPlace(Place place) throws Exception {
        // Type 2 marks searched places; type 1 marks recent addresses in insertAddress and
        // addRecentAddress.
        int saveType = 2;
        List<Address> addressList = DbHelper.getInstance().getAddressDao().getSavedAddressesType2(
                PrefManager.getInstance().getCountry2().toUpperCase());
        // Only an exact count of six triggers the delete. The last entry in the list, in the order
        // the DAO query returns them, goes, so six remain after the insert.
        if (addressList.size() == 6) {
            int index = addressList.size() - 1;
            DbHelper.getInstance().getAddressDao().deleteById(addressList.get(index).id);
        }
        Address address = new Address();
        address.id = place.getId();
        // Without a LatLng on the place, lat and lng keep the Address defaults.
        if (place.getLatLng() != null) {
            address.lat = place.getLatLng().latitude;
            address.lng = place.getLatLng().longitude;
        }
        address.buildingName = place.getName();
        address.description = place.getAddress();
        address.savedAddressType = saveType;
        address.updatedAt = System.currentTimeMillis();
        address.country = PrefManager.getInstance().getCountry2().toUpperCase();
        DbHelper.getInstance().getAddressDao().insert(address);
    }

    public void insertAddress(Address address) throws Exception {
        // Marks the address as recent, with no six-entry check before the insert.
        int saveRecent = 1;
        address.savedAddressType = saveRecent;
        address.updatedAt = System.currentTimeMillis();
        address.country = PrefManager.getInstance().getCountry2().toUpperCase();
        DbHelper.getInstance().getAddressDao().insert(address);
    }

    public void addRecentAddress(Address address) throws Exception {
        int saveType = 1;
        List<Address> addressList = DbHelper.getInstance().getAddressDao().getSavedAddressesType1(PrefManager.getInstance()
                .getCountry2().toUpperCase());
        // The same six-entry rule as addSearchedPlace, applied to type 1 addresses.
        if (addressList.size() == 6) {
            int index = addressList.size() - 1;
            DbHelper.getInstance().getAddressDao().deleteById(addressList.get(index).id);
        }
        address.savedAddressType = saveType;
        address.updatedAt = System.currentTimeMillis();
        address.country = PrefManager.getInstance().getCountry2().toUpperCase();
        DbHelper.getInstance().getAddressDao().insert(address);
    }

    public final void postCachedResult(MutableLiveData<Result<List<PickupLocation>>> locations, PickupCache locationCache) {
        // Wraps the cached list in a success Result.
        locations.setValue(new Result<>(locationCache.pickupLocations));
    }

    /**
     * With ETag checks on, a cache is validated against the server. With them off, a cache is
     * posted with no network call. With no cache, the list is downloaded in both cases.
     */
    public void refreshPickupLocations(MutableLiveData locations, PickupCache cache) {
        if (components2.configManager.etagCheckEnabled) {
            if (cache != null) {
                validatePickupLocationCache(locations, cache);
            } else {
                fetchPickupLocations(locations, cache);
            }
        } else {
            if (cache != null) {
                postCachedResult(locations, cache);
            } else {
                fetchPickupLocations(locations, cache);
            }
        }
    }

    /**
     * Sends the cached ETag and lastModified to the server. This needs the API client and a
     * non-null country state; otherwise the cached list is posted.
     */
    public final void validatePickupLocationCache(MutableLiveData<Result<List<PickupLocation>>> locations, PickupCache cache) {
        BlobApiClient apiService = components2.apiHolder.cdnApi;
        String baseUrl;
        if (apiService != null && components2.countryState.getValue() != null) {
            // Despite its name, this holds the URL suffix, appended last, so the URL matches the
            // one fetchPickupLocations builds.
            baseUrl = components2.prefManager.getUrlSuffix();

            Call<Void> call = components2.apiHolder
                    .cdnApi.checkPickupLocationEtag(new StringBuilder().append(components2.prefManager
                                    .getBaseUrl())
                                    .append("v3/")
                                    .append("pickup")
                                    .append("_")
                                    .append(PrefManager.getInstance().getCountry2()
                                            .toLowerCase())
                                    .append(".json").append(baseUrl)
                                    .toString(),
                            cache.getETag(), cache.lastModified);

            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    // HTTP 200 triggers a full download, passing the same cache for comparison.
                    // Any other status code keeps the cached list.
                    if (response.code() == HttpURLConnection.HTTP_OK) {
                        fetchPickupLocations(locations, cache);
                    } else {
                        postCachedResult(locations, cache);
                    }
                }


                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // The cached list is posted before the failure is logged, so a logging error
                    // cannot block it.
                    postCachedResult(locations, cache);
                    try {
                        AnalyticsLogger.logApiError(0, t.getMessage(), call.request()
                                .url().toString());
                    } catch (Exception ignored) {
                    }
                }
            });
        } else {
            postCachedResult(locations, cache);
        }
    }

    /**
     * Loads the widgets for the app language and posts the media of the first whose type matches,
     * ignoring case, wrapped in an Event. If none match, nothing is posted. postValue allows any
     * calling thread.
     */
    public void loadHomeWidgetMedia(String widgetType, MutableLiveData mediaLiveData) throws Exception {
        HomeWidgetDataSource dataSource = DbHelper.getInstance().getHomeWidgetDataSource();
        String language = components2.prefManager.getAppLanguage();
        List<HomeWidgets> data = dataSource.loadDataHomeWidgetLanguage(language);
        if (data.size() > 0) {
            for (HomeWidgets homeWidget : data) {
                if (homeWidget.widgetData.getWidgetType().equalsIgnoreCase(widgetType)) {
                    mediaLiveData.postValue(new Event(homeWidget.widgetData.getMedia()));
                    break;
                }
            }
        }
    }

    /** Downloads the pickup stores of the current country again (they are kept in the database). */
    public void refreshStores() {
        // With a null cache, every successful response counts as new and is stored. Results and
        // failures go only to this throwaway LiveData.
        fetchPickupLocations(new MutableLiveData<>(), null);
    }

    /** Loads the menu of the store just chosen (its menu ids are the preferences' now). */
    public void reloadMenu() {
        refreshMenu(components2.prefManager.getMenuId(), true);
    }

    /** A store chosen from checkout: the cart is validated again for it when checkout shows. */
    public void resetCheckout() {
        components2.cart.checkoutFlag = false;
    }

    /** A store on another menu was confirmed: the cart of the old menu goes (see resetMenuSync). */
    public void clearCart() {
        resetMenuSync();
    }
}
