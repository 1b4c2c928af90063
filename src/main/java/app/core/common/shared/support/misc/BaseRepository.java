/*
 * Repository that keeps the menu and home screen in step with a CDN, rebuilds a cart from a past
 * order, and clears or fills the Room tables and preferences behind them. A menu sync starts at
 * refreshMenu. loadStoreMenu checks on the IO scheduler for a stored menu and home row.
 * loadMenuOrCache then either revalidates the cached copy through syncStoreMenu and
 * validateMenuEtag, or fetches menu and home together, with handleMenuResponse saving what comes
 * back. A reorder starts at saveReorderValues, which runs insertOrderItems off the main thread;
 * buildCartLine builds each line, and notifyCartValidity posts 1 or 2 once the last line finishes.
 * The hasInvalidItems flag and the menu id, template id, language and country in preferences tie
 * these steps together, since the lookup keys and URLs are built from them.
 */
package app.core.common.shared.support.misc;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import io.reactivex.Observable;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Flowable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.ObjectHelper;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.FreeItems;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.Home;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddInstructionModel;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CheckHomeData;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.HomeUIDataModel;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.MenuHomeAddressCombinedResults;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.SubOption;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.GlideWrapper;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableCombineLatest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

public class BaseRepository {

    /**
     * Shared app dependencies reached through this field: API clients, preferences, database, cart
     * state and the loading LiveData.
     */
    public AppComponent components;
    /**
     * Set by buildCartLine on IO threads when a reordered line is unavailable, read by
     * notifyCartValidity, and reset by saveReorderValues before a new reorder starts.
     */
    public boolean hasInvalidItems;

    public BaseRepository(AppComponent components) {
        this.components = components;
    }

    /**
     * Looks for a stored copy under the file name taken from fileUrl, and an empty result counts
     * as missing. Only then, and only when the CDN client already exists, it requests the
     * preference base URL joined with fileUrl and leaves the response to CacheWritingCallback.
     * Without a CDN client nothing is fetched and nothing is retried.
     */
    public static void downloadLottieIfMissing(BaseRepository repo, String fileUrl) {
        // only download when no local copy of the animation exists
        if (StringUtils.isEmpty(AnimationAssetLoader.loadJson(AppUtils.getFileName(fileUrl), App.context))) {
            ApiHolder apiHolder = repo.components.apiHolder;
            if (apiHolder.cdnApi != null) {
                String url = PrefManager.getInstance().getLottieBaseUrl() + fileUrl;
                apiHolder.cdnApi.getLottieJson(url).enqueue(new CacheWritingCallback(repo, fileUrl));
            }
        }
    }

    /**
     * Handles a full menu reply. A body with at least one category is accepted: the menu id is
     * stored, the cart view is reattached to the database and progress is cleared. When the cached
     * menu has the same version, only its ETag, last-modified, country and key are refreshed and
     * it is saved again; otherwise the new menu is stamped and handed to MenuSyncTask. An empty or
     * missing body falls back to the cache through finishMenuSync, or reports no internet.
     */
    public static void handleMenuResponse(BaseRepository repo, Response response, int menuId, MenuDataModel cachedMenu,
                                          String country, boolean fallbackToCache, boolean resetCart) {
        MenuDataModel menu = (MenuDataModel) response.body();
        if (menu != null && menu.getCategories() != null && menu.getCategories().size() != 0) {
            PrefManager.getInstance().setMenuId(menuId);
            repo.resetCache();
            // These headers are kept on the menu so validateMenuEtag can send them back later as
            // conditional values.
            String eTag = response.headers().get("ETag");
            String lastModified = response.headers().get("last-modified");
            repo.setSyncProgress(false, "");
            // Objects.equals also treats two null versions as equal, so such a pair takes the
            // cached branch.
            if (cachedMenu != null && java.util.Objects.equals(menu.version, cachedMenu.version)) {
                cachedMenu.etag = eTag;
                cachedMenu.lastModified = lastModified;
                cachedMenu.country = PrefManager.getInstance().getCountry().toUpperCase();
                // The key is language#menuId#menuTempId#COUNTRY: language en, menu 12, template 3
                // and country ae give en#12#3#AE. It must match the key that loadStoreMenu and
                // syncStoreMenu query with.
                cachedMenu.langMenuId = PrefManager.getInstance().getLanguage() + "#" + cachedMenu.menuId + "#"
                        + cachedMenu.menuTempId + "#" + PrefManager.getInstance().getCountry().toUpperCase();
                // Saving runs on the IO scheduler, and the loading states below are posted without
                // waiting for it.
                SingleTask
                        .fromAction(() -> repo.saveMenu(cachedMenu))
                        .subscribeOn(IoScheduler.io)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                        }, Throwable::printStackTrace);
                repo.components.postMenuLoading(false, 0, false);
                repo.components.postHomeLoading(false, "");
            } else {
                // Here country is used as passed, not upper-cased again, so the caller decides its
                // case.
                menu.country = country;
                menu.langMenuId = PrefManager.getInstance().getLanguage() + "#" + menu.menuId + "#" + menu.menuTempId + "#"
                        + country;
                menu.etag = eTag;
                menu.lastModified = lastModified;
                // saveMenuIds writes the ids only when both are non-zero.
                repo.saveMenuIds(menu.menuId, menu.menuTempId);
                new MenuSyncTask().execute(new MenuDataModel[]{menu});
            }
            // Posted after either branch, with code 200, following the branch's own posts.
            repo.components.postMenuLoading(false, 200, resetCart);
        } else if (fallbackToCache) {
            // finishMenuSync posts code 0 and keeps the menu id that was requested.
            repo.finishMenuSync(menuId, 0, resetCart);
        } else {
            repo.setSyncProgress(false, "NO_INTERNET_ERROR");
            repo.showNoInternet();
        }
    }

    /**
     * Asks the CDN whether the cached menu is still current, sending its stored ETag and
     * last-modified values. MenuEtagCallback gets the reply together with the cached menu, the
     * country and the requested menuId. The path is built from the cached menu's own id, not from
     * menuId. Without a CDN client the cached menu is used as it is, through finishMenuSync with
     * code 0.
     */
    public static void validateMenuEtag(BaseRepository repo, int menuId, MenuDataModel cachedMenu, String country,
                                        boolean resetCart) {
        AppComponent component = repo.components;
        ApiHolder apiHolder = component.apiHolder;
        if (apiHolder.cdnApi != null) {
            String baseUrl = component.prefManager.getBaseUrl();
            String urlSuffix = repo.components.prefManager.getUrlSuffix();
            int cachedMenuId = cachedMenu.menuId;
            String eTag = cachedMenu.etag;
            String lastModified = cachedMenu.lastModified;
            apiHolder.cdnApi.checkMenuEtag(StringUtils.appendTwoAndBuild(StringUtils.concatFour(baseUrl, "v1/", "kfc", "_")
                            .append(PrefManager.getInstance().getCountry().toLowerCase()).append("_")
                            .append(cachedMenuId).append("_").append(PrefManager.getInstance().getMenuTempId()).append("_")
                            .append(PrefManager.getInstance().getLanguage()), ".json", urlSuffix), eTag, lastModified)
                    .enqueue(new MenuEtagCallback(repo, cachedMenu, country, resetCart, menuId));
        } else {
            repo.finishMenuSync(menuId, 0, resetCart);
        }
    }

    /**
     * Requests the full menu JSON. The path is the base URL, a version folder and a fixed prefix,
     * then the country lower-cased, menu id, template id and language joined by underscores, then
     * .json and the URL suffix. Country AE, menu 12, template 3 and language en end in
     * _ae_12_3_en.json. The start time is taken before the request and handed to MenuCallback
     * along with the other arguments.
     */
    public static void fetchMenu(BaseRepository repo, boolean fallbackToCache, int menuId, MenuDataModel cachedMenu,
                                 String country, boolean resetCart) {
        long startTime = System.currentTimeMillis();
        AppComponent component = repo.components;
        ApiHolder apiHolder = component.apiHolder;
        String baseUrl = component.prefManager.getBaseUrl();
        String urlSuffix = repo.components.prefManager.getUrlSuffix();
        if (apiHolder.cdnApi == null) {
            String apiBaseUrl = PrefManager.getInstance().getBaseUrl();
            // The client is created lazily, inside a lock on the holder, from the base URL in
            // preferences.
            synchronized (apiHolder) {
                apiHolder.cdnApi = apiHolder.createCdnApi(apiBaseUrl);
            }
        }
        apiHolder.cdnApi.getMenu(StringUtils.concatFour(baseUrl, "v1/", "kfc", "_")
                .append(PrefManager.getInstance().getCountry().toLowerCase()).append("_").append(menuId)
                .append("_").append(PrefManager.getInstance().getMenuTempId()).append("_")
                .append(PrefManager.getInstance().getLanguage()).append(".json").append(urlSuffix).toString())
                .enqueue(new MenuCallback(repo, cachedMenu, startTime, menuId, country, fallbackToCache, resetCart));
    }

    /**
     * Completion handler of the per-order item mapping. The mapped list replaces the order's items
     * only when mapping succeeded, so after an error the order keeps its unmapped items.
     */
    public static void applyOrderItems(OrderInfo info, List items, Throwable throwable) throws Exception {
        if (throwable == null) {
            info.setItems(items);
        }
    }

    /**
     * Drops the current cart. The stored cart id and data are blanked and the in-memory cart is
     * cleared at once on the calling thread; the cart rows are deleted later on the IO scheduler.
     */
    public void resetMenuSync() {
        components.prefManager.setCartId("");
        components.prefManager.setCartData(null);
        components.cart.clear();
        SingleTask
                .fromAction(this::flushCart)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * LiveData.setValue needs the main thread, so this must be called there. An Event wrapping
     * null clears the pending cart summary, and then the cart view is reattached to the database.
     */
    public void clearEventPending(MutableLiveData liveCartSummary) throws Exception {
        liveCartSummary.setValue(new Event<>(null));
        resetCache();
    }

    /**
     * Starts a menu sync, dropping the cart first when resetSync is set. The cache check runs on
     * the IO scheduler, and its answer goes to loadMenuOrCache on the main thread. Errors are only
     * printed.
     */
    public void refreshMenu(int menuId, boolean resetSync) {
        if (resetSync) resetMenuSync();
        setSyncProgress(true, "");
        Observable.fromCallable(() -> loadStoreMenu(menuId))
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasCache -> loadMenuOrCache(hasCache, menuId), Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Clears user data in preferences, then empties the address, store, menu-id and previous-order
     * tables. After that it resets preferences and fetches the configuration again.
     */
    public void resetAppData() {
        components.prefManager.clearUserData();
        clearAndReload();
        components.prefManager.resetPreferences();
        resetConfig();
    }

    /**
     * A new country was chosen: the cart, saved addresses and home rows of the old one are
     * dropped and the configuration is fetched again for the new one.
     */
    public void resetForCountry() {
        resetMenuSync();
        resetStatus();
        clearPromoRecords();
        resetConfig();
    }

    /**
     * Empties addresses (through resetStatus), stores, menu-id rows (through loadCartSummary) and
     * previous orders. Each runs in its own background task, with no order between them. Errors
     * from deleting stores are dropped; the others are printed. resetStatus sets the address
     * status to FAILURE, and this method sets it again.
     */
    public void clearAndReload() {
        resetStatus();
        SingleTask
                .fromAction(this::clearStoreRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                });
        loadCartSummary();
        components.prefManager.setAddressStatus(Result.Status.FAILURE);
        SingleTask
                .fromAction(this::clearSubRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Empties the home rows and the home widget data in one background task.
     */
    public void clearPromoRecords() {
        SingleTask
                .fromAction(this::clearHomeRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Empties the menu, category and product tables in one background task.
     */
    public void clearAllCaches() {
        SingleTask
                .fromAction(this::clearAllRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Marks addresses as not loaded and deletes all stored addresses in the background, dropping
     * any error.
     */
    public void resetStatus() {
        components.prefManager.setAddressStatus(Result.Status.FAILURE);
        SingleTask
                .fromAction(this::clearAddressRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                });
    }

    /**
     * Chooses between cache and network. With a stored menu and home row, progress is cleared, the
     * home row is revalidated and syncStoreMenu checks the stored menu. Without them, menu and
     * home are requested together: combineLatest emits only after both have produced a response,
     * and each pair goes to MenuHomeCombineCallback. Both requests dereference cdnApi, so it must
     * already be set.
     */
    public final void loadMenuOrCache(boolean hasCache, int menuId) {
        if (hasCache) {
            setSyncProgress(false, "");
            refreshHomeData();
            syncStoreMenu(false, menuId);
        } else {
            ApiHolder apiHolder = components.apiHolder;
            String baseUrl = components.prefManager.getBaseUrl();
            String urlSuffix = components.prefManager.getUrlSuffix();
            Observable<Response<MenuDataModel>> menu = apiHolder.cdnApi.getObservableMenu(StringUtils.concatFour(baseUrl, "v1/", "kfc", "_")
                    .append(PrefManager.getInstance().getCountry().toLowerCase()).append("_").append(menuId).append("_")
                    .append(PrefManager.getInstance().getMenuTempId()).append("_").append(PrefManager.getInstance().getLanguage())
                    .append(".json").append(urlSuffix).toString());
            ApiHolder homeApiHolder = components.apiHolder;
            String homeBaseUrl = components.prefManager.getBaseUrl();
            String homeUrlSuffix = components.prefManager.getUrlSuffix();
            // The home path uses the menu id stored in preferences rather than menuId, so the two
            // agree only once that id has been saved.
            Observable<Response<HomeUIDataModel>> home = homeApiHolder.cdnApi.getObservableHomeDataByLanguage(StringUtils.concatFour(homeBaseUrl,
                    "v3/", "home", "_").append(PrefManager.getInstance().getCountry().toLowerCase()).append("_")
                    .append(PrefManager.getInstance().getMenuId()).append("_").append(PrefManager.getInstance().getMenuTempId()).append("_")
                    .append(PrefManager.getInstance().getLanguage()).append(".json").append(homeUrlSuffix).toString());
            // combine the menu and home responses into one result
            BiFunction<Response<MenuDataModel>, Response<HomeUIDataModel>, MenuHomeAddressCombinedResults> combiner = MenuHomeAddressCombinedResults::new;
            // Same as Observable.combineLatest(menu, home, combiner): the same null checks and the
            // same operator construction.
            ObjectHelper.requireNonNull(menu, "source1 is null");
            ObjectHelper.requireNonNull(home, "source2 is null");
            ObjectHelper.requireNonNull(combiner, "f is null");
            Function<Object[], MenuHomeAddressCombinedResults> arrayCombiner = Functions.toFunction(combiner);
            // The shift doubles the library buffer size for the operator's queue, for example from
            // 128 to 256.
            int bufferSize = Flowable.bufferSize();
            ObservableSource[] sources = {menu, home};
            ObjectHelper.requireNonNull(sources, "sources is null");
            ObjectHelper.requireNonNull(arrayCombiner, "combiner is null");
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            new ObservableCombineLatest<>(sources, null, arrayCombiner, bufferSize << 1, false)
                    .subscribeOn(IoScheduler.io)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MenuHomeCombineCallback(this, menuId));
        }
    }

    /**
     * Runs the cart DAO's clear statement inside a transaction. On failure the transaction ends
     * without being marked successful, so SQLite rolls it back; the statement is then released and
     * the error rethrown.
     */
    public void replaceCartInTransaction() throws Exception {
        CartDaoImpl cartDao = (CartDaoImpl) components.database.cartDao();
        cartDao.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = cartDao.clearStatement.acquire();
        cartDao.db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            cartDao.db.setTransactionSuccessful();
        } catch (Throwable e) {
            cartDao.db.endTransaction();
            cartDao.clearStatement.release(statement);
            throw e;
        }
        cartDao.db.endTransaction();
        // Hands the shared statement back, as release does for the cached instance.
        cartDao.clearStatement.release(statement);
    }

    /**
     * Replaces the item's name with the one stored for the current language and the item's own
     * menu id; when no row matches, the name stays. The same instance is returned, changed in
     * place.
     */
    public ProductDbDto updateProductName(ProductDbDto item) throws Exception {
        ProductDbDto pdb = components.database.productDao().getProductByIdAndLang(item.getId(),
                StringUtils.buildLangMenuKey(PrefManager.getInstance().getLanguage(), String.valueOf(item.getMenuId())));
        if (pdb != null)
            item.setName(pdb.getName());
        return item;
    }

    /**
     * Deletes the menu-id rows on the IO scheduler. There is no observeOn, so the empty completion
     * handler runs on the IO thread.
     */
    public void loadCartSummary() {
        SingleTask
                .fromAction(this::clearProductRecords)
                .subscribeOn(IoScheduler.io)
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Receives the stored home row. If there is one, its ETag and last-modified go to the CDN as
     * conditional values and HomeEtagCallback handles the reply. If there is none, the full home
     * data is loaded.
     */
    public void checkHomeEtag(CheckHomeData checkHomeData) throws Exception {
        Home cachedResponse = checkHomeData.getmHomeData();
        if (cachedResponse != null) {
            String cachedEtag = cachedResponse.eTag;
            if (StringUtils.isEmpty(cachedEtag))
                cachedEtag = "0";
            String lastModifiedDateFromCache = cachedResponse.lastModified;
            ApiHolder apiHolder = components.apiHolder;
            String baseUrl = components.prefManager.getBaseUrl();
            String urlSuffix = components.prefManager.getUrlSuffix();
            apiHolder.cdnApi
                    .checkHomeEtag(StringUtils.concatFour(baseUrl, "v3/", "home", "_").append(PrefManager.getInstance().getCountry().toLowerCase()).append("_")
                            .append(PrefManager.getInstance().getMenuId()).append("_").append(PrefManager.getInstance().getMenuTempId()).append("_")
                            .append(PrefManager.getInstance().getLanguage()).append(".json").append(urlSuffix).toString(), cachedEtag, lastModifiedDateFromCache)
                    .enqueue(new HomeEtagCallback(this));
        } else {
            loadHome();
        }
    }

    /**
     * Fetches the full home JSON for the country, menu id, template id and language in
     * preferences. A successful reply is saved and the GlideWrapper cache is cleared. An
     * unsuccessful reply is ignored, and a failure is only logged.
     */
    public final void loadHome() {
        ApiHolder apiHolder = components.apiHolder;
        String baseUrl = components.prefManager.getBaseUrl();
        String urlSuffix = components.prefManager.getUrlSuffix();
        apiHolder.cdnApi
                .getHomeDataByLanguage(StringUtils.concatFour(baseUrl, "v3/", "home", "_").append(PrefManager.getInstance().getCountry().toLowerCase()).append("_")
                        .append(PrefManager.getInstance().getMenuId()).append("_").append(PrefManager.getInstance().getMenuTempId()).append("_")
                        .append(PrefManager.getInstance().getLanguage()).append(".json").append(urlSuffix).toString())
                .enqueue(new Callback<HomeUIDataModel>() {
                    @Override
                    public void onResponse(Call<HomeUIDataModel> call, Response<HomeUIDataModel> response) {
                        if (response.isSuccessful()) {
                            saveHomeResponse(BaseRepository.this, response);
                            GlideWrapper.cache.clear();
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeUIDataModel> call, Throwable t) {
                        // Errors thrown while logging are swallowed, so the failure callback does
                        // not throw.
                        try {
                            AnalyticsLogger.logApiError(0, t.getMessage(), call.request().url().toString());
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Stamps the home reply with the ETag, last-modified, upper-cased country and the menu ids
     * from preferences. It then picks the reply's language and saves it through HomeDataSaveTask.
     * The language comes from the first data entry when that is "En" or "Ar"; any other value, an
     * empty value, or no data at all falls back to the preference language. A null body is
     * ignored.
     */
    public static void saveHomeResponse(BaseRepository repo, Response response) {
        HomeUIDataModel mHomeUIDataModel = (HomeUIDataModel) response.body();
        if (mHomeUIDataModel != null) {
            String eTag = response.headers().get("ETag");
            String lastModified = response.headers().get("last-modified");

            mHomeUIDataModel.setEtag(eTag);
            mHomeUIDataModel.setLastModified(lastModified);
            mHomeUIDataModel.setCountry(PrefManager.getInstance().getCountry().toUpperCase());
            mHomeUIDataModel.setMenuTempId(PrefManager.getInstance().getMenuTempId());
            mHomeUIDataModel.setMenuId(PrefManager.getInstance().getMenuId());
            if (mHomeUIDataModel.getData() != null && mHomeUIDataModel.getData().size() > 0) {
                String dataTemplateApiLang = mHomeUIDataModel.getData().get(0).getLanguage();
                if (!StringUtils.isEmpty(dataTemplateApiLang)) {
                    // Makes sure the language helper singleton exists before the language is
                    // chosen.
                    if (LanguageHelper.instance == null) {
                        LanguageHelper.instance = new LanguageHelper();
                    }
                    if (!dataTemplateApiLang.equals("En")) {
                        if (LanguageHelper.instance == null) {
                            LanguageHelper.instance = new LanguageHelper();
                        }
                        if (!dataTemplateApiLang.equals("Ar"))
                            mHomeUIDataModel.setLanguage(PrefManager.getInstance().getLanguage());
                        else
                            mHomeUIDataModel.setLanguage(dataTemplateApiLang);
                    } else {
                        mHomeUIDataModel.setLanguage(dataTemplateApiLang);
                    }

                } else {
                    mHomeUIDataModel.setLanguage(PrefManager.getInstance().getLanguage());
                }
            } else {
                mHomeUIDataModel.setLanguage(PrefManager.getInstance().getLanguage());
            }

            HomeDataSaveTask task = new HomeDataSaveTask();
            task.execute(mHomeUIDataModel);
        }
    }

    /**
     * False when no component is attached; otherwise the login flag from preferences.
     */
    public boolean hasSession() {
        if (components != null)
            return components.prefManager.isLoggedIn();
        else return false;
    }

    /**
     * Sends one analytics event. EventCategory is always put, even when null. EventAction is put
     * only when the user is not logged in and the value is non-empty, and each country value only
     * when it is non-empty.
     */
    public void logEvent(String eventName,
                         String eventCategory,
                         String eventAction,
                         String defaultCountry,
                         String selectedCountry,
                         boolean hasLogin) {
        Bundle params = new Bundle();

        params.putString("EventCategory", eventCategory);
        if (!hasLogin) {
            if (eventAction != null && eventAction.length() > 0) {
                params.putString("EventAction", eventAction);
            }
        }
        if (defaultCountry != null && defaultCountry.length() > 0) {
            params.putString("DefaultCountry", defaultCountry);
        }
        if (selectedCountry != null && selectedCountry.length() > 0) {
            params.putString("SelectedCountry", selectedCountry);
        }
        FirebaseAnalytics firebaseAnalytics = App.firebaseAnalytics;
        firebaseAnalytics.logEvent(eventName, params);
    }

    /**
     * Deletes all cart rows.
     */
    public void flushCart() throws Exception {
        ((CartDaoImpl) components.database.cartDao()).deleteAll();
    }

    /**
     * Empties the image table; clearStoreCache reaches it.
     */
    public void clearCartRecords() throws Exception {
        ((ImageDaoImpl) components.database.getImageDao()).deleteAll();
    }

    /**
     * Empties the customization table; clearAddressCache reaches it.
     */
    public void clearLinkRecords() throws Exception {
        ((CustomizationDaoImpl) components.database.getCustomizationDao()).deleteAll();
    }

    /**
     * Empties the menu-id table; loadCartSummary reaches it.
     */
    public void clearProductRecords() throws Exception {
        ((MenuIdsDaoImpl) components.database.getMenuIdsDao()).deleteAll();
    }

    /**
     * Empties the saved-product table; clearOrderCache reaches it.
     */
    public void clearHistoryRecords() throws Exception {
        components.database.savedProductDao().deleteAll();
    }

    /**
     * Deletes menu, category and product rows in that order, and an exception stops the deletes
     * after it.
     */
    public void clearAllRecords() throws Exception {
        ((MenuDaoImpl) components.database.menuDao()).deleteAll();
        components.database.categoryDao().deleteAll();
        components.database.productDao().deleteAll();
    }

    /**
     * Empties the cart, then queues one background cart-line build per non-discount order item.
     * Each build reports to notifyCartValidity, with the number of builds done before it, when it
     * completes.
     */
    public Boolean insertOrderItems(OrderInfo info, MutableLiveData working) throws Exception {
        flushCart();
        // Counts finished builds across all IO threads; each build reads it and bumps it once.
        AtomicInteger completed = new AtomicInteger();
        // info.getItems() must be non-null here. The method returns TRUE as soon as the builds are
        // queued, before any has finished; the real outcome arrives later through working.
        for (int i = 0; i < info.getItems().size(); i++) {
            // Lines with isDiscountItem other than 0 are skipped here. They are also left out of
            // the count in notifyCartValidity, so the completion count stays comparable.
            if (((ProductDbDto) info.getItems().get(i)).getIsDiscountItem() == 0) {
                float orignalPrice = info.getItems().get(i).getOrignalPrice();
                info.getItems().get(i).getSellingPrice();
                ProductDbDto productDbDto = info.getItems().get(i);
                // The analytics and preference stamps for each line are made on this thread before
                // its build is queued.
                CommonUtils.trackProductSku(productDbDto.getSku());
                components.prefManager.setMenuUpdatedAt(components.cart.getMenuUpdateTime());
                PrefManager.getInstance().setLastOrderTime(System.currentTimeMillis());
                CommonUtils.recordCartAdd(productDbDto.getName(), productDbDto.getId(), productDbDto.getCatId(), orignalPrice, components.cart.getCurrency());
                AnalyticsLogger.logAddToCart(productDbDto, null, components.cart.getCurrency());
                int qty = info.getItems().get(i).getQty();
                // qty is copied into the lambda now, and the build receives this loop's product
                // instance.
                Callable callable = () -> buildCartLine(info, productDbDto, qty);
                ObjectHelper.requireNonNull(callable, "callable is null");
                // The completion count is shared, so the last line to finish reports, whatever
                // its position in the order.
                Completable.fromCallable(callable).subscribeOn(IoScheduler.io).subscribe(() -> {
                    notifyCartValidity(info, completed.getAndIncrement(), working);
                }, Throwable::printStackTrace);
            }

        }
        return Boolean.TRUE;
    }

    /**
     * Posts the final result once the last task completes: 1 if any line was
     * invalid, 2 otherwise.
     */
    public void notifyCartValidity(OrderInfo info, int index, MutableLiveData working) throws Exception {
        // When info is null, nothing is posted.
        if (info != null) {
            int size = 0;
            if (info.getItems() != null) {
                for (int v = 0; v < info.getItems().size(); v++) {
                    if (info.getItems().get(v).getIsDiscountItem() == 0) {
                        size++;
                    }
                }
            }
            // index is the number of non-discount lines that completed before this one, so only
            // the last line to finish triggers a post.
            if (index == size - 1) {
                // Three non-discount lines give size 3. The builds finishing first and second pass
                // 0 and 1, and only the one passing 2 posts. postValue is used because this runs
                // on an IO thread.
                if (hasInvalidItems)
                    working.postValue(1);
                else
                    working.postValue(2);
            }
        }
    }

    /**
     * Builds one cart row for a reordered line and inserts it. Lines whose product id is among the
     * order's free-item ids are skipped. Other lines are priced from the stored product and get a
     * customization when the order's options differ from the stored ones. A line is marked
     * unavailable when no stored product matches, or when the product's services exclude the
     * selected way of ordering. Several builds can run at once on IO threads, all writing the
     * shared hasInvalidItems. Its only return value is TRUE.
     */
    public Object buildCartLine(OrderInfo info, ProductDbDto productDbDto, int qty) throws Exception {

        int productId = productDbDto.getId();
        boolean bb = false;
        if (info != null && info.getFreeItemIds() != null && info.getFreeItemIds().size() > 0) {
            for (int b = 0; b < info.getFreeItemIds().size(); b++) {
                // Null ids in the free list are skipped rather than unboxed.
                if (info.getFreeItemIds().get(b) != null && info.getFreeItemIds().get(b).intValue() == productId) {
                    bb = true;
                    break;
                }
            }
        }
        // Free items end here and still return TRUE, so they count as finished builds in
        // notifyCartValidity.
        if (bb == false) {
            components.cart.productUpdates.postValue(productDbDto);

            // The three keys use mixed sources: some take menuId and menuTempId from preferences
            // and some from the product. They must match what the product tables were saved with
            // (ProductDbDto.setAllRelationId: country before category and product), or the lookups below will miss.
            productDbDto.setLangMenuId(
                    PrefManager.getInstance().getLanguage() + "#" +
                            PrefManager.getInstance().getMenuId() + "#" +
                            productDbDto.getMenuTempId() + "#" + PrefManager.getInstance().getCountry().toUpperCase()
            );
            productDbDto.setLangMenuIdProductId(
                    PrefManager.getInstance().getLanguage() + "#" +
                            productDbDto.getMenuId() + "#" +
                            PrefManager.getInstance().getMenuTempId() + "#" +
                            PrefManager.getInstance().getCountry().toUpperCase() + "#" + productDbDto.getId()
            );
            productDbDto.setLangMenuIdCatIdProductId(
                    PrefManager.getInstance().getLanguage() + "#" +
                            PrefManager.getInstance().getMenuId() + "#" +
                            PrefManager.getInstance().getMenuTempId() + "#" +
                            PrefManager.getInstance().getCountry().toUpperCase() + "#" + productDbDto.getCatId() + "#" +
                            productDbDto.getId()
            );

            // Stored copies that match the line's language, menu, template and country key; the
            // first one is treated as the product's current definition.
            List<ProductDbDto> prevSaved = components.database.productDao().getProductsByLangMenuProductId(productDbDto.getLangMenuIdProductId());
            CartItem cartItem = new CartItem();
            cartItem.cartTableProductId = productDbDto.getId();
            cartItem.productId = productDbDto.getId();
            cartItem.customization = null;
            // This key takes the menu id from preferences, while the product's own
            // langMenuIdProductId above takes the product's menu id.
            cartItem.langMenuIdProductId = PrefManager.getInstance().getLanguage() + "#" +
                    PrefManager.getInstance().getMenuId() + "#" +
                    PrefManager.getInstance().getMenuTempId() + "#" +
                    PrefManager.getInstance().getCountry().toUpperCase() + "#" +
                    productDbDto.getId();
            cartItem.langMenuIdCatIdProductId = productDbDto.getLangMenuIdCatIdProductId();
            cartItem.prodId = productDbDto.getId();
            cartItem.quantity = qty;

            // Looks for a stored row under the full category key. With none, the line is marked
            // unavailable and its own prices are used.
            ProductDbDto saved = components.database.productDao().getProductByIdAndCatProduct(productDbDto.getId(), productDbDto.getLangMenuIdCatIdProductId());

            if (saved == null) {
                cartItem.notAvailable = true;
                saved = productDbDto;
            }

            // The special price becomes the selling price and the final price the full price, each
            // multiplied by the quantity when it is non-zero. Special 5.0, final 6.0 and qty 2
            // give 10.0 and 12.0. The branches below may overwrite both.
            float sellingPrice = saved.getSpecialPrice();
            float fullPrice = saved.getFinalPrice();

            if (productDbDto.getQty() != 0) {
                sellingPrice *= productDbDto.getQty();
                fullPrice *= productDbDto.getQty();
            }

            cartItem.sellingPrice = sellingPrice;
            cartItem.orignalPrice = fullPrice;

            // Zero menu ids are filled from preferences here, after the keys above were already
            // built from the earlier values.
            if (productDbDto.getMenuTempId() == 0)
                productDbDto.setMenuTempId(components.prefManager.getMenuTempId());
            if (productDbDto.getMenuId() == 0)
                productDbDto.setMenuId(components.prefManager.getMenuId());

            // The stored copy is preferred as the line's product, so its menu ids decide the
            // insert check at the end.
            cartItem.setProduct(prevSaved.size() > 0 ? prevSaved.get(0) : productDbDto);
            cartItem.isFromReorder = 1;
            components.cart.productUpdates.postValue(productDbDto);
            // Decides whether the order's choices differ from the stored product. Configurable
            // compares configurable options, bundle compares bundle options, and bundle_group
            // compares the selected item and its options. Other types, a missing stored row, or
            // any exception leave it false.
            boolean needToCustomize = false;
            try {
                ProductDbDto saved2 = components.database.productDao().getProductByIdAndCatProduct(productDbDto.getId(), productDbDto.getLangMenuIdCatIdProductId());
                if (saved2 != null && saved2.getId() == productDbDto.getId()) {
                    switch (productDbDto.getTypeId()) {
                        case "configurable": {
                            needToCustomize = !saved2.getConfigurableProductOptions().equals(productDbDto.getConfigurableProductOptions());
                            break;
                        }
                        case "bundle": {
                            needToCustomize = !saved2.getBundleProductOptions().equals(productDbDto.getBundleProductOptions());
                            break;
                        }
                        // changed stays true unless both have the same selected item, equal
                        // configurable options and item lists of equal length, and the selected
                        // items found in both lists carry equal bundle options.
                        case "bundle_group": {
                            boolean changed = true;
                            boolean shouldComp = saved2.getSelectedItem() == productDbDto.getSelectedItem() &&
                                    saved2.getConfigurableProductOptions().equals(productDbDto.getConfigurableProductOptions()) &&
                                    saved2.getItemsList() != null && productDbDto.getItemsList() != null
                                    && saved2.getItemsList().size() == productDbDto.getItemsList().size();

                            if (shouldComp) {
                                Item v = null;
                                Item v2 = null;
                                // The two lists have equal length here, so one index walks both.
                                for (int z = 0; z < saved2.getItemsList().size(); z++) {
                                    if (saved2.getItemsList().get(z).getSku() == saved2.getSelectedItem())
                                        v = saved2.getItemsList().get(z);
                                    if (productDbDto.getSelectedItem() == productDbDto.getItemsList().get(z).getSku())
                                        v2 = productDbDto.getItemsList().get(z);
                                }

                                if (v != null && v2 != null) {
                                    changed = !v.getBundleProductOptions().equals(v2.getBundleProductOptions());
                                }
                            }
                            needToCustomize = changed;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }

            // Builds the customization that records the order's choices for this line.
            if (needToCustomize) {
                CartCustomization customization = new CartCustomization();
                customization.productId = productDbDto.getId();
                CustomizationUiDto customizationUiDto = new CustomizationUiDto();
                // Unit prices are the order's selling price divided by its quantity: 12.0 over 3
                // gives 4.0. The stored-copy branch below may replace them.
                customizationUiDto.unitPrice = (productDbDto.getSellingPrice() / productDbDto.getQty());
                customizationUiDto.unitSellingPrice = (productDbDto.getSellingPrice() / productDbDto.getQty());

                customizationUiDto.typeId = productDbDto.getTypeId();

                List<BundleProductOptions> uiOptions = productDbDto.getBundleProductOptions();

                // For a stored bundle, the order's selections are copied onto the stored options.
                // The UI then shows the stored option set carrying the order's choices.
                if (prevSaved.size() > 0 && productDbDto.getTypeId().equalsIgnoreCase("bundle")) {
                    List<BundleProductOptions> originalItems = prevSaved.get(0).getBundleProductOptions();
                    uiOptions = mergeBundleOptions(originalItems, productDbDto.getBundleProductOptions());
                }
                customizationUiDto.setBundleOptions(uiOptions);


                List<Item> itemUiOptions = productDbDto.getItemsList();
                // For a stored bundle_group, the UI items come from the stored list. When both
                // lists have equal length, the options of the order's selected item are merged
                // into the stored item with the same sku. That merged stored list is also set on
                // the order's item.
                if (prevSaved.size() > 0 && prevSaved.get(0).getTypeId().equalsIgnoreCase("bundle_group")) {
                    ProductDbDto savedGroup = prevSaved.get(0);
                    itemUiOptions = savedGroup.getItemsList();
                    if (savedGroup.getItemsList() != null && productDbDto.getItemsList() != null) {
                        if (savedGroup.getItemsList().size() == productDbDto.getItemsList().size()) {

                            Item incomingItem = null;
                            for (int i = 0; i < productDbDto.getItemsList().size(); i++) {
                                if (productDbDto.getItemsList().get(i).getSku() == productDbDto.getSelectedItem()) {
                                    incomingItem = productDbDto.getItemsList().get(i);
                                    break;
                                }
                            }
                            for (int v = 0; v < savedGroup.getItemsList().size(); v++) {
                                if (savedGroup.getItemsList().get(v).getSku() == productDbDto.getSelectedItem()) {
                                    if (incomingItem != null) {
                                        List<BundleProductOptions> g = savedGroup.getItemsList().get(v).getBundleProductOptions();
                                        g = mergeBundleOptions(g, incomingItem.getBundleProductOptions());
                                        incomingItem.setBundleProductOptions(g);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
                customizationUiDto.setItems(itemUiOptions);

                customizationUiDto.setConfigurableOptions(productDbDto.getConfigurableProductOptions());
                customizationUiDto.selectedItem = productDbDto.getSelectedItem();
                customization.uiDto = customizationUiDto;
                // Set when any add-on option has a link that is selected with a quantity above
                // zero. For bundle it checks the bundle's options; for bundle_group, the selected
                // item's options. The loops stop at the first such link.
                boolean addedSomething = false;
                if (productDbDto.getTypeId().equalsIgnoreCase("bundle")) {
                    if (productDbDto.getBundleProductOptions() != null) {
                        for (BundleProductOptions optionsItem : productDbDto.getBundleProductOptions()) {
                            if (optionsItem.getIsAddon() == 1) {
                                if (optionsItem.getProductLinksList() != null) {
                                    for (ProductLinks linksItem : optionsItem.getProductLinksList()) {
                                        if (linksItem.getSelected() == 1 && linksItem.getSelectionQty() > 0) {
                                            addedSomething = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (addedSomething)
                                break;
                        }
                    }
                } else if (productDbDto.getTypeId().equalsIgnoreCase("bundle_group")) {
                    if (productDbDto.getItemsList() != null) {
                        for (Item itemData : productDbDto.getItemsList()) {
                            if (itemData.getSku() == productDbDto.getSelectedItem()) {
                                if (itemData.getBundleProductOptions() != null) {
                                    // This loops over the selected item's bundle options.
                                    for (BundleProductOptions optionsItem : itemData.getBundleProductOptions()) {
                                        if (optionsItem.getIsAddon() == 1) {
                                            if (optionsItem.getProductLinksList() != null) {
                                                for (ProductLinks linksItem : optionsItem.getProductLinksList()) {
                                                    if (linksItem.getSelected() == 1 && linksItem.getSelectionQty() > 0) {
                                                        addedSomething = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (addedSomething)
                                            break;
                                    }
                                }
                                if (addedSomething)
                                    break;
                            }
                        }
                    }
                }

                // 1 when an add-on is chosen, else 0; further down this decides whether the
                // customization is attached.
                customization.isAddOnAdded = addedSomething ? 1 : 0;

                // With a stored copy, prices are worked out again from it. The configurable case
                // has no break, so after applyInSide it also runs the bundle pricing on the UI's
                // bundle options.
                if (prevSaved.size() > 0) {
                    ProductDbDto original = prevSaved.get(0);

                    int quantity = productDbDto.getQty();
                    CustomizationUiDto customizationUiDto2 = customization.uiDto;
                    if (customizationUiDto2 != null) {
                        switch (customizationUiDto2.typeId) {
                            case "configurable":
                                if (original.getInSide() == 1) {
                                    customization.uiDto.applyInSide();
                                }
                            case "bundle": {
                                List<BundleProductOptions> incomingItems = customization.uiDto.getBundleOptions();
                                if (incomingItems != null) {

                                    float totalCustomizationPrices = sumBundlePrices(incomingItems);
                                    totalCustomizationPrices += original.getFinalPrice();
                                    // With options totalling 4.0 on a final price of 10.0 and qty
                                    // 2, the unit price becomes 14.0 and the line total 28.0.
                                    customizationUiDto2.unitSellingPrice = totalCustomizationPrices;
                                    customizationUiDto2.unitPrice = totalCustomizationPrices;
                                    cartItem.sellingPrice = totalCustomizationPrices * quantity;
                                    cartItem.orignalPrice = totalCustomizationPrices * quantity;
                                }
                                break;
                            }
                            // For bundle_group, the option total of the selected item comes from
                            // the UI items, and the stored item with the same sku adds its final
                            // price. Options 1.5, item price 8.0 and qty 3 give 9.5 per unit and
                            // 28.5 for the line. If the stored list lacks that sku, the earlier
                            // prices stay.
                            case "bundle_group": {
                                if (customization.uiDto.getItems() != null) {
                                    List<Item> incomingGroupItems = customization.uiDto.getItems();
                                    float totalCustomizationPrices = 0f;
                                    for (int g = 0; g < incomingGroupItems.size(); g++) {
                                        if (incomingGroupItems.get(g).getSku() == customization.uiDto.selectedItem) {
                                            totalCustomizationPrices = sumBundlePrices(incomingGroupItems.get(g).getBundleProductOptions());
                                            break;
                                        }
                                    }
                                    // The stored product must carry an item list at this point.
                                    for (int f = 0; f < original.getItemsList().size(); f++) {
                                        if (original.getItemsList().get(f).getSku() == customization.uiDto.selectedItem) {
                                            totalCustomizationPrices += original.getItemsList().get(f).getFinalPrice();
                                            customizationUiDto2.unitSellingPrice = totalCustomizationPrices;
                                            customizationUiDto2.unitPrice = totalCustomizationPrices;
                                            cartItem.sellingPrice = totalCustomizationPrices * quantity;
                                            cartItem.orignalPrice = totalCustomizationPrices * quantity;
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
                // A customization with an add-on is attached only when the preference enables
                // add-on customization; otherwise the line carries no customization. A
                // customization without add-ons is always attached.
                if (customization.isAddOnAdded == 1) {
                    if (components.prefManager.isAddonCustomizationEnabled())
                        cartItem.customization = customization;
                } else {
                    cartItem.customization = customization;
                }
            } else {

                // No customization is needed, so both prices become the stored final price times
                // the order's quantity: 7.0 and qty 2 give 14.0 each. A quantity of 0 gives 0
                // here.
                if (prevSaved.size() > 0) {
                    cartItem.orignalPrice = prevSaved.get(0).getFinalPrice() * productDbDto.getQty();
                    cartItem.sellingPrice = prevSaved.get(0).getFinalPrice() * productDbDto.getQty();
                }
            }

            // Without a stored copy under the current language, menu and country key, both the
            // line and the whole reorder are marked invalid.
            if (prevSaved.size() == 0) {
                hasInvalidItems = true;
                cartItem.notAvailable = true;
            } else {
                if (prevSaved.get(0).getServices() != null) {
                    boolean isValidUm = true;
                    // Maps the selected address, read from the global component, to a service id.
                    // No address gives 0. Delivery type 1 gives 1 for a store whose subtype is
                    // "STORE", and 6 otherwise; other types pass through as they are. Ids 0, 2 and
                    // 3 check delivery, 1 pickup, 4 dine-in, 5 drive-thru and 6 curbside; any
                    // other id leaves the line valid.
                    SavedAddress savedAddress = AppComponent.getComponent().prefManager.getSelectedAddress();
                    int serviceId = 0;
                    if (savedAddress != null) {
                        if (savedAddress.getDeliveryType() == 1) {
                            if (savedAddress.getStore().getAddressSubType().equals("STORE"))
                                serviceId = 1;
                            else
                                serviceId = 6;
                        } else {
                            serviceId = savedAddress.getDeliveryType();
                        }
                    }
                    ProductDbDto product = prevSaved.get(0);
                    if (product.getServices() != null) {
                        switch (serviceId) {
                            case 0:
                            case 2:
                            case 3: {
                                isValidUm = product.getServices().delivery == 1;
                                break;
                            }
                            case 1: {
                                isValidUm = product.getServices().pickup == 1;
                                break;
                            }
                            case 4: {
                                isValidUm = product.getServices().dineIn == 1;
                                break;
                            }
                            case 5: {
                                isValidUm = product.getServices().driveThru == 1;
                                break;
                            }
                            case 6: {
                                isValidUm = product.getServices().curbside == 1;
                                break;
                            }
                        }
                    }
                    if (!isValidUm) {
                        hasInvalidItems = true;
                        cartItem.notAvailable = true;
                    }
                }
            }
            // Only lines with a positive quantity, whose product has the current menu and template
            // ids, are written. Insert errors are dropped and the build still completes.
            if (cartItem.quantity > 0 && (cartItem.product.getMenuId() == components.prefManager.getMenuId()) && (cartItem.product.getMenuTempId() == components.prefManager.getMenuTempId())) {
                try {
                    ((CartDaoImpl) components.database.cartDao()).insert(cartItem);
                } catch (Exception e) {
                }
            }
        }
        return Boolean.TRUE;
    }

    /**
     * Adds the price of each selected link. An add-on link counts its price times selectionQty; a
     * non-add-on link with sub-options counts only its selected sub-options; any other link counts
     * its own price. An add-on at 2.0 with qty 2, plus a link whose selected sub-options cost 0.5
     * and 1.0, gives 5.5. Each option's link list must be non-null.
     */
    public final float sumBundlePrices(List<BundleProductOptions> incomingList) {
        float totalPrice = 0;
        for (int i = 0; i < incomingList.size(); i++) {
            BundleProductOptions optionsItem = incomingList.get(i);
            for (int v = 0; v < optionsItem.getProductLinksList().size(); v++) {
                if (optionsItem.getProductLinksList().get(v).getSelected() == 1) {
                    if (optionsItem.getIsAddon() == 1) {
                        totalPrice += optionsItem.getProductLinksList().get(v).getPrice() * optionsItem.getProductLinksList().get(v).getSelectionQty();
                    } else {
                        if (optionsItem.getProductLinksList().get(v).getSubOptionList() != null && optionsItem.getProductLinksList().get(v).getSubOptionList().size() > 0) {

                            for (int z = 0; z < optionsItem.getProductLinksList().get(v).getSubOptionList().size(); z++) {
                                if (optionsItem.getProductLinksList().get(v).getSubOptionList().get(z).getSelected() == 1) {
                                    totalPrice += optionsItem.getProductLinksList().get(v).getSubOptionList().get(z).getPrice();
                                }
                            }
                        } else {
                            totalPrice += optionsItem.getProductLinksList().get(v).getPrice();
                        }
                    }
                }
            }
        }
        return totalPrice;
    }

    /**
     * Copies selected and selectionQty from each incoming link onto the original link with the
     * same id, and sub-option selection by id. Nothing merges unless both lists have the same
     * number of options, and an option is skipped unless both link lists have the same length. The
     * original list is changed in place and returned; both arguments must be non-null.
     */
    public final List<BundleProductOptions> mergeBundleOptions(List<BundleProductOptions> originalItems, List<BundleProductOptions> incomingItems) {
        if (originalItems.size() == incomingItems.size()) {
            for (int i = 0; i < incomingItems.size(); i++) {
                if (incomingItems.get(i).getProductLinksList() != null) {
                    if (i < originalItems.size() && originalItems.get(i).getProductLinksList() != null) {
                        if (originalItems.get(i).getProductLinksList().size() == incomingItems.get(i).getProductLinksList().size()) {
                            for (int v = 0; v < incomingItems.get(i).getProductLinksList().size(); v++) {
                                for (ProductLinks option : originalItems.get(i).getProductLinksList()) {
                                    if (incomingItems.get(i).getProductLinksList().get(v).getId() == option.getId()) {
                                        option.setSelected(incomingItems.get(i).getProductLinksList().get(v).getSelected());
                                        option.setSelectionQty(incomingItems.get(i).getProductLinksList().get(v).getSelectionQty());
                                        if (incomingItems.get(i).getProductLinksList().get(v).getSubOptionList() != null && option.getSubOptionList() != null) {
                                            for (int b = 0; b < incomingItems.get(i).getProductLinksList().get(v).getSubOptionList().size(); b++) {
                                                for (SubOption subOption : option.getSubOptionList()) {
                                                    if (subOption.getId() == incomingItems.get(i).getProductLinksList().get(v).getSubOptionList().get(b).getId()) {
                                                        subOption.setSelected(incomingItems.get(i).getProductLinksList().get(v).getSubOptionList().get(b).getSelected());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return originalItems;
    }

    /**
     * Deletes the stored addresses of the current country, matched in upper case.
     */
    public void saveAddressCountry() throws Exception {
        ((AddressDaoImpl) components.database.getAddressDao()).deleteByCountry(AppComponent.getComponent().prefManager.getCountry().toUpperCase());
    }

    /**
     * Copies the country-specific validations from the current country state, when there is one,
     * and sets DO_NOT_ASK back to false.
     */
    public void clearDefaultAddress() {
        if (components.countryState.getValue() != null)
            components.prefManager.saveCountryValidations(components.countryState.getValue().data.getContrySpecificValidation());
        StringUtils.putBoolean(components.prefManager.preferences, "DO_NOT_ASK", false);
    }

    /**
     * Reads the stored home row on the IO scheduler and passes it to checkHomeEtag on the main
     * thread.
     */
    public void refreshHomeData() {
        Observable.fromCallable(this::loadHomeFromDb)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::checkHomeEtag, Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Reads the first home row for the current language-country key. With none, CheckHomeData
     * carries null, which makes checkHomeEtag load the full home data. A null key is bound as
     * NULL, which an SQL equality match never satisfies.
     */
    public CheckHomeData loadHomeFromDb() throws Exception {
        HomeDaoImpl homeDao = (HomeDaoImpl) components.database.getHomeDao();
        String langCountry = PrefManager.getInstance().getLangCountry();
        Home home = null;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM  T_HOME WHERE langCountry=?", 1);
        if (langCountry == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, langCountry);
        }
        homeDao.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(homeDao.db, query, false, null);
        try {
            int homeIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "homeId");
            int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int eTagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "eTag");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastModified");
            int countryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "country");
            int langCountryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "langCountry");
            int menuIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuId");
            int menuTempIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "menuTempId");
            if (cursor.moveToFirst()) {
                home = new Home();
                home.homeId = cursor.getInt(homeIdIndex);
                home.language = cursor.getString(languageIndex);
                home.eTag = cursor.getString(eTagIndex);
                home.lastModified = cursor.getString(lastModifiedIndex);
                home.country = cursor.getString(countryIndex);
                home.langCountry = cursor.getString(langCountryIndex);
                home.menuId = cursor.getInt(menuIdIndex);
                home.menuTempId = cursor.getInt(menuTempIdIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return new CheckHomeData(home);
    }

    /**
     * Empties the previous-order table.
     */
    public void clearSubRecords() throws Exception {
        components.database.prevOrderedDao().deleteAll();
    }

    public void clearStoreRecords() throws Exception {
        ((StoreDaoImpl) components.database.getStoreDao()).deleteAll();
    }

    /**
     * Empties the pending-order data.
     */
    public void clearSubOptionRecords() throws Exception {
        components.database.getPendingOrderDataSource().deleteAll();
    }

    public void clearAddressRecords() throws Exception {
        ((AddressDaoImpl) components.database.getAddressDao()).deleteAll();
    }

    /**
     * Empties the home rows first, then the home widget data.
     */
    public void clearHomeRecords() throws Exception {
        ((HomeDaoImpl) components.database.getHomeDao()).deleteAll();
        components.database.getHomeWidgetDataSource().deleteAll();
    }

    /**
     * Deletes the image table in the background and drops any error.
     */
    public void clearStoreCache() {
        SingleTask
                .fromAction(this::clearCartRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                });
    }

    /**
     * Deletes the pending-order data in the background and drops any error.
     */
    public void clearPickupCache() {
        SingleTask
                .fromAction(this::clearSubOptionRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, error -> {
                });
    }

    /**
     * Deletes the customization table in the background.
     */
    public void clearAddressCache() {
        SingleTask
                .fromAction(this::clearLinkRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /** Empties the stored pickup stores in the background (StorageClearer's "clear_store"). */
    public void clearTables() {
        SingleTask
                .fromAction(this::clearStoreRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Deletes the saved-product table in the background.
     */
    public void clearOrderCache() {
        SingleTask
                .fromAction(this::clearHistoryRecords)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Saves each address in doOnNext on the background scheduler. An exception from one save ends
     * the stream, so the addresses after it are not saved, and the error is printed.
     */
    public void saveAddressesList(List<Address> addresses) {
        Observable<Address> observable = Observable.fromIterable(addresses);
        Consumer<Address> saveConsumer = this::saveAddress;
        Consumer emptyConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        observable.doOnNext(saveConsumer)
                .subscribeOn(IoScheduler.background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(address -> {
                }, Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * Marks the address with saved type 1, the current time and the upper-cased current country,
     * then inserts it.
     */
    public void saveAddress(Address address) throws Exception {
        address.savedAddressType = 1;
        address.updatedAt = System.currentTimeMillis();
        address.country = PrefManager.getInstance().getCountry().toUpperCase();
        ((AddressDaoImpl) components.database.getAddressDao()).insert(address);
    }

    public void saveMenu(MenuDataModel menuData) throws Exception {
        ((MenuDaoImpl) components.database.menuDao()).insert(menuData);
    }

    /**
     * Reloads addresses. The current country's stored addresses are deleted in the background,
     * while on this thread the selected address is cleared and the status set to FAILURE. Each
     * call returns a new LiveData. On success the list is saved and published, and the status is
     * set first to the response status, then to SUCCESS. On failure an empty list is published.
     */
    public MutableLiveData<List<Address>> fetchAddresses() {
        SingleTask
                .fromAction(this::saveAddressCountry)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, Throwable::printStackTrace);

        AppComponent.getComponent().prefManager.setSelectedAddress(null);
        AppComponent.getComponent().prefManager.setAddressStatus(Result.Status.FAILURE);
        MutableLiveData<List<Address>> addresses = new MutableLiveData<>();
        components.apiHolder.apiService.fetchAddresses().enqueue(new NetworkCallback<List<Address>>() {
            @Override
            public void onResponse(Result<List<Address>> response) {
                if (response.isSuccessful()) {
                    saveAddressesList(response.getData());
                    addresses.setValue(response.getData());
                    components.prefManager.setAddressStatus(response.getStatus());
                    AppComponent.getComponent().prefManager.setAddressStatus(Result.Status.SUCCESS);
                } else {

                    addresses.setValue(new ArrayList<>());
                    components.prefManager.setAddressStatus(response.getStatus());
                }
            }
        });
        return addresses;
    }

    public int getMenuId2() {
        return components.prefManager.getMenuId();
    }

    /** The id of the cart the instructions belong to (InstructionsViewModel.saveCartId), 0 when none. */
    public int getCartId() {
        // A non-numeric stored id makes parseInt throw NumberFormatException.
        String cartId = components.prefManager.sharedPreferences.getString("CURRENT_CART_ID", "");
        return StringUtils.isEmpty(cartId) ? 0 : Integer.parseInt(cartId);
    }

    /** The number of cart rows. Reads the database, so it runs off the main thread. */
    public int getCount() {
        return ((CartDaoImpl) components.database.cartDao()).getAll().size();
    }

    /**
     * Falls back to STORE when no default pickup screen is stored.
     */
    public String getPickupScreen() {
        return components.prefManager.preferences.getString("DEFAULT_PICKUP_SCREEN", "STORE");
    }

    public String getCountry() {
        return components.prefManager.getCountry();
    }

    public int getMenuTempId() {
        return components.prefManager.getMenuTempId();
    }

    /**
     * Ends a sync with the stored menu and keeps the requested id. With resetCart, CartLoadTask
     * reloads the cart; otherwise the cart view is reattached. Then the loading state is posted
     * with code, progress is cleared, and each call ends by posting the no-internet state for
     * home.
     */
    public final void finishMenuSync(int menuId, int code, boolean resetCart) {
        PrefManager.getInstance().setMenuId(menuId);
        if (resetCart) {
            new CartLoadTask().execute(new MenuDataModel[0]);
        } else {
            resetCache();
        }
        components.postMenuLoading(false, code, resetCart);
        setSyncProgress(false, "");
        showNoInternet();
    }

    /**
     * Does nothing when no component is attached.
     */
    public final void showNoInternet() {
        AppComponent component = components;
        if (component != null) {
            component.postHomeLoading(false, "NO_INTERNET_ERROR");
        }
    }

    /**
     * Makes a confirmed address the selected one, with delivery type 2 and the current time.
     */
    public void saveLocalAddress(Address confirmed) {
        SavedAddress savedAddress = new SavedAddress();
        savedAddress.setAddress(confirmed);
        savedAddress.setDeliveryType(2);
        savedAddress.setTime(System.currentTimeMillis());
        components.prefManager.setSelectedAddress(savedAddress);
    }

    /**
     * Makes a store the selected address. DINEIN gives type 4, DRIVETHRU gives 5, and any other or
     * empty type gives 1; buildCartLine and buildCartValidateModel read these types. Null is
     * ignored.
     */
    public void saveStoreAddress(Store body) {
        if (body != null) {
            SavedAddress savedAddress = new SavedAddress();
            savedAddress.setStore(body);
            if (!StringUtils.isEmpty(body.getAddressType())) {
                if (body.getAddressType().equals("DINEIN"))
                    savedAddress.setDeliveryType(4);
                else if (body.getAddressType().equals("DRIVETHRU"))
                    savedAddress.setDeliveryType(5);
                else
                    savedAddress.setDeliveryType(1);
            } else {
                savedAddress.setDeliveryType(1);
            }

            savedAddress.setTime(System.currentTimeMillis());
            components.prefManager.setSelectedAddress(savedAddress);
        }
    }

    /**
     * Called when a new menu is accepted, after the cart event is cleared, and when a sync ends
     * without a cart reset.
     */
    public void resetCache() {
        AppComponent component = components;
        CartSession.MenuCategories cartItems = component.cart.orderItems;
        // detach the cart source before the cart follows the database again
        if (cartItems.source != null) {
            cartItems.removeSource(cartItems.source);
            cartItems.source = null;
            cartItems.sourceKey = null;
        }

        DbHelper helper = component.database;
        cartItems.menuDao = helper.menuDao();
        // A cart that is being shown follows the stored menu again right away.
        if (cartItems.hasActiveObservers()) {
            cartItems.onActive();
        }
    }

    /**
     * The language is read at call time and passed to applyConfig with the reply. On success both
     * animation files are downloaded if missing; failures are ignored. synchronized covers only
     * the enqueue, not the reply.
     */
    public synchronized void resetConfig() {
        String language = components.prefManager.getLanguage();
        components.apiHolder.apiService.hitConfigAPI().enqueue(new NetworkCallback<ConfigModel>() {
            @Override
            public void onResponse(Result<ConfigModel> result) {
                if (result.isSuccessful()) {
                    ConfigModel data = result.getData();
                    components.applyConfig(data, language, true);
                    downloadLottieIfMissing(BaseRepository.this, PrefManager.getInstance().getPrimaryLottie());
                    downloadLottieIfMissing(BaseRepository.this, PrefManager.getInstance().getSecondaryLottie());
                }
            }
        });
    }


    /**
     * Builds the cart-validation request. Each cart item's quantity and prices are written onto
     * its product, so the products sent carry the cart's values. The location comes from the
     * pickup address when pickup is being reconfirmed; otherwise from stored coordinates when
     * nothing is selected; otherwise from the selected address according to its delivery type.
     */
    public CartValidateModel buildCartValidateModel(FreeItems freeItems, String defaultLabel, List<AddressItem> addressList, String promoCode, boolean isPickupReconfirm, int applyWallet, boolean pickup, String tip) {
        List<ProductDbDto> cartLines = new ArrayList<>();

        for (int ct = 0; ct < addressList.size(); ct++) {
            CartItem item1 = addressList.get(ct).cartItem;
            item1.product.setQty(item1.quantity);
            item1.product.setSellingPrice(item1.sellingPrice);
            item1.product.setOrignalPrice(item1.orignalPrice);
            cartLines.add(item1.product);
        }

        String addressLabel = defaultLabel;
        double lat = 0d;
        double lng = 0d;
        String addressId = null;
        String deliveryOption = "DELIVERY";
        SavedAddress savedAddress = components.prefManager.getSelectedAddress();

        if (isPickupReconfirm) {
            // getPickupAddress must not return null here. Its tag becomes the label, and for a
            // PICKUP tag the store subtype, or STORE when that is empty, becomes the delivery
            // option.
            final SavedAddress pickupAddress = PrefManager.getInstance().getPickupAddress();
            if (pickupAddress.getAddress() != null) {
                addressLabel = pickupAddress.getAddress().tag;
                if (pickupAddress.getAddress().tag.equalsIgnoreCase("PICKUP")) {

                    if (pickupAddress.getStore() != null) {
                        deliveryOption = pickupAddress.getStore().getAddressSubType() != null && pickupAddress.getStore().getAddressSubType().length() > 0 ? pickupAddress.getStore().getAddressSubType() : "STORE";
                    }
                }
                lat = pickupAddress.getAddress().lat;
                lng = pickupAddress.getAddress().lng;
            }
        }
        else if (savedAddress == null) {
            // Defaults to 0,0 when no coordinates are stored.
            lat = (double) components.prefManager.preferences.getFloat("selected_latitude", 0f);
            lng = (double) components.prefManager.preferences.getFloat("selected_longitude", 0f);
        } else {
            if (savedAddress.getAddress() != null) {
                addressId = savedAddress.getAddress().id;
            } else if (savedAddress.getStore() != null) {
                addressId = savedAddress.getStore().getId();
            }
            if ((savedAddress.getDeliveryType() == 2 || savedAddress.getDeliveryType() == 3) && savedAddress.getAddress() != null) {
                // These coordinates pass through float, so they keep only float precision.
                lat = (float) savedAddress.getAddress().lat;
                lng = (float) savedAddress.getAddress().lng;
            } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
                deliveryOption = savedAddress.getStore().getAddressSubType();
                lat = savedAddress.getStore().getLocation().getLatitude();
                lng = savedAddress.getStore().getLocation().getLongitude();
            } else if (savedAddress.getDeliveryType() == 5 && savedAddress.getStore() != null) {
                lat = savedAddress.getStore().getLocation().getLatitude();
                lng = savedAddress.getStore().getLocation().getLongitude();
                deliveryOption = "DRIVETHRU";
            } else if (savedAddress.getDeliveryType() == 4 && savedAddress.getStore() != null) {
                lat = savedAddress.getStore().getLocation().getLatitude();
                lng = savedAddress.getStore().getLocation().getLongitude();
                deliveryOption = "DINEIN";
            } else if (savedAddress.getDeliveryType() == 3) {
                lat = savedAddress.getConfirmedLocation().getLat();
                lng = savedAddress.getConfirmedLocation().getLng();
                addressLabel = "DELIVERY";
            }
        }

        // When the first free-item list is non-empty and both lists have a first entry, each first
        // entry is priced at its final price.
        if (freeItems != null && freeItems.getArFreeItemDbDtoList() != null && freeItems.getArFreeItemDbDtoList().size() > 0) {
            if (freeItems.getEnFreeItemDbDtoList() != null && freeItems.getEnFreeItemDbDtoList().get(0) != null && freeItems.getArFreeItemDbDtoList().get(0) != null) {
                freeItems.getArFreeItemDbDtoList().get(0).setSellingPrice(freeItems.getArFreeItemDbDtoList().get(0).getFinalPrice());
                freeItems.getEnFreeItemDbDtoList().get(0).setSellingPrice(freeItems.getEnFreeItemDbDtoList().get(0).getFinalPrice());
            }
        }
        // The label is passed twice, applyWallet becomes true for any non-zero value, and the menu
        // version defaults to v1.
        CartValidateModel carValidateModel = new CartValidateModel(
                addressLabel,
                components.prefManager.getCartId(),
                components.prefManager.getMenuId(),
                components.cart.getMenuUpdateTime(),
                lat,
                lng,
                promoCode,
                cartLines,
                freeItems,
                applyWallet != 0,
                addressLabel,
                deliveryOption,
                components.prefManager.getMenuTempId(),
                components.prefManager.preferences.getString("MENU_VERSION", "v1"),
                pickup,
                addressId,
                tip
        );

        return carValidateModel;
    }

    /**
     * Appends the instruction to the model's list, creating the list when null. It returns a new
     * model holding a copy of that list and the default instructions minus those with matching
     * ids, with the flag that follows them set to false.
     */
    public AddInstructionModel addInstruction(final Instructions instructions, final AddInstructionModel addInstructionModel) {
        if (addInstructionModel.getUserAddedInstructions() != null) {
            addInstructionModel.getUserAddedInstructions().add(instructions);
        } else {
            addInstructionModel.setUserAddedInstructions(new ArrayList<>());
            addInstructionModel.getUserAddedInstructions().add(instructions);
        }

        List<Instructions> newlyAddedInstructions = addInstructionModel.getUserAddedInstructions();
        List<Instructions> newUserAddedInstructions = new ArrayList<>(newlyAddedInstructions);

        List<Instructions> defaultInstructions = components.prefManager.getDefaultInstructions();
        defaultInstructions = removeMatchingInstructions(defaultInstructions, newUserAddedInstructions);

        return new AddInstructionModel(defaultInstructions, newUserAddedInstructions, false, addInstructionModel.isSaveForFuture(),
                addInstructionModel.getInstructionPlaceholder(), addInstructionModel.getInstructionNote());
    }

    /**
     * Removes from defaultInstructions, in place, each entry whose id matches a user instruction;
     * null is returned as it is. Defaults with ids 1, 2, 3 and a user id 2 leave 1 and 3.
     */
    public final List<Instructions> removeMatchingInstructions(List<Instructions> defaultInstructions, List<Instructions> newUserAddedInstructions) {
        if (defaultInstructions != null) {
            List<Instructions> list = new ArrayList<>();
            for (int i = 0; i < defaultInstructions.size(); i++) {
                for (int j = 0; j < newUserAddedInstructions.size(); j++) {
                    if (defaultInstructions.get(i).getId() == newUserAddedInstructions.get(j).getId()) {
                        list.add(defaultInstructions.get(i));
                    }
                }
            }
            defaultInstructions.removeAll(list);
        }
        return defaultInstructions;
    }

    /**
     * Maps each order on the IO scheduler and posts a new list model with the page data; after an
     * error nothing is posted.
     */
    public void loadOrderItems(Result<OrderListModel> data, MutableLiveData<Result<OrderListModel>> response) {
        Observable.fromIterable(data.getData().getOrderList())
                .map(this::loadOrderProductNames)
                .toList()
                .subscribeOn(IoScheduler.io)
                .subscribe((model, throwable) -> {
                    postOrderList(data, response, (List) model, throwable);
                });
    }

    /**
     * Starts mapping the order's items to localized names on the IO scheduler and returns the
     * order at once; its items are replaced when that mapping completes.
     */
    public OrderInfo loadOrderProductNames(OrderInfo info) throws Exception {
        Observable.fromIterable(info.getItems())
                .map(new ProductNameMapper(this))
                .toList()
                .subscribeOn(IoScheduler.io)
                .subscribe((items, throwable) -> applyOrderItems(info, (List) items, throwable));
        return info;
    }

    /**
     * Copies the current page, loading flag and next page from the original result into a fresh
     * model. Nothing is posted on an error or a null list.
     */
    public static void postOrderList(Result data, MutableLiveData result, List orders, Throwable throwable) throws Exception {
        if (throwable == null && orders != null) {
            OrderListModel orderListModel = new OrderListModel();
            orderListModel.setOrderList(orders);
            orderListModel.setCurrentPage(((OrderListModel) data.getData()).getCurrentPage());
            orderListModel.setLoading(((OrderListModel) data.getData()).isLoading());
            orderListModel.setNextPage(((OrderListModel) data.getData()).getNextPage());

            result.postValue(new Result<>(orderListModel));
        }

    }

    /**
     * Fetches the profile into a new LiveData. A successful non-empty reply sets the profile
     * status, saves the users and publishes them; anything else publishes null. The raw-response
     * override also stores the access and refresh tokens from the headers, after super.onResponse
     * returns.
     */
    public MutableLiveData<List<UserModel>> fetchProfile() {
        MutableLiveData<List<UserModel>> users = new MutableLiveData<>();
        components.apiHolder.apiService
                .getProfileData()
                .enqueue(new NetworkCallback<List<UserModel>>() {
                    @Override
                    public void onResponse(Result<List<UserModel>> response) {
                        if (response.isSuccessful()) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                components.prefManager.setProfileStatus("success");
                                components.prefManager.saveUserProfile(response.getData());
                                users.setValue(response.getData());
                            } else {
                                users.setValue(null);
                            }
                        } else {
                            users.setValue(null);
                        }
                    }

                    @Override
                    public void onResponse(Call<BaseResponse<List<UserModel>>> call, Response<BaseResponse<List<UserModel>>> response) {
                        super.onResponse(call, response);
                        if (response.isSuccessful()) {
                            PrefManager.getInstance().setAccessToken(response.headers().get("accessToken"));
                            PrefManager.getInstance().setRefreshToken(response.headers().get("refreshToken"));
                        }
                    }
                });
        return users;
    }

    /**
     * Returns the short name of the first address component of the first result whose first type
     * is country: such a component with short name AE gives AE. Any exception, including one from
     * an empty list, gives an empty string.
     */
    public String getCountryCode(List<com.sydevan.me.data.model.geocoder.Result> results) {
        try {
            if (results.get(0) != null && results.get(0).getAddressComponents() != null) {
                final int cnt = results.get(0).getAddressComponents().size();
                if (cnt > 0) {
                    for (int i = 0; i < cnt; i++) {
                        if (results.get(0).getAddressComponents().get(i).getTypes() != null &&
                                results.get(0).getAddressComponents().get(i).getTypes().size() > 0 &&
                                results.get(0).getAddressComponents().get(i).getTypes().get(0).equalsIgnoreCase("country")) {
                            return results.get(0).getAddressComponents().get(i).getShortName();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        return "";
    }

    public AppComponent getRepoComponents() {
        return components;
    }

    /**
     * Rewrites each cart row's keys to the current language. The old language is the text before
     * the first #, and String.replace swaps every occurrence of it, so en#12#3#AE#45 becomes
     * ar#12#3#AE#45 for ar. A key without # makes substring throw.
     */
    public void updateCartLanguage() throws Exception {
        List<CartItem> cartItems = ((CartDaoImpl) getRepoComponents().database.cartDao()).getAll();
        for (CartItem cartItem : cartItems) {
            String langKey = cartItem.langMenuIdProductId;
            String oldLanguage = langKey.substring(0, langKey.indexOf("#"));
            cartItem.langMenuIdProductId = langKey.replace(oldLanguage, PrefManager.getInstance().getLanguage());
            cartItem.langMenuIdCatIdProductId = cartItem.langMenuIdCatIdProductId.replace(oldLanguage, PrefManager.getInstance().getLanguage());
            ((CartDaoImpl) getRepoComponents().database.cartDao()).insert(cartItem);
        }
    }

    /**
     * True only when a stored menu row exists for the language-menu key and a home row exists for
     * the language-country key. For each, a first row counts only when its first column is
     * non-zero. Both queries run on the calling thread.
     */
    public Boolean loadStoreMenu(int menuId) throws Exception {
        MenuDaoImpl storeMenuDao = (MenuDaoImpl) components.database.menuDao();
        String langMenuKey = PrefManager.getInstance().getLangMenuKey(menuId);
        boolean cached = true;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_store_menu WHERE langMenuId = ?", 1);
        if (langMenuKey == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, langMenuKey);
        }
        storeMenuDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(storeMenuDao.database, query, false, null);
        boolean hasMenu;
        try {
            hasMenu = cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            query.release();
        }
        if (hasMenu) {
            HomeDaoImpl homeDao = (HomeDaoImpl) components.database.getHomeDao();
            String langCountry = PrefManager.getInstance().getLangCountry();
            RoomSQLiteQuery homeQuery = RoomSQLiteQuery.acquire("SELECT * FROM  T_HOME WHERE langCountry=?", 1);
            if (langCountry == null) {
                homeQuery.bindNull(1);
            } else {
                homeQuery.bindString(1, langCountry);
            }
            homeDao.db.assertNotSuspendingTransaction();
            Cursor homeCursor = DBUtil.query(homeDao.db, homeQuery, false, null);
            boolean hasHome;
            try {
                hasHome = homeCursor.moveToFirst() && homeCursor.getInt(0) != 0;
            } finally {
                homeCursor.close();
                homeQuery.release();
            }
            if (!hasHome) {
                cached = false;
            }
        } else {
            cached = false;
        }
        return cached;
    }

    /**
     * Posts menu loading, then looks up the stored menu on the IO scheduler. If found, with
     * resetCart the cart is reloaded and the menu version stored first, and then validateMenuEtag
     * checks it. If not found, fetchMenu downloads it with no cache and no fallback. On error,
     * loading stops with the no-internet message. The country used is the store country,
     * upper-cased.
     */
    public void syncStoreMenu(boolean resetCart, int menuId) {
        components.postMenuLoading(true, 0, resetCart);
        String country = components.prefManager.getStoreCountry().toUpperCase();
        MenuDaoImpl storeMenuDao = (MenuDaoImpl) components.database.menuDao();
        String langMenuKey = PrefManager.getInstance().getLangMenuKey(menuId);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_store_menu WHERE langMenuId = ?", 1);
        if (langMenuKey == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, langMenuKey);
        }
        StoreMenuCallable callable = new StoreMenuCallable(storeMenuDao, query);
        ObjectHelper.requireNonNull(callable, "callable is null");
        Maybe.fromCallable(callable).subscribeOn(IoScheduler.io).observeOn(AndroidSchedulers.mainThread()).subscribe(new MaybeObserver<Object>() {
            @Override
            public void onError(Throwable e) {
                components.postMenuLoading(false, 0, resetCart);
                setSyncProgress(false, "NO_INTERNET_ERROR");
            }

            @Override
            public void onComplete() {
                fetchMenu(BaseRepository.this, false, menuId, null, country, resetCart);
            }

            @Override
            public void onSuccess(Object value) {
                MenuDataModel cachedMenu = (MenuDataModel) value;
                boolean reset = resetCart;
                if (reset) {
                    new CartLoadTask().execute(new MenuDataModel[0]);
                    components.prefManager.setMenuVersionPref(cachedMenu.version);
                    validateMenuEtag(BaseRepository.this, menuId, cachedMenu, country, resetCart);
                } else {
                    validateMenuEtag(BaseRepository.this, menuId, cachedMenu, country, reset);
                }
            }

            @Override
            public void onSubscribe(Disposable handle) {
            }
        });
    }

    /**
     * The menu id goes to both menu-id preferences, and nothing is written unless both ids are
     * non-zero.
     */
    public void saveMenuIds(int menuId, int menuTempId) {
        if (menuId != 0 && menuTempId != 0) {
            components.prefManager.setMenuId(menuId);
            components.prefManager.setStoreMenuId(menuId);
            components.prefManager.setMenuTempId(menuTempId);
        }
    }

    /**
     * Clears the cart in a transaction and then posts the latest cart product, one after the other
     * on the IO scheduler.
     */
    public void reloadCartProduct() {
        SingleTask
                .fromAction(this::replaceCartInTransaction)
                .andThen(Completable.fromAction(this::saveCurrentCartProduct))
                .subscribeOn(IoScheduler.io)
                .subscribe(() -> {
                }, Throwable::printStackTrace);
    }

    /**
     * Starts a reorder. The invalid flag is reset, and VAT and payment method are stored when
     * present. When there are amounts, the first SHIPPING amount is stored, or 0 when none
     * matches. insertOrderItems then runs on the IO scheduler, and the returned LiveData later
     * receives 1 or 2 from notifyCartValidity.
     */
    public MutableLiveData<Integer> saveReorderValues(OrderInfo orderInfo) {
        hasInvalidItems = false;
        List<Amount> amounts = orderInfo.getAmount();
        Amount vat = orderInfo.getVat();
        if (vat != null) {
            components.prefManager.preferences.edit().putFloat("REORDER_VAT", vat.getAmount()).apply();
        }
        // the reorder's checkout pays as the order did
        if (orderInfo.getPayment() != null) {
            components.prefManager.preferences.edit().putInt("REORDER_PAYMENT_METHOD", orderInfo.getPayment().getPaymentMethodId()).apply();
        }
        float shipping = 0f;
        if (amounts != null && amounts.size() > 0) {
            for (int i = 0; i < amounts.size(); i++) {
                if (amounts.get(i).getType().equalsIgnoreCase("SHIPPING")) {
                    shipping = amounts.get(i).getAmount();
                    break;
                }
            }
            components.prefManager.preferences.edit().putFloat("REORDER_SHIPPING", shipping).apply();
        }
        MutableLiveData<Integer> working = new MutableLiveData<>();
        Observable.fromCallable(() -> insertOrderItems(orderInfo, working))
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(z -> Log.e("BaseRepo", "createCart: subs"), Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        return working;
    }

    /**
     * Posts the cart DAO's latest product to the cart's product updates.
     */
    public void saveCurrentCartProduct() throws Exception {
        ProductDbDto savedProduct = ((CartDaoImpl) components.database.cartDao()).getLatestProduct();
        components.cart.productUpdates.postValue(savedProduct);
    }

    /**
     * Looks up a product by id under the current language and the given menu id.
     */
    public ProductDbDto findProduct(int id, int menuId) {
        return components.database.productDao().getProductByIdAndLang(id, StringUtils.buildLangMenuKey(PrefManager.getInstance().getLanguage(), String.valueOf(menuId)));
    }

    /**
     * setValue needs the main thread. The sync LiveData is read from the global component rather
     * than from components, and nothing happens when it is null.
     */
    public void setSyncProgress(boolean showLoading, String msg) {
        final MutableLiveData<HomeMenuSyncProgressModel> live_menu_home_sync = AppComponent.getComponent().menuHomeSync;
        if (live_menu_home_sync != null) {
            HomeMenuSyncProgressModel homeMenuSyncProgressModel = new HomeMenuSyncProgressModel(showLoading, msg);
            live_menu_home_sync.setValue(homeMenuSyncProgressModel);
        }
    }
}
