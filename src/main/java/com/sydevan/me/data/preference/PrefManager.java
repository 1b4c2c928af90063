/*
 * Wraps one private SharedPreferences file behind a lazily made singleton. Plain settings go
 * through str, which reads an absent text as "", and the put overloads, each applying its own
 * edit; models go through read and putObject as Gson JSON, where an absent or empty entry reads
 * null. Some setters chain: setCountryName copies the matching country's settings from the saved
 * validations, and setUser also sets the user-info flag. Many getters are aliases of others under
 * a screen's name, so they always agree. clearUserData drops only the session and user keys, while
 * resetPreferences wipes everything except the base URLs.
 */
package com.sydevan.me.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.sydevan.me.App;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.model.AddressTypeConfig;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.CouponConfig;
import com.sydevan.me.data.model.CouponReasons;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.promotions.Deal;
import com.torlevex.countrymanager.model.ProfileData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The app's preferences, one SharedPreferences file: the server base URLs (the setting that points the
 * app at its backend), the chosen country and language, the menu ids, the session tokens and the
 * values of the selected country's configuration that screens read.
 */
public class PrefManager {

    /**
     * The file name; changing it would open a different, empty file and every stored value would
     * read as its default.
     */
    public static final String PREF_NAME = "app_preferences";

    /**
     * The eight base URL keys are the ones resetPreferences keeps; a new base URL key must be
     * added to its array as well, or a reset wipes it.
     */
    public static final String KEY_BASE_URL = "base_url";
    public static final String KEY_BLOB_BASE_URL = "blob_base_url";
    public static final String KEY_IMAGE_BASE_URL = "image_base_url";
    public static final String KEY_MEDIA_BASE_URL = "media_base_url";
    public static final String KEY_THUMBNAIL_BASE_URL = "thumbnail_base_url";
    public static final String KEY_MENU_IMAGE_BASE_URL = "menu_image_base_url";
    public static final String KEY_LOTTIE_BASE_URL = "lottie_base_url";
    public static final String KEY_COUPON_IMAGE_BASE_URL = "coupon_image_base_url";

    public static final String KEY_LANGUAGE = "language";
    public static final String KEY_COUNTRY = "country";
    public static final String KEY_COUNTRY_ISO3 = "country_iso3";
    public static final String KEY_COUNTRY_CODE = "country_code";
    public static final String KEY_COUNTRY_CODE_SHORT = "country_code_short";
    public static final String KEY_COUNTRY_NAME = "country_name";
    public static final String KEY_COUNTRY_DISPLAY_NAME = "country_display_name";
    public static final String KEY_DEFAULT_COUNTRY = "default_country";
    public static final String KEY_DEFAULT_COUNTRY_CODE = "default_country_code";
    public static final String KEY_PHONE_CODE = "phone_code";
    public static final String KEY_PHONE_LENGTH = "phone_length";
    public static final String KEY_CURRENCY = "currency";
    /** The same currency, under the name the cart and order rows read it. */
    public static final String KEY_CURRENCY_CODE = KEY_CURRENCY;
    public static final String KEY_TIME_ZONE = "time_zone";
    public static final String KEY_COUNTRY_CHANGE_TIME = "country_change_time";
    public static final String KEY_COUNTRY_SWITCH_INTERVAL = "country_switch_interval";
    public static final String KEY_COUNTRY_POLYGON_ENABLED = "country_polygon_enabled";
    public static final String KEY_GEO_FENCE_ENABLED = "geo_fence_enabled";

    /**
     * The menu ids are ints, 0 until set, and make up the second and third parts of getMenuKey.
     */
    public static final String KEY_MENU_ID = "menu_id";
    public static final String KEY_MENU_TEMP_ID = "menu_temp_id";
    public static final String KEY_MENU_VERSION = "menu_version";
    public static final String KEY_CART_UPDATED_AT = "cart_updated_at";
    public static final String KEY_MENU_UPDATED_AT = "menu_updated_at";
    public static final String KEY_CART_UPDATED_TIME = "cart_updated_time";
    public static final String KEY_LAST_ORDER_TIME = "last_order_time";
    public static final String KEY_COUPON_CODE = "coupon_code";
    public static final String KEY_DEEP_LINK_DETAILS = "deep_link_details";
    public static final String KEY_TEMP_ADDRESS = "temp_address";
    public static final String KEY_FIRST_LAUNCH = "first_launch";
    public static final String KEY_LIGHTNING_PAY_DISABLED = "lightning_pay_disabled";

    /**
     * clearUserData removes these keys except KEY_AS_GUEST, which keeps its value across sign-out.
     */
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE_NUMBER = "phone_number";
    public static final String KEY_AS_GUEST = "as_guest";

    /**
     * String values of this group read "" until stored and int flags 0, except
     * KEY_NO_REFUND_PAYMENT_METHOD_ID, which is read with -1.
     */
    public static final String KEY_GOOGLE_PLACE_API_KEY = "google_place_api_key";
    public static final String KEY_CALL_CENTER_NUMBER = "call_center_number";
    public static final String KEY_CUSTOMER_CARE_CONTACT = "customer_care_contact";
    public static final String KEY_SUPPORT_EMAIL = "support_email";
    public static final String KEY_SAVINGS_VISIBILITY = "savings_visibility";
    public static final String KEY_VAT_ENABLED = "vat_enabled";
    public static final String KEY_ENABLE_REORDER = "enable_reorder";
    public static final String KEY_PAY_ON_DELIVERY = "pay_on_delivery";
    public static final String KEY_CASH_ON_DELIVERY = "cash_on_delivery";
    public static final String KEY_NO_REFUND_PAYMENT_METHOD_ID = "no_refund_payment_method_id";
    public static final String KEY_PAYMENT_NOT_AVAILABLE_TEXT = "payment_not_available_text";
    public static final String KEY_DELIVERY_FEE_BREAKUP = "delivery_fee_breakup";
    public static final String KEY_DELIVERY_FEE_BREAKUP_PLACEHOLDER = "delivery_fee_breakup_placeholder";
    public static final String KEY_DELIVERY_BREAKUP_TITLE = "delivery_breakup_title";
    public static final String KEY_DELIVERY_BREAKUP_NOTE = "delivery_breakup_note";
    public static final String KEY_DELIVERY_INFO_ENABLED = "delivery_info_enabled";
    public static final String KEY_DELIVERY_INFO_TEXT = "delivery_info_text";
    public static final String KEY_DYNAMIC_DELIVERY_TEXT_ENABLED = "dynamic_delivery_text_enabled";
    public static final String KEY_MAKE_MEAL_STATUS = "make_meal_status";
    public static final String KEY_AB_TEST_ENABLED = "ab_test_enabled";
    public static final String KEY_AB_TEST_GROUP = "ab_test_group";
    public static final String KEY_OPEN_CUSTOMIZATION_TEST_TYPE = "open_customization_test_type";
    public static final String KEY_ANIMATION_KEY = "animation_key";
    public static final String KEY_PRIMARY_LOTTIE = "primary_lottie";
    public static final String KEY_SECONDARY_LOTTIE = "secondary_lottie";
    public static final String KEY_TICKMARK_LOTTIE = "tickmark_lottie";

    /**
     * Of this group, clearUserData removes the guest-status, user-info, profile, session and
     * cart-id keys; the others stay until resetPreferences.
     */
    public static final String KEY_GUEST_STATUS = "guest_status";
    public static final String KEY_USER_INFO_SAVED = "user_info_saved";
    public static final String KEY_PROFILE_STATUS = "profile_status";
    public static final String KEY_SESSION = "session";
    public static final String KEY_CART_ID = "cart_id";
    public static final String KEY_STORE_MENU_ID = "store_menu_id";
    public static final String KEY_STORE_COUNTRY = "store_country";
    public static final String KEY_SITE_ID = "site_id";
    public static final String KEY_URL_SUFFIX = "url_suffix";
    public static final String KEY_COUNTRY_ISO2 = "country_iso2";
    public static final String KEY_CARD_PAYMENT_ID = "card_payment_id";
    public static final String KEY_STORAGE_CLEAR_ITEMS = "storage_clear_items";

    /**
     * The language codes as stored; isArabic compares ignoring case, so a stored "ar" also counts
     * as Arabic.
     */
    public static final String LANGUAGE_ENGLISH = "En";
    public static final String LANGUAGE_ARABIC = "Ar";

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static PrefManager instance;

    /** The preferences file; callers read and edit it directly under all three names. */
    public final SharedPreferences preferences;
    public final SharedPreferences prefs;
    public final SharedPreferences sharedPreferences;

    /**
     * Any context works: the file is opened through the application context, and no context is
     * kept in the object. Instances built directly read and write the same file as the singleton.
     */
    public PrefManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        prefs = preferences;
        sharedPreferences = preferences;
    }

    /**
     * Synchronized, so two threads making the first call together still get one instance.
     * App.appContext must be set before the first call, since the constructor reads through it.
     */
    public static synchronized PrefManager getInstance() {
        if (instance == null) {
            instance = new PrefManager(App.appContext);
        }
        return instance;
    }

    /**
     * An absent key reads as "", never null, so callers can use String methods without a null
     * check; a key stored with another type makes getString throw ClassCastException.
     */
    private String str(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Each call opens its own editor and applies it: the value in memory changes at once and the
     * disk write follows in the background. Passing null removes the key, so the matching getter
     * falls back to its default.
     */
    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The int, long and boolean overloads follow the same pattern; the key then holds that type,
     * and reading it with str would throw.
     */
    private void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    // ---- base URLs: where the app finds its server, CDN and images

    public String getBaseUrl() { return str(KEY_BASE_URL); }
    public void setBaseUrl(String url) { put(KEY_BASE_URL, url); }
    public String getBlobBaseUrl() { return str(KEY_BLOB_BASE_URL); }
    public void setBlobBaseUrl(String url) { put(KEY_BLOB_BASE_URL, url); }
    public String getImageBaseUrl() { return str(KEY_IMAGE_BASE_URL); }
    public void setImageBaseUrl(String url) { put(KEY_IMAGE_BASE_URL, url); }
    public String getMediaBaseUrl() { return str(KEY_MEDIA_BASE_URL); }
    public void setMediaBaseUrl(String url) { put(KEY_MEDIA_BASE_URL, url); }
    public String getThumbnailBaseUrl() { return str(KEY_THUMBNAIL_BASE_URL); }
    public void setThumbnailBaseUrl(String url) { put(KEY_THUMBNAIL_BASE_URL, url); }
    public String getMenuImageBaseUrl() { return str(KEY_MENU_IMAGE_BASE_URL); }
    public void setMenuImageBaseUrl(String url) { put(KEY_MENU_IMAGE_BASE_URL, url); }
    public String getLottieBaseUrl() { return str(KEY_LOTTIE_BASE_URL); }
    public void setLottieBaseUrl(String url) { put(KEY_LOTTIE_BASE_URL, url); }
    public String getCouponImageBaseUrl() { return str(KEY_COUPON_IMAGE_BASE_URL); }
    public void setCouponImageBaseUrl(String url) { put(KEY_COUPON_IMAGE_BASE_URL, url); }

    // ---- language

    /** The app language, "En" unless Arabic ("Ar") was chosen. */
    public String getLanguage() { return preferences.getString(KEY_LANGUAGE, LANGUAGE_ENGLISH); }
    /**
     * Stored as given. getMenuKey and getLangCountry use it, so a new language also changes the
     * key under which the stored menu is looked up.
     */
    public void setLanguage(String language) { put(KEY_LANGUAGE, language); }
    /**
     * getAppLanguage, getCurrentLanguage and setAppLanguage are other names for the same entry.
     */
    public String getAppLanguage() { return getLanguage(); }
    public void setAppLanguage(String language) { setLanguage(language); }
    public String getCurrentLanguage() { return getLanguage(); }
    /**
     * Any value other than "ar" in some letter case, an empty text included, counts as not Arabic.
     */
    public boolean isArabic() { return LANGUAGE_ARABIC.equalsIgnoreCase(getLanguage()); }
    /**
     * Right-to-left layout follows the language alone.
     */
    public boolean isRtl() { return isArabic(); }

    // ---- country

    /** The selected country's short code as the server names it (e.g. "ae"). */
    public String getCountry() { return str(KEY_COUNTRY); }
    /**
     * Also read by getLangCountry, lower-cased, and by getLangMenuKey, upper-cased.
     */
    public void setCountry(String country) { put(KEY_COUNTRY, country); }
    /** The selected country's code as the config's country list names it (e.g. "JO"). */
    public String getCountry2() { return getCountry(); }
    public String getCountryIso3() { return str(KEY_COUNTRY_ISO3); }
    public void setCountryIso3(String iso3) { put(KEY_COUNTRY_ISO3, iso3); }
    /**
     * applyCountryValidation writes the same code here as into KEY_COUNTRY.
     */
    public String getCountryCode() { return str(KEY_COUNTRY_CODE); }
    public void setCountryCode(String code) { put(KEY_COUNTRY_CODE, code); }
    public String getCountryCodeShort() { return str(KEY_COUNTRY_CODE_SHORT); }
    public void setCountryCodeShort(String code) { put(KEY_COUNTRY_CODE_SHORT, code); }
    /**
     * Another name for getCountryCodeShort.
     */
    public String getCountryShortName() { return getCountryCodeShort(); }
    public String getCountryName() { return str(KEY_COUNTRY_NAME); }
    /**
     * Stores the name first, then copies the matching entry's settings; a name with no entry
     * changes only the name.
     */
    public void setCountryName(String name) { put(KEY_COUNTRY_NAME, name); applyCountryValidation(name); }
    /**
     * The chosen country's settings, from its entry in the saved config: the country codes, the
     * phone code, the length and example of a mobile number. A country not in the config changes
     * nothing.
     */
    public void applyCountryValidation(String name) {
        // The list saveCountryValidations stored; before it is saved read returns null and the
        // method returns with nothing changed.
        List<ContrySpecificValidation> validations = read(KEY_COUNTRY_VALIDATIONS, new TypeToken<List<ContrySpecificValidation>>() {}.getType());
        if (validations == null || name == null) return;
        // The name is compared with each entry's country code, ignoring case; the first match wins
        // and later entries are never read.
        for (ContrySpecificValidation v : validations) {
            if (name.equalsIgnoreCase(v.getCountry())) {
                // The entry's code goes into both KEY_COUNTRY and KEY_COUNTRY_CODE.
                setCountry(v.getCountry());
                setCountryCode(v.getCountry());
                setCountryCodeShort(v.getShortCountryName());
                setCountryDisplayName(v.getFullCountryName());
                // The ISO3 code is the second element of the country schema; with fewer than two
                // elements the stored ISO3 keeps its earlier value.
                if (v.getCountrySchema() != null && v.getCountrySchema().size() > 1) setCountryIso3(v.getCountrySchema().get(1));
                // The default dial code is stored both as the phone code and as the default
                // country code.
                setPhoneCode(v.getDefaultCCode());
                setDefaultCountryCode(v.getDefaultCCode());
                // The length stored here is what getMobileRegex turns into a pattern.
                setPhoneLength(v.getPhnLength());
                put("MOBILE_NUMBER_HINT", v.getMobilNumberHint());
                return;
            }
        }
    }
    public String getCountryDisplayName() { return str(KEY_COUNTRY_DISPLAY_NAME); }
    public void setCountryDisplayName(String name) { put(KEY_COUNTRY_DISPLAY_NAME, name); }
    public String getDefaultCountry() { return str(KEY_DEFAULT_COUNTRY); }
    public void setDefaultCountry(String country) { put(KEY_DEFAULT_COUNTRY, country); }
    public String getDefaultCountryCode() { return str(KEY_DEFAULT_COUNTRY_CODE); }
    public void setDefaultCountryCode(String code) { put(KEY_DEFAULT_COUNTRY_CODE, code); }
    /** Language and country joined the way the CDN names its files, e.g. "en_ae". */
    public String getLangCountry() { return getLanguage().toLowerCase(Locale.ROOT) + "_" + getCountry().toLowerCase(Locale.ROOT); }
    /**
     * Filled by applyCountryValidation with the entry's default dial code; "" until then.
     */
    public String getPhoneCode() { return str(KEY_PHONE_CODE); }
    public void setPhoneCode(String code) { put(KEY_PHONE_CODE, code); }
    /**
     * 0 until a country's validation is applied; getMobileRegex then gives "[0-9]{0}", which
     * matches only an empty text, and a length of 9 gives "[0-9]{9}".
     */
    public int getPhoneLength() { return preferences.getInt(KEY_PHONE_LENGTH, 0); }
    public void setPhoneLength(int length) { put(KEY_PHONE_LENGTH, length); }
    /** A mobile number of the country must match this whole: as many digits as its phone length. */
    public String getMobileRegex() { return "[0-9]{" + getPhoneLength() + "}"; }
    /** The texts for an empty and an invalid mobile number: the configured ones (VALIDATION keys), else the app's. */
    public String getEmptyMobileError() { return preferences.getString("EMPTY_PHONE_NO", App.appContext.getString(com.kfc.jordan.R.string.empty_mobile_number)); }
    /**
     * The app's string is the fallback only when the key is absent; a stored empty text is
     * returned as it is. The fallback is fetched on every call, stored value or not, so
     * App.appContext must be set.
     */
    public String getInvalidMobileError() { return preferences.getString("INVALID_PHONE_NO", App.appContext.getString(com.kfc.jordan.R.string.invalid_mobile_number)); }
    /**
     * setCurrency and setCurrencyCode write the same entry, so whichever of the two runs last
     * wins.
     */
    public String getCurrency() { return str(KEY_CURRENCY); }
    public void setCurrency(String currency) { put(KEY_CURRENCY, currency); }
    public String getCurrencyCode() { return str(KEY_CURRENCY_CODE); }
    public void setCurrencyCode(String code) { put(KEY_CURRENCY_CODE, code); }
    public String getTimeZone() { return str(KEY_TIME_ZONE); }
    public void setTimeZone(String timeZone) { put(KEY_TIME_ZONE, timeZone); }
    /**
     * 0 until a change time is stored; the switch interval also reads 0 until set.
     */
    public long getCountryChangeTime() { return preferences.getLong(KEY_COUNTRY_CHANGE_TIME, 0L); }
    public void setCountryChangeTime(long time) { put(KEY_COUNTRY_CHANGE_TIME, time); }
    public int getCountrySwitchInterval() { return preferences.getInt(KEY_COUNTRY_SWITCH_INTERVAL, 0); }
    public void setCountrySwitchInterval(int interval) { put(KEY_COUNTRY_SWITCH_INTERVAL, interval); }
    /**
     * Both geofence flags read false until set.
     */
    public boolean isCountryPolygonEnabled() { return preferences.getBoolean(KEY_COUNTRY_POLYGON_ENABLED, false); }
    public void setCountryPolygonEnabled(boolean enabled) { put(KEY_COUNTRY_POLYGON_ENABLED, enabled); }
    public boolean isGeoFenceEnabled() { return preferences.getBoolean(KEY_GEO_FENCE_ENABLED, false); }
    public void setGeoFenceEnabled(boolean enabled) { put(KEY_GEO_FENCE_ENABLED, enabled); }

    // ---- menu and cart

    public int getMenuId() { return preferences.getInt(KEY_MENU_ID, 0); }
    /**
     * A new menu id changes getMenuKey, so the app then looks for the menu stored under a
     * different key.
     */
    public void setMenuId(int menuId) { put(KEY_MENU_ID, menuId); }
    public int getMenuTempId() { return preferences.getInt(KEY_MENU_TEMP_ID, 0); }
    /**
     * The temp id is the third part of the menu key and stays 0 until set.
     */
    public void setMenuTempId(int menuId) { put(KEY_MENU_TEMP_ID, menuId); }
    /** The version of the menu last stored (MenuSyncTask). */
    public String getMenuVersionPref() { return str(KEY_MENU_VERSION); }
    public void setMenuVersionPref(String version) { put(KEY_MENU_VERSION, version); }
    /** The key of the stored menu: language#menuId#menuTempId#COUNTRY, e.g. "En#12#3#AE". */
    public String getMenuKey() { return getLangMenuKey(getMenuId()); }
    /**
     * The menuId argument replaces only the second part; language, temp id and country come from
     * the stored values. Example: "Ar", 7, temp id 3 and country "jo" give "Ar#7#3#JO"; with no
     * country stored, "En", 12 and temp id 0 give "En#12#0#".
     */
    public String getLangMenuKey(int menuId) { return getLanguage() + "#" + menuId + "#" + getMenuTempId() + "#" + getCountry().toUpperCase(); }
    /**
     * Another name for getMenuKey.
     */
    public String getLangMenuId() { return getMenuKey(); }
    /**
     * 0 until the cart has been stamped with a time.
     */
    public long getCartUpdatedAt() { return preferences.getLong(KEY_CART_UPDATED_AT, 0L); }
    public void setCartUpdatedAt(long time) { put(KEY_CART_UPDATED_AT, time); }
    /** When the menu the cart was priced on was last updated (sent with validation and orders). */
    public long getMenuUpdatedAt() { return preferences.getLong(KEY_MENU_UPDATED_AT, 0L); }
    public void setMenuUpdatedAt(long time) { put(KEY_MENU_UPDATED_AT, time); }
    public void setCartUpdatedTime(long time) { put(KEY_CART_UPDATED_TIME, time); }
    public void setLastOrderTime(long time) { put(KEY_LAST_ORDER_TIME, time); }
    /**
     * Removed by clearUserData on sign-out; "" when no coupon is stored.
     */
    public String getCouponCode() { return str(KEY_COUPON_CODE); }
    public void setCouponCode(String code) { put(KEY_COUPON_CODE, code); }
    public String getPhoneNumber() { return str(KEY_PHONE_NUMBER); }
    public void setPhoneNumber(String phone) { put(KEY_PHONE_NUMBER, phone); }
    /**
     * Stored as the text given, with no parsing here.
     */
    public void setDeepLinkDetails(String details) { put(KEY_DEEP_LINK_DETAILS, details); }
    public String getDeepLinkDetails() { return str(KEY_DEEP_LINK_DETAILS); }
    public void setTempAddress(String address) { put(KEY_TEMP_ADDRESS, address); }
    public void setFirstLaunch(boolean firstLaunch) { put(KEY_FIRST_LAUNCH, firstLaunch); }
    /**
     * Defaults to true, so a fresh install reads as a first launch until setFirstLaunch(false)
     * runs.
     */
    public boolean isFirstLaunch() { return preferences.getBoolean(KEY_FIRST_LAUNCH, true); }
    public void setLightningPayDisabled(boolean disabled) { put(KEY_LIGHTNING_PAY_DISABLED, disabled); }

    // ---- session

    public void setAccessToken(String token) { put(KEY_ACCESS_TOKEN, token); }
    /**
     * isLoggedIn tests only whether this token is non-empty.
     */
    public String getAccessToken() { return str(KEY_ACCESS_TOKEN); }
    public void setRefreshToken(String token) { put(KEY_REFRESH_TOKEN, token); }
    /**
     * Both tokens are removed by clearUserData.
     */
    public String getRefreshToken() { return str(KEY_REFRESH_TOKEN); }
    public String getUserId() { return str(KEY_USER_ID); }
    public void setUserId(String userId) { put(KEY_USER_ID, userId); }
    public String getEmail() { return str(KEY_EMAIL); }
    public void setEmail(String email) { put(KEY_EMAIL, email); }
    public boolean getAsGuest() { return preferences.getBoolean(KEY_AS_GUEST, false); }
    public void setAsGuest(boolean guest) { put(KEY_AS_GUEST, guest); }

    /** 1 while the user goes on as a guest, 0 for a signed-in user. */
    public int getGuestStatus() { return preferences.getInt(KEY_GUEST_STATUS, 0); }
    public void setGuestStatus(int status) { put(KEY_GUEST_STATUS, status); }
    /**
     * Only the access token decides; the stored user object, user id and guest flags play no part.
     */
    public boolean isLoggedIn() { return !getAccessToken().isEmpty(); }
    public boolean isUserInfoSaved() { return preferences.getBoolean(KEY_USER_INFO_SAVED, false); }
    /**
     * setUser keeps this flag in step with whether a user object is stored.
     */
    public void setUserInfoSaved(boolean saved) { put(KEY_USER_INFO_SAVED, saved); }
    public String getProfileStatus() { return str(KEY_PROFILE_STATUS); }
    public void setProfileStatus(String status) { put(KEY_PROFILE_STATUS, status); }
    public String getSessionId() { return str(KEY_SESSION); }
    /**
     * The setter and getter names differ, but both use KEY_SESSION.
     */
    public void setSessionValue(String session) { put(KEY_SESSION, session); }
    public String getCartId() { return str(KEY_CART_ID); }
    public void setCartId(String cartId) { put(KEY_CART_ID, cartId); }
    public void setStoreMenuId(int menuId) { put(KEY_STORE_MENU_ID, menuId); }
    public String getStoreCountry() { return str(KEY_STORE_COUNTRY); }
    public int getSiteId() { return preferences.getInt(KEY_SITE_ID, 0); }
    public String getUrlSuffix() { return str(KEY_URL_SUFFIX); }
    public String getCountryIso2() { return str(KEY_COUNTRY_ISO2); }
    /**
     * Read with -1 when unset, so an unset id is told apart from a stored 0.
     */
    public int getCardPaymentId() { return preferences.getInt(KEY_CARD_PAYMENT_ID, -1); }
    public void setCardPaymentId(int id) { put(KEY_CARD_PAYMENT_ID, id); }
    public void setStorageClearItems(String items) { put(KEY_STORAGE_CLEAR_ITEMS, items); }

    /** Signs the user out: drops the tokens and the user's own values. */
    public void clearUserData() {
        // One editor and one apply, so the removals land together. Country, language, menu ids and
        // base URLs are not in the list and survive sign-out.
        preferences.edit()
                .remove(KEY_ACCESS_TOKEN).remove(KEY_REFRESH_TOKEN).remove(KEY_USER_ID).remove(KEY_EMAIL)
                .remove(KEY_PHONE_NUMBER).remove(KEY_GUEST_STATUS).remove(KEY_USER_INFO_SAVED)
                .remove(KEY_PROFILE_STATUS).remove(KEY_SESSION).remove(KEY_CART_ID).remove(KEY_COUPON_CODE)
                .remove(KEY_USER).remove(KEY_SOCIAL_USER).remove(KEY_MULTI_PROFILE_DATA)
                .remove(KEY_SAVED_ADDRESS).remove(KEY_PICKUP_ADDRESS)
                .apply();
    }

    /** Clears every preference except the base URLs, which say where the server is. */
    public void resetPreferences() {
        // The base URL keys; one left out of this array is wiped by a reset like any other key.
        String[] urlKeys = {KEY_BASE_URL, KEY_BLOB_BASE_URL, KEY_IMAGE_BASE_URL, KEY_MEDIA_BASE_URL,
                KEY_THUMBNAIL_BASE_URL, KEY_MENU_IMAGE_BASE_URL, KEY_LOTTIE_BASE_URL, KEY_COUPON_IMAGE_BASE_URL};
        String[] urls = new String[urlKeys.length];
        // The values are read into the array before the editor is applied, since after the apply
        // they are gone; an unset URL is read as "".
        for (int i = 0; i < urlKeys.length; i++) urls[i] = str(urlKeys[i]);
        // The editor's clear is done first on apply, whatever the call order, so the URLs put back
        // below survive it.
        SharedPreferences.Editor editor = preferences.edit().clear();
        // An unset URL comes back as a stored "", which str reads the same way as an absent key.
        for (int i = 0; i < urlKeys.length; i++) editor.putString(urlKeys[i], urls[i]);
        editor.apply();
    }

    // ---- values of the selected country's configuration

    public String getGooglePlaceApiKey() { return str(KEY_GOOGLE_PLACE_API_KEY); }
    public String getCallCenterNumber() { return str(KEY_CALL_CENTER_NUMBER); }
    public String getCustomerCareContact() { return str(KEY_CUSTOMER_CARE_CONTACT); }
    public String getSupportEmail() { return str(KEY_SUPPORT_EMAIL); }
    /**
     * Flags kept as ints read 0 when unset; those kept as booleans read false.
     */
    public int getSavingsVisibility() { return preferences.getInt(KEY_SAVINGS_VISIBILITY, 0); }
    public int getIsVatEnabled() { return preferences.getInt(KEY_VAT_ENABLED, 0); }
    public int getEnableReorder() { return preferences.getInt(KEY_ENABLE_REORDER, 0); }
    public void setEnableReorder(int enabled) { put(KEY_ENABLE_REORDER, enabled); }
    public String getPayOnDelivery() { return str(KEY_PAY_ON_DELIVERY); }
    public String getCashOnDelivery() { return str(KEY_CASH_ON_DELIVERY); }
    public void setCashOnDelivery(String id) { put(KEY_CASH_ON_DELIVERY, id); }
    /**
     * Read with -1 when unset, unlike the int flags above, which default to 0.
     */
    public int getNoRefundPaymentMethodId() { return preferences.getInt(KEY_NO_REFUND_PAYMENT_METHOD_ID, -1); }
    public String getPaymentNotAvailableText() { return str(KEY_PAYMENT_NOT_AVAILABLE_TEXT); }
    public String getDeliveryFeeBreakup() { return str(KEY_DELIVERY_FEE_BREAKUP); }
    public String getDeliveryFeeBreakupPlaceholder() { return str(KEY_DELIVERY_FEE_BREAKUP_PLACEHOLDER); }
    public String getDeliveryBreakupTitle() { return str(KEY_DELIVERY_BREAKUP_TITLE); }
    public String getDeliveryBreakupNote() { return str(KEY_DELIVERY_BREAKUP_NOTE); }
    public boolean isDeliveryInfoEnabled() { return preferences.getBoolean(KEY_DELIVERY_INFO_ENABLED, false); }
    public String getDeliveryInfoText() { return str(KEY_DELIVERY_INFO_TEXT); }
    public boolean isDynamicDeliveryTextEnabled() { return preferences.getBoolean(KEY_DYNAMIC_DELIVERY_TEXT_ENABLED, false); }
    public boolean isMakeMealStatusOn() { return preferences.getBoolean(KEY_MAKE_MEAL_STATUS, false); }
    public boolean isAbTestEnabled() { return preferences.getBoolean(KEY_AB_TEST_ENABLED, false); }
    /**
     * 0 when no A/B group was stored.
     */
    public int getAbTestGroup() { return preferences.getInt(KEY_AB_TEST_GROUP, 0); }
    public String getOpenCustomizationTestType() { return str(KEY_OPEN_CUSTOMIZATION_TEST_TYPE); }
    public String getAnimationKey() { return str(KEY_ANIMATION_KEY); }
    public String getPrimaryLottie() { return str(KEY_PRIMARY_LOTTIE); }
    public String getSecondaryLottie() { return str(KEY_SECONDARY_LOTTIE); }
    public String getTickmarkLottieName() { return str(KEY_TICKMARK_LOTTIE); }
    /** The seasonal splash animation files (English and Arabic) the config names. */
    public void setSplashLotties(String primary, String secondary) { preferences.edit().putString(KEY_PRIMARY_LOTTIE, primary).putString(KEY_SECONDARY_LOTTIE, secondary).apply(); }
    /** The time window (epoch milliseconds) in which the splash plays the seasonal animation. */
    public void setSplashAnimationWindow(long start, long end) { preferences.edit().putLong("EID_LOTTIE_START_TIME", start).putLong("EID_LOTTIE_END_TIME", end).apply(); }
    public void setCallCenterNumber(String number) { put(KEY_CALL_CENTER_NUMBER, number); }
    public void setSupportEmail(String email) { put(KEY_SUPPORT_EMAIL, email); }
    /** The configured texts for an empty and an invalid mobile number; null leaves the app's own. */
    public void setMobileErrors(String empty, String invalid) { preferences.edit().putString("EMPTY_PHONE_NO", empty).putString("INVALID_PHONE_NO", invalid).apply(); }

    // ---- Models kept as JSON (Gson) ----

    public static final String KEY_USER = "USER";
    /**
     * The upper-case keys below hold JSON texts written by putObject, or by the caller in
     * setSavedAddress.
     */
    public static final String KEY_SOCIAL_USER = "SOCIAL_USER";
    public static final String KEY_SAVED_ADDRESS = "SAVED_ADDRESS";
    public static final String KEY_PICKUP_ADDRESS = "PICKUP_ADDRESS";
    public static final String KEY_DEAL = "DEAL";
    public static final String KEY_MULTI_PROFILE_DATA = "MULTI_PROFILE_DATA";
    public static final String KEY_COUNTRY_LIST = "COUNTRY_LIST";
    /**
     * Written by saveCountryValidations and read by applyCountryValidation.
     */
    public static final String KEY_COUNTRY_VALIDATIONS = "COUNTRY_VALIDATIONS";
    public static final String KEY_SELECTED_COUNTRY = "SELECTED_COUNTRY";
    public static final String KEY_COUPON_CONFIG = "COUPON_CONFIG";
    public static final String KEY_COUPON_REASONS = "COUPON_REASONS";
    public static final String KEY_ADDRESS_TYPE_CONFIGS = "ADDRESS_TYPE_CONFIGS";

    /**
     * One default Gson shared by all instances; it omits null fields when writing and skips
     * transient fields such as the viewType of Deal.
     */
    private static final Gson GSON = new Gson();

    private <T> T read(String key, Type type) {
        // A null default tells an absent key apart from a stored text.
        String json = preferences.getString(key, null);
        // An absent key and an empty text both yield null; anything else must be JSON of the given
        // type, or fromJson throws JsonSyntaxException.
        if (json == null || json.isEmpty()) {
            return null;
        }
        // The Type argument can carry a generic element type built with TypeToken, which a plain
        // Class cannot.
        return GSON.fromJson(json, type);
    }

    /** Keeps the object as JSON; null removes it. */
    public void putObject(String key, Object value) {
        // Removing the key rather than storing a JSON null keeps read returning null for it.
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            // Goes through put, so the JSON is applied in the background like any other text.
            put(key, GSON.toJson(value));
        }
    }

    /** The signed-in user (phone login); null before login. */
    public UserModel getUser() { return read(KEY_USER, UserModel.class); }
    /**
     * Stores the user, then sets the user-info flag to match: true for a user, false for null,
     * which also removes KEY_USER.
     */
    public void setUser(UserModel user) { putObject(KEY_USER, user); setUserInfoSaved(user != null); }

    /** The user of a social (Google, Facebook) login; null when none. */
    public UserModel getSocialUser() { return read(KEY_SOCIAL_USER, UserModel.class); }
    /**
     * True whenever a social user object is stored; clearUserData removes it on sign-out.
     */
    public boolean isSocialLogin() { return getSocialUser() != null; }

    /** The address (delivery address or store) the order goes to. */
    public SavedAddress getSavedAddress() { return read(KEY_SAVED_ADDRESS, SavedAddress.class); }
    /** The address as JSON; an empty text clears it. */
    public void setSavedAddress(String json) { put(KEY_SAVED_ADDRESS, json); }
    /**
     * The selected-address methods use the same key as setSavedAddress; setSavedAddress takes
     * ready JSON, setSelectedAddress an object that putObject turns into JSON.
     */
    public SavedAddress getSelectedAddress() { return getSavedAddress(); }
    /** The address checkout orders to (the saved one). */
    public SavedAddress getDefaultAddress() { return getSavedAddress(); }
    /**
     * null removes the saved address.
     */
    public void setSelectedAddress(SavedAddress address) { putObject(KEY_SAVED_ADDRESS, address); }

    /** The store of the last pickup order; falls back to the order's address. */
    public SavedAddress getPickupAddress() {
        // With no pickup store saved, the saved address is returned, which may itself be null.
        SavedAddress pickup = read(KEY_PICKUP_ADDRESS, SavedAddress.class);
        return pickup != null ? pickup : getSavedAddress();
    }

    /** The deal (coupon) applied to the cart; null when none. */
    public Deal getDeal() { return read(KEY_DEAL, Deal.class); }
    /**
     * null removes the deal; setDeal and setSelectedDeal are other names for this method.
     */
    public void saveDeal(Deal deal) { putObject(KEY_DEAL, deal); }
    public void setDeal(Deal deal) { saveDeal(deal); }
    public void setSelectedDeal(Deal deal) { saveDeal(deal); }

    /**
     * null until a coupon config is saved.
     */
    public CouponConfig getCouponConfig() { return read(KEY_COUPON_CONFIG, CouponConfig.class); }
    public void setCouponConfig(CouponConfig config) { putObject(KEY_COUPON_CONFIG, config); }
    /**
     * null when nothing is stored under KEY_COUPON_REASONS.
     */
    public CouponReasons getCouponReasons() { return read(KEY_COUPON_REASONS, CouponReasons.class); }

    /** The address types (and subtypes) the country's config offers; empty when none. */
    public List<AddressTypeConfig> getAddressTypeConfigs() {
        // A new list when nothing is stored, so callers can iterate without a null check; changes
        // to the returned list are not saved.
        List<AddressTypeConfig> list = read(KEY_ADDRESS_TYPE_CONFIGS, new TypeToken<List<AddressTypeConfig>>() { }.getType());
        return list != null ? list : new ArrayList<>();
    }
    /**
     * An empty list is stored as [] and reads back empty; null removes the key and also reads back
     * empty.
     */
    public void setAddressTypeConfigs(List<AddressTypeConfig> types) { putObject(KEY_ADDRESS_TYPE_CONFIGS, types); }

    /** The user's profile in each country (phone and whether it is verified); null when none. */
    public List<ProfileData> getMultiProfileData() {
        // Unlike getAddressTypeConfigs, returns null when nothing is stored.
        return read(KEY_MULTI_PROFILE_DATA, new TypeToken<List<ProfileData>>() { }.getType());
    }

    /** Keeps one profile per country, from the profiles the server gives. */
    public void saveUserProfile(List<UserModel> users) {
        // A null user list stores an empty list, so getMultiProfileData then returns an empty
        // list, not null.
        List<ProfileData> profiles = new ArrayList<>();
        if (users != null) {
            for (UserModel user : users) {
                // Each user becomes a ProfileData, in the order given.
                profiles.add(toProfile(user));
            }
        }
        putObject(KEY_MULTI_PROFILE_DATA, profiles);
    }

    /** Puts the user's profile in place of the one for the same country, or adds it. */
    public void updateMultiProfileData(List<ProfileData> profiles, UserModel user) {
        // Builds a new list, so the caller's list is left unchanged; the result replaces the
        // stored one.
        List<ProfileData> updated = new ArrayList<>();
        ProfileData profile = toProfile(user);
        boolean replaced = false;
        if (profiles != null) {
            for (ProfileData data : profiles) {
                // Codes are compared ignoring case; saved entries without a code never match, and
                // only the first match is replaced, so later entries with the same code stay.
                // Example: saved codes "x" and "y" with a user code "Y" give "x" then the new
                // profile; a user code "z" gives "x", "y", then the new one.
                if (!replaced && data.getCountryCode() != null && data.getCountryCode().equalsIgnoreCase(profile.getCountryCode())) {
                    updated.add(profile);
                    replaced = true;
                } else {
                    updated.add(data);
                }
            }
        }
        // No match, or a null list: the profile is appended at the end.
        if (!replaced) {
            updated.add(profile);
        }
        putObject(KEY_MULTI_PROFILE_DATA, updated);
    }

    private static ProfileData toProfile(UserModel user) {
        // A null country or phone number becomes ""; cCode and the verified flag pass through as
        // they are.
        return new ProfileData(user.getcCode(), user.getCountry() == null ? "" : user.getCountry(),
                user.getPhnNo() == null ? "" : user.getPhnNo(), user.getPhnVerified());
    }

    /** The countries offered in the country chooser. */
    public void saveCountryList(List<?> countries) { putObject(KEY_COUNTRY_LIST, countries); }
    /**
     * The list applyCountryValidation searches, so saving a new list changes what later
     * setCountryName calls match.
     */
    public void saveCountryValidations(List<ContrySpecificValidation> validations) { putObject(KEY_COUNTRY_VALIDATIONS, validations); }

    /** The country chosen for a phone number being added. */
    public void setSelectedCountry(String country) { put(KEY_SELECTED_COUNTRY, country); }
    /**
     * "" until setSelectedCountry runs.
     */
    public String getSelectedCountry() { return str(KEY_SELECTED_COUNTRY); }
    /** The user's profiles, one a country (the add-number screen's name for the multi-profile data). */
    public List<ProfileData> getProfiles() { return getMultiProfileData(); }
    /** Where the country flags are: the image base URL and the language folder. */
    /** The carhop screen's name for getCountryFlagBase (the first part of a flag's address). */
    public String getCountry1() { return getCountryFlagBase(); }
    /**
     * No separator is added: base "b/" and language "Ar" give "b/Ar".
     */
    public String getCountryFlagBase() { return (getImageBaseUrl() == null ? "" : getImageBaseUrl()) + getLanguage(); }

    // ---- cart, address sync and cooking instructions (BaseRepository, InstructionsViewModel)

    public static final String KEY_CART_DATA = "CART_DATA";
    /**
     * The instruction keys hold JSON lists read through readInstructions; the other keys of this
     * group hold plain values.
     */
    public static final String KEY_ADDRESS_STATUS = "ADDRESS_STATUS";
    public static final String KEY_ADDON_CUSTOMIZATION_ENABLED = "ADDON_CUSTOMIZATION_ENABLED";
    public static final String KEY_PRE_FETCHED_INSTRUCTIONS = "PRE_FETCHED_INSTRUCTION";
    public static final String KEY_CURRENT_USER_INSTRUCTION = "CURRENT_USER_INSTRUCTION";
    public static final String KEY_INSTRUCTION_FOR_FUTURE = "INSTRUCTION_FOR_FUTURE";

    /** The cart data kept between runs; null removes it. */
    public void setCartData(Object data) { putObject(KEY_CART_DATA, data); }
    /** Whether the saved addresses were last fetched from the server successfully. */
    public void setAddressStatus(Result.Status status) { put(KEY_ADDRESS_STATUS, status == null ? "" : status.name()); }
    /** Whether reordered lines keep their add-on customizations. */
    public boolean isAddonCustomizationEnabled() { return preferences.getBoolean(KEY_ADDON_CUSTOMIZATION_ENABLED, false); }

    /**
     * An absent or empty entry gives a new empty list, never null; a stored list is decoded afresh
     * on each call, so changes to the result are not saved.
     */
    private List<Instructions> readInstructions(String key) {
        List<Instructions> list = read(key, new TypeToken<List<Instructions>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** The offered cooking instructions (also named getDefaultInstructions); a new list each call. */
    public List<Instructions> getPreFetchedInstructions() { return readInstructions(KEY_PRE_FETCHED_INSTRUCTIONS); }
    /**
     * Another name for getPreFetchedInstructions.
     */
    public List<Instructions> getDefaultInstructions() { return getPreFetchedInstructions(); }
    /** The instructions the user wrote for the current cart (saved by InstructionsViewModel.saveInstructions). */
    public List<Instructions> getCurrentUserInstructions() { return readInstructions(KEY_CURRENT_USER_INSTRUCTION); }
    /** The user's instructions when they were kept for future orders, else an empty list. */
    public List<Instructions> getSavedInstructions() {
        // The keep-for-future flag defaults to false; while it is false this returns an empty list
        // even when current instructions are stored.
        return preferences.getBoolean(KEY_INSTRUCTION_FOR_FUTURE, false) ? getCurrentUserInstructions() : new ArrayList<>();
    }

    // ---- home screen flags (HomeViewModel, OrderStatusFragment)

    public static final String KEY_LOGIN_TYPE = "LOGIN_TYPE";
    /**
     * Both keys hold plain values; the customer-care one is read with a default the caller
     * chooses.
     */
    public static final String KEY_CUSTOMER_CARE_ENABLED = "CUSTOMER_CARE_ENABLED";

    /** How the user signed in; 0 is the phone (OTP) login. */
    public int getLoginType() { return preferences.getInt(KEY_LOGIN_TYPE, 0); }
    /** Whether the customer-care entry is offered; defaultValue when the config never said. */
    public boolean isCustomerCareEnabled(boolean defaultValue) { return preferences.getBoolean(KEY_CUSTOMER_CARE_ENABLED, defaultValue); }
    /**
     * Until this setter has run once, isCustomerCareEnabled returns its own argument.
     */
    public void setCustomerCareEnabled(boolean enabled) { put(KEY_CUSTOMER_CARE_ENABLED, enabled); }
    /** 1 when home shows the order-mode strip (HomeViewModel.isAddressModeVisibleOnHome). */
    public void setAddressModeVisibleOnHome(int visible) { put("ADDRESS_MODE_VISI_HOME", visible); }
    /** A signed-in user whose profile still lacks a name or an e-mail address. */
    public boolean isProfileIncomplete() {
        // No stored user gives false, so a signed-out state never counts as incomplete.
        UserModel user = getUser();
        // Blank counts as missing: a name of only spaces makes the profile incomplete.
        return user != null && (user.getName() == null || user.getName().trim().isEmpty()
                || user.getEmail() == null || user.getEmail().trim().isEmpty());
    }

    // ---- sign-in flag, carhop texts, menu sync and phone validation (location and onboarding screens)

    public static final String KEY_CARHOP_NOTE = "CARHOP_NOTE";
    public static final String KEY_CARHOP_PLACEHOLDER = "CARHOP_PLACEHOLDER";
    /**
     * Holds the name of a Result.Status value, or "" for null.
     */
    public static final String KEY_MENU_SYNC_STATUS = "MENU_SYNC_STATUS";

    /** Whether a guest or phone login has kept its session. */
    public boolean hasLoggedIn() { return isLoggedIn(); }
    /** The note shown under the carhop instructions field. */
    public String getCarhopNote() { return str(KEY_CARHOP_NOTE); }
    /** The hint of the carhop instructions field. */
    public String getCarhopPlaceholder() { return str(KEY_CARHOP_PLACEHOLDER); }
    /**
     * One editor writes both texts, so they are applied together; null for either removes that
     * text.
     */
    public void setCarhopTexts(String note, String placeholder) { preferences.edit().putString(KEY_CARHOP_NOTE, note).putString(KEY_CARHOP_PLACEHOLDER, placeholder).apply(); }
    /**
     * Both dine-in texts read "" until setDineInTexts stores them.
     */
    public static final String KEY_DINEIN_NOTE = "DINEIN_NOTE";
    public static final String KEY_DINEIN_PLACEHOLDER = "DINEIN_PLACEHOLDER";
    /** The hint of the dine-in table-number field. */
    public String getDineInHint() { return str(KEY_DINEIN_PLACEHOLDER); }
    /** The note shown under the dine-in table-number field. */
    public String getDineInHelperText() { return str(KEY_DINEIN_NOTE); }
    /**
     * Same single-edit pattern as setCarhopTexts.
     */
    public void setDineInTexts(String note, String placeholder) { preferences.edit().putString(KEY_DINEIN_NOTE, note).putString(KEY_DINEIN_PLACEHOLDER, placeholder).apply(); }
    /** The state of the last menu sync; FAILURE makes the menu count as stale. */
    public void setMenuSyncStatus(Result.Status status) { put(KEY_MENU_SYNC_STATUS, status == null ? "" : status.name()); }
    /** The mobile-number pattern and its messages, under the names the screens use. */
    public String getPhoneRegex() { return getMobileRegex(); }
    /**
     * These four getters are aliases of getEmptyMobileError and getInvalidMobileError and share
     * their fallback to the app's strings.
     */
    public String getEmptyPhoneText() { return getEmptyMobileError(); }
    public String getInvalidPhoneText() { return getInvalidMobileError(); }
    public String getEmptyPhoneNumberError() { return getEmptyMobileError(); }
    public String getInvalidPhoneNumberError() { return getInvalidMobileError(); }

    // ---- the dialog that confirms a change of store or area while the cart holds items (location screens)

    public static final String KEY_CART_DROP_TITLE = "CART_DROP_TITLE";
    /**
     * Each cart-drop text reads "" until setCartDropTexts stores it.
     */
    public static final String KEY_CART_DROP_MESSAGE = "CART_DROP_MESSAGE";
    public static final String KEY_CART_DROP_YES = "CART_DROP_YES_TEXT";
    public static final String KEY_CART_DROP_NO = "CART_DROP_NO_TEXT";

    public String getCartDropTitle() { return str(KEY_CART_DROP_TITLE); }
    public String getCartDropMessage2() { return str(KEY_CART_DROP_MESSAGE); }
    public String getCartDropYesText() { return str(KEY_CART_DROP_YES); }
    public String getCartDropNoText() { return str(KEY_CART_DROP_NO); }
    /**
     * The four texts are written in one edit; null for any of them removes that key.
     */
    public void setCartDropTexts(String title, String message, String yes, String no) { preferences.edit().putString(KEY_CART_DROP_TITLE, title).putString(KEY_CART_DROP_MESSAGE, message).putString(KEY_CART_DROP_YES, yes).putString(KEY_CART_DROP_NO, no).apply(); }
    /** The same texts, as the saved-address screen names them (title, message, yes and no). */
    public String getMinimumAmount() { return getCartDropTitle(); }
    public String getMinimumAmountLabel() { return getCartDropMessage2(); }
    public String getMaximumAmount() { return getCartDropYesText(); }
    public String getMaximumAmountLabel() { return getCartDropNoText(); }
    /** The yes and no texts, as the home screen's store observer names them. */
    public String getCartTotal() { return getCartDropYesText(); }
    public String getDeliveryFee() { return getCartDropNoText(); }

    /** The go-green choices the user made in the cart (one per option type), kept as JSON; null when none. */
    public List<com.sydevan.me.data.model.GoGreenOptions> getGoGreenOptions() {
        // null when nothing is stored; updateGoGreenOption writes the same literal key.
        return read("GO_GREEN_OPTIONS", new TypeToken<List<com.sydevan.me.data.model.GoGreenOptions>>() { }.getType());
    }

    /** Keeps the user's choice for this option, replacing an earlier one of the same type. */
    public void updateGoGreenOption(com.sydevan.me.data.model.GoGreenOptions option) {
        // Reads the stored list first, so each update starts from what is saved rather than from a
        // caller's copy.
        List<com.sydevan.me.data.model.GoGreenOptions> saved = getGoGreenOptions();
        List<com.sydevan.me.data.model.GoGreenOptions> list = new ArrayList<>();
        if (saved != null) {
            for (com.sydevan.me.data.model.GoGreenOptions o : saved) {
                // Keeps only saved options whose type differs from the new one, ignoring case;
                // saved options with a null type are dropped. Example: saved "bag" then "cutlery"
                // with a new "bag" gives "cutlery", then the new "bag".
                if (o.getType() != null && !o.getType().equalsIgnoreCase(option.getType())) list.add(o);
            }
        }
        // The new option always goes last, even when it replaces one that stood earlier.
        list.add(option);
        putObject("GO_GREEN_OPTIONS", list);
    }

    /** The configuration in use (its texts and lists, such as the feedback reasons); null before one is loaded. */
    public ConfigModel getConstants() {
        // Reads the config held in the app component's country state, not the preferences file, so
        // nothing saved here changes the result.
        app.core.common.shared.support.misc.CountryState.Config config =
                app.core.common.shared.support.misc.AppComponent.getInstance().countryState.getValue();
        // null when the state holds no Config.
        return config == null ? null : config.data;
    }

    /** The payment-method group paid on delivery (cash); -1 when the configuration names none. */
    public int getPayModeGroupId() { return preferences.getInt("PAY_MODE_GROUP_ID", -1); }
    /**
     * Another name for getPayModeGroupId.
     */
    public int getCashPaymentGroupId() { return getPayModeGroupId(); }
}
