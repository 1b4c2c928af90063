/*
 * Lazily created singleton that wires the preferences, the API holder, one CountryState, a
 * ConfigProvider over them and one CartSession. Each is exposed under several alias fields that
 * all point to the same object, so a change made through one name is seen through every other.
 * Configuration enters through applyConfig, which copies settings into the preferences and posts
 * the country state. Sync progress flows out through the menuHomeSync and loadingState live data.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.VALIDATION;
import com.sydevan.me.data.preference.PrefManager;

/**
 * The app-wide holder of shared services, reached by every screen and repository through
 * getInstance() (also named getComponent(), get() and getAppComponent()). It holds the preferences,
 * which callers name prefManager, prefs, preferences, settings, appPreferences or appDataManager.
 */
public class AppComponent {

    /**
     * Guarded by the synchronized getInstance, so the constructor runs once per process.
     */
    private static AppComponent instance;

    public final PrefManager prefManager;
    public final PrefManager prefs;
    public final PrefManager preferences;
    public final PrefManager settings;
    public final PrefManager appPreferences;
    public final PrefManager appDataManager;
    /** The preferences, named config by callers that read the currency there. */
    public final PrefManager config;
    /** The preferences, as the dine-in screen names them (its field hint and helper text). */
    public final PrefManager appConfig;

    /** Whether the menu and home data are being synced, and the error when a sync failed. */
    public final MutableLiveData<HomeMenuSyncProgressModel> menuHomeSync = new MutableLiveData<>();
    /**
     * Field initialisers run before the constructor body, so building the component also builds
     * the API holder and its clients from the stored base URL.
     */
    public final ApiHolder apiHolder = ApiHolder.getInstance();
    /** The selected country's configuration (see {@link CountryState}). */
    public final CountryState countryState = new CountryState();
    /** The same state, as the location screens name it (its config and the cart rows). */
    public final CountryState dataRepository = countryState;
    public final CountryState configRepository = countryState;
    /** The same state, as the carhop screen names it. */
    public final CountryState configStore = countryState;
    /** The same state, as the add-number screen names it (its user result carries the countries). */
    public final CountryState userSession = countryState;
    public final CountryState configData = countryState;
    /** Whether the configuration in countryState came from the server (see applyConfig). */
    public volatile boolean configDownloaded;
    /** The configuration of countryState in the app's language. */
    public final ConfigProvider configProvider;
    /** The same provider, as the location view models name it. */
    public final ConfigProvider configManager;
    /** The Room database; App sets it when it opens the database at start. */
    public DbHelper database;
    /** The cart kept between screens; callers name it cart, cartSession, cartState, appData, session or currency. */
    public final CartSession cart = new CartSession();
    /**
     * These aliases of cart rely on the same declaration order.
     */
    public final CartSession cartSession = cart;
    public final CartSession cartState = cart;
    public final CartSession appData = cart;
    public final CartSession session = cart;
    public final CartSession currency = cart;
    public final CartSession currencyProvider = cart;
    public final CartSession currencyFormatter = cart;
    /** The end of the last menu sync (also named cartReviewData), posted by postMenuLoading. */
    public final MutableLiveData<MenuSyncState> loadingState = new MutableLiveData<>();
    /**
     * These aliases of loadingState rely on the same declaration order.
     */
    public final MutableLiveData<MenuSyncState> cartReviewData = loadingState;
    public final MutableLiveData<MenuSyncState> cartReviewLiveData = loadingState;

    private AppComponent() {
        prefManager = PrefManager.getInstance();
        config = prefManager;
        prefs = prefManager;
        preferences = prefManager;
        settings = prefManager;
        appPreferences = prefManager;
        appDataManager = prefManager;
        appConfig = prefManager;
        // Receives countryState, already set by its field initialiser, and the preferences
        // assigned just above.
        configProvider = new ConfigProvider(countryState, prefManager);
        configManager = configProvider;
    }

    public static synchronized AppComponent getInstance() {
        if (instance == null) {
            instance = new AppComponent();
        }
        return instance;
    }

    public static AppComponent getComponent() {
        return getInstance();
    }

    public static AppComponent get() {
        return getInstance();
    }

    /**
     * An instance method returning this, unlike the static accessors.
     */
    public AppComponent getAppComponent() {
        return this;
    }

    public PrefManager getSettings() {
        return prefManager;
    }

    public PrefManager getPreferences() {
        return prefManager;
    }

    /** Posts the end (or start) of a menu sync to loadingState; callable from any thread. */
    public void postMenuLoading(boolean progress, int code, boolean resetCart) {
        // postValue hands the value to the main thread; if several posts land before it runs,
        // observers see only the last one.
        loadingState.postValue(new MenuSyncState(progress, code, resetCart));
    }

    /**
     * Applies a configuration in the given language ("En"/"Ar", compared without case): when it is
     * in the app's language it becomes countryState's value (posted, so the background loaders may
     * call it) and its country validations and the values screens read (splash animation window
     * and files, care chat, one-click pay, country constants, order-mode strip, field texts, help contacts, coupon texts and reason codes) are kept in the preferences. downloaded marks a
     * configuration fetched from the server; a bundled one (false) does not replace it.
     */
    public void applyConfig(ConfigModel config, String language, boolean downloaded) {
        // A configuration in another language is ignored entirely, so loading both En and Ar
        // applies only the app's language.
        if (!language.equalsIgnoreCase(prefManager.getLanguage())) {
            return;
        }
        // Example: the server copy arrives first, so configDownloaded becomes true, and a bundled
        // copy read later returns here. A bundled copy first and a server copy second are both
        // applied, in that order.
        if (!downloaded && configDownloaded) {
            return;
        }
        if (downloaded) {
            configDownloaded = true;
        }
        prefManager.saveCountryValidations(config.getContrySpecificValidation());
        prefManager.setCashOnDelivery(config.cashOnDelivery);
        prefManager.setEnableReorder(config.enableReorder);
        prefManager.setAddressTypeConfigs(config.addressTypes);
        prefManager.setSplashAnimationWindow(config.eidLottieStartTime, config.eidLottieEndTime);
        prefManager.setSplashLotties(config.primaryLottie, config.secondaryLottie);
        prefManager.setCustomerCareEnabled(config.customerCareEnabled);
        // Written straight to the preference store instead of through a setter; apply() saves in
        // memory at once and to disk in the background.
        prefManager.preferences.edit().putBoolean("LIGHTNING_PAY_STATUS", config.lightningPayStatus).apply();
        prefManager.putObject("COUNTRY_CONSTENT", config.countryConstants);
        prefManager.setAddressModeVisibleOnHome(config.addressModeVisiHome);
        prefManager.setDineInTexts(config.dineInNote, config.dineInPlaceholder);
        prefManager.setCarhopTexts(config.carhopNote, config.carhopPlaceholder);
        prefManager.setCouponConfig(config.couponConfig);
        prefManager.putObject(PrefManager.KEY_COUPON_REASONS, config.couponReasons);
        prefManager.preferences.edit().putString("COUPON_USAGE_EXHAUST", config.couponUsageExhaust).apply();
        prefManager.setCartDropTexts(config.cartDropTitle, config.cartDropMessage, config.cartDropYesText, config.cartDropNoText);
        prefManager.setCallCenterNumber(config.callCenterNumber);
        prefManager.setSupportEmail(config.supportEmail);
        // Null error messages or a null validation block give null mobile error texts instead of
        // failing.
        VALIDATION texts = config.errorMessages == null ? null : config.errorMessages.getVALIDATION();
        prefManager.setMobileErrors(texts == null ? null : texts.eMPTYPHONENO, texts == null ? null : texts.iNVALIDPHONENO);
        // Posted last, after every preference write, so observers of the new state find the
        // preferences already updated.
        countryState.postValue(new CountryState.Config(config));
    }

    /** Posts the menu/home sync state (menuHomeSync); callable from any thread. */
    public void postHomeLoading(boolean loading, String message) {
        menuHomeSync.postValue(new HomeMenuSyncProgressModel(loading, message));
    }

    /** Posts the menu/home sync state; uses setValue, so it must be called on the main thread. */
    public void setLoading(boolean loading, String message) {
        // Active observers receive the value before this returns, unlike with postHomeLoading.
        menuHomeSync.setValue(new HomeMenuSyncProgressModel(loading, message));
    }
}
