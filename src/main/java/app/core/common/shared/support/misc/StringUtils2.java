/*
 * Static helpers shared by the screens, holding no state beyond a few constants. Text checks treat
 * null as empty, and prices are always formatted with two decimals. Customization texts gather the
 * selected bundle links and configurable options into one comma-separated string. Permission
 * requests report through LocationCallback2: onLocationUpdateRequested hears a grant or a
 * permission already held, and requestLocationPermission hears a refusal. Several methods read the
 * static App contexts, which must be set before they run.
 */
package app.core.common.shared.support.misc;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.sydevan.me.App;

import java.util.List;
import java.util.Locale;

/**
 * Small helpers the screens share: empty/blank checks, price formatting, connectivity, runtime
 * permission checks and settings screens.
 */
public final class StringUtils2 {

    /**
     * Private, so the class is only used through its static methods.
     */
    private StringUtils2() {
    }

    // ---- text

    public static boolean isEmpty(CharSequence text) {
        // Only null and zero length count as empty; "  " is not empty here, but isBlank treats it
        // as blank.
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        // trim drops every character up to U+0020, so spaces, tabs and newlines make a text blank,
        // but a non-breaking space (U+00A0) does not.
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isBlank(Editable text) {
        // Without the cast this call would resolve to this same Editable overload and recurse
        // without end.
        return isBlank((CharSequence) text);
    }

    public static boolean isBlankString(String text) {
        return isBlank(text);
    }

    public static boolean isNullOrBlank(String text) {
        return isBlank(text);
    }

    public static boolean isNullOrBlank(Editable text) {
        return isBlank((CharSequence) text);
    }

    public static String concat(String first, String second) {
        // A null part adds nothing: concat(null, "a") gives "a" and concat(null, null) gives "".
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /** The field's text without surrounding spaces; "" when it has none. */
    public static String getTrimmedInput(TextInputEditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /** A price with two decimals, in Western digits whatever the app language. */
    public static String formatPrice(float price) {
        // Locale.ENGLISH also fixes '.' as the decimal separator, and the value is rounded, so
        // 3.456f gives "3.46" and 2f gives "2.00".
        return String.format(Locale.ENGLISH, "%.2f", price);
    }

    public static String formatPrice(double price) {
        return String.format(Locale.ENGLISH, "%.2f", price);
    }

    public static String formatPrice(Float price) {
        // A null price is shown as "0.00".
        return formatPrice(price == null ? 0f : price.floatValue());
    }

    public static String formatAmount(float amount) {
        return formatPrice(amount);
    }

    public static String formatAmount(Float amount) {
        return formatPrice(amount);
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void logError(String tag, String message, Exception e) {
        Log.e(tag, message, e);
    }

    /** The colour with its alpha replaced. */
    public static int setAlphaComponent(int color, int alpha) {
        // The mask keeps the red, green and blue bytes, and the shift puts alpha in the top byte;
        // e.g. color 0xFF336699 with alpha 0x80 gives 0x80336699. Only the low eight bits of alpha
        // survive the shift, so alpha is meant to be 0..255.
        return (color & 0x00ffffff) | (alpha << 24);
    }

    public static void playTogether(AnimatorSet set, List<Animator> animators) {
        set.playTogether(animators);
    }

    // ---- app and device

    public static Context getApplicationContext(Context context) {
        return context.getApplicationContext();
    }

    public static Context appContextOf(Context context) {
        return context.getApplicationContext();
    }

    public static String getAppVersion(Context context) {
        try {
            // The flags value 0 asks for no extra package details; only versionName is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup gives an empty version rather than an exception.
            return "";
        }
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable() {
        // Reads the static App.appContext, so no caller context is needed, but that field must be
        // set first. A missing system service counts as offline.
        ConnectivityManager manager = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The network must be connected, not just connecting; with no active network the result is
        // false.
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    // ---- permissions and settings

    public static boolean hasPermissions(FragmentActivity activity, List<String> permissions) {
        // Every permission must be granted; an empty list gives true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean canShowRationale(FragmentActivity activity, List<String> permissions) {
        // True as soon as any one permission would show a rationale; an empty list gives false.
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLocationPermission(FragmentActivity activity) {
        // Either the fine or the coarse grant is enough.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isLocationPermissionGranted(FragmentActivity activity) {
        return hasLocationPermission(activity);
    }

    public static boolean hasCameraPermission(FragmentActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isCameraPermissionGranted(FragmentActivity activity) {
        return hasCameraPermission(activity);
    }

    public static boolean hasCameraAccess(FragmentActivity activity) {
        return hasCameraPermission(activity);
    }

    /** Whether the device's location service (GPS or network) is on. */
    public static boolean isLocationEnabled(FragmentActivity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Either provider being on is enough; a missing location service counts as off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public static void showLocationSettings(FragmentActivity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** Opens this app's page in the system settings, where a refused permission can be granted. */
    public static void openAppSettings(FragmentActivity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The flag lets the settings page open in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openPermissionSettings(FragmentActivity activity) {
        openAppSettings(activity);
    }

    /** The characters of a widget's unicode suffix (code points such as "1F525"), for a title. */
    public static String formatUnicode(String unicode) {
        return PermissionUtils.unicodeToText(unicode);
    }

    /** The same as formatUnicode. */
    public static String toHtmlUnicode(String unicode) {
        return PermissionUtils.unicodeToText(unicode);
    }

    /** The same as formatUnicode. */
    public static String fromUnicode(String unicode) {
        return PermissionUtils.unicodeToText(unicode);
    }

    /** The order's number after its label ("Order No." in the app's language), as the order rows show it. */
    public static String formatOrderNumber(String label, com.sydevan.me.data.model.checkoutApi.OrderInfo order) {
        return label + " " + order.getuOrderRef();
    }

    // ---- customization text (menu rows, order details)

    /**
     * The texts of a product's contents: [0] what the product itself holds (the selected links of
     * its bundle options, or of its selected bundle_group item, and its selected configurable
     * options), used where the product has no description; [1] what the customization chose, in
     * the same form, empty without a customization. Each part is the link's title, preceded by
     * "N x " when more than one was chosen, parts joined by ", ". Add-on options are left out
     * unless withAddOns is true (the cart shows them on their own line).
     */
    public static CharSequence[] buildCustomizationText(com.sydevan.me.data.db.entity.ProductDbDto product,
                                                        CartCustomization customization, boolean withAddOns) {
        // Both slots start as "", so a null product, or a customization without a uiDto, leaves
        // that slot empty rather than null.
        CharSequence[] texts = {"", ""};
        if (product == null) {
            return texts;
        }
        texts[0] = contentsText(product.getBundleProductOptions(), product.getItemsList(), product.getSelectedItem(),
                product.getConfigurableProductOptions(), withAddOns);
        // The customization's text comes only from its uiDto; its other fields are not read here.
        com.sydevan.me.data.db.entity.CustomizationUiDto ui = customization != null ? customization.uiDto : null;
        if (ui != null) {
            texts[1] = contentsText(ui.getBundleProductOptions(), ui.getItemsList(), ui.selectedItem,
                    ui.getConfigurableProductOptions(), withAddOns);
        }
        return texts;
    }

    private static String contentsText(List<com.sydevan.me.data.model.BundleProductOptions> bundleOptions,
                                       List<com.sydevan.me.data.model.Item> items, int selectedItem,
                                       List<com.sydevan.me.data.model.ConfigurableProductOption> configurableOptions,
                                       boolean withAddOns) {
        List<com.sydevan.me.data.model.BundleProductOptions> options = bundleOptions;
        // A bundle_group holds its options in the item whose sku is the selected one.
        if ((options == null || options.isEmpty()) && items != null) {
            for (com.sydevan.me.data.model.Item item : items) {
                // The item's sku is compared with the selectedItem number. With no match, options
                // stay null or empty, and only the configurable options add text.
                if (item != null && item.getSku() == selectedItem) {
                    options = item.getBundleProductOptions();
                    break;
                }
            }
        }
        StringBuilder text = new StringBuilder();
        if (options != null) {
            for (com.sydevan.me.data.model.BundleProductOptions option : options) {
                // Null options, and options without a link list, add nothing.
                if (option == null || option.getProductLinksList() == null || (option.getIsAddon() == 1 && !withAddOns)) {
                    continue;
                }
                for (com.sydevan.me.data.model.ProductLinks link : option.getProductLinksList()) {
                    if (link != null && link.getSelected() == 1) {
                        // A link without a title falls back to its name; when both are empty,
                        // appendPart drops the link.
                        appendPart(text, link.getSelectionQty(), isNullOrEmpty(link.getTitle()) ? link.getName() : link.getTitle());
                    }
                }
            }
        }
        if (configurableOptions != null) {
            for (com.sydevan.me.data.model.ConfigurableProductOption option : configurableOptions) {
                if (option == null || option.getOptions() == null) {
                    continue;
                }
                for (com.sydevan.me.data.model.Option value : option.getOptions()) {
                    if (value != null && value.getIsSelected() == 1) {
                        // Configurable choices always pass a count of 1, so they never get an "N x
                        // " prefix.
                        appendPart(text, 1, value.getTitle());
                    }
                }
            }
        }
        // Bundle parts always come before configurable ones; e.g. links (2, "Fries") and (1,
        // "Cola") with a selected option "Large" give "2 x Fries, Cola, Large".
        return text.toString();
    }

    private static void appendPart(StringBuilder text, int quantity, String title) {
        // An empty title adds neither a part nor a separator, so the result has no ", ," gaps.
        if (isNullOrEmpty(title)) {
            return;
        }
        if (text.length() > 0) {
            text.append(", ");
        }
        // A quantity of 1, 0 or less shows the title alone.
        if (quantity > 1) {
            text.append(quantity).append(" x ");
        }
        text.append(title.trim());
    }

    /**
     * The add-ons chosen for a cart line: the selected links of the add-on options
     * (CountryUtils.getBundleAddonOptions: the customization's, else the product's), in the form of
     * buildCustomizationText; empty when there are none.
     */
    public static String buildAddOnsText(CartCustomization customization, com.sydevan.me.data.db.entity.ProductDbDto product) {
        List<com.sydevan.me.data.model.BundleProductOptions> addOns =
                app.code.main.shared.common.util.CountryUtils.getBundleAddonOptions(product, customization);
        // No items list is passed, so an empty add-on list gives "" with no bundle_group fallback.
        // withAddOns is true so the add-on options are not skipped.
        return addOns == null ? "" : contentsText(addOns, null, 0, null, true);
    }
    // ---- video

    /** A video player that picks its tracks with the given selector (home rows and banners). */
    public static com.google.android.exoplayer2.SimpleExoPlayer newSimplePlayer(Context context,
            com.google.android.exoplayer2.trackselection.TrackSelector trackSelector) {
        // The caller owns the returned player and must release it when the row or banner goes
        // away, as ExoPlayer requires.
        return new com.google.android.exoplayer2.SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
    }

    /** The same as {@link #newSimplePlayer}. */
    public static com.google.android.exoplayer2.SimpleExoPlayer createPlayer(Context context,
            com.google.android.exoplayer2.trackselection.TrackSelector trackSelector) {
        return newSimplePlayer(context, trackSelector);
    }

    /**
     * The cart's minimum order message: how much the discounted subtotal still lacks to reach the
     * minimum, that amount highlighted in colorRes. With a coupon the subtotal is the one after its
     * discount; tax added on top and the delivery fee do not count towards the minimum.
     */
    public static android.text.SpannableString buildMinAmountMessage(boolean noCoupon, float subtotal, float exclusiveTax,
                                                                     float minAmount, float shipping, int colorRes) {
        // Reads the static App.context and the preference singleton's currency, so both must be
        // ready before the cart builds this message.
        Context context = App.context;
        String currency = com.sydevan.me.data.preference.PrefManager.getInstance().getCurrency();
        // The shortfall never goes below zero: a minimum of 10 with a subtotal of 7.5 gives "2.50"
        // in the price format, and a subtotal of 12 gives "0.00".
        String missing = context.getString(com.kfc.jordan.R.string.txt_product_price,
                formatPrice(Math.max(0f, minAmount - subtotal)), currency);
        // noCoupon picks the wording; both texts take the shortfall first and the minimum second.
        String message = context.getString(noCoupon ? com.kfc.jordan.R.string.min_order_message
                        : com.kfc.jordan.R.string.min_order_message_coupon, missing,
                context.getString(com.kfc.jordan.R.string.txt_product_price, formatPrice(minAmount), currency));
        // Tax and shipping only decide whether the note saying they are excluded is added; they
        // never change the amounts.
        if (exclusiveTax > 0 || shipping > 0) {
            message = message + " " + context.getString(com.kfc.jordan.R.string.min_order_excludes);
        }
        // The highlighted span is found by searching the message for the shortfall text.
        return UiUtilsKt.highlightSubstring(message, missing, colorRes, 1.0f, context);
    }

    // ---- permission requests of the location screens (answers through LocationCallback2)

    public static final int REQUEST_LOCATION = 100;
    /**
     * Both request codes come back with the permission answer and are passed to the callback,
     * which tells location requests from camera requests by them, so the two must stay distinct.
     */
    public static final int REQUEST_CAMERA = 101;
    /**
     * Both location permissions are asked for together; either one granted later satisfies
     * hasLocationPermission.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /** Asks for the permissions from the screen itself when it is a fragment, so its onRequestPermissionsResult gets the answer. */
    @SuppressWarnings("deprecation")
    private static void askFor(FragmentActivity activity, LocationCallback2 callback, String[] permissions, int requestCode) {
        // On the activity route, the answer reaches the activity's onRequestPermissionsResult. The
        // callback hears it only once the activity passes it to handlePermissionResult.
        if (callback instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) callback).requestPermissions(permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /** The location permission held: the callback goes on at once; else it is asked for (REQUEST_LOCATION). */
    public static void requestLocationPermission(FragmentActivity activity, LocationCallback2 callback) {
        // With the permission held, the callback runs synchronously before this method returns,
        // and no system dialog appears.
        if (hasLocationPermission(activity)) {
            callback.onLocationUpdateRequested(REQUEST_LOCATION);
        } else {
            askFor(activity, callback, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    /** As requestLocationPermission; with the permission held but the device's location off, its settings open. */
    public static void requestEnableLocation(FragmentActivity activity, LocationCallback2 callback) {
        // Settings open only when the permission is held and location is off; otherwise the
        // request path runs, which goes on at once when both are in place.
        if (hasLocationPermission(activity) && !isLocationEnabled(activity)) {
            showLocationSettings(activity);
        } else {
            requestLocationPermission(activity, callback);
        }
    }

    /** The camera permission held: the callback goes on at once; else it is asked for (REQUEST_CAMERA). */
    public static void requestCameraPermission(FragmentActivity activity, LocationCallback2 callback) {
        if (hasCameraPermission(activity)) {
            // A camera grant is reported through onLocationUpdateRequested too, so the callback
            // tells it apart by REQUEST_CAMERA.
            callback.onLocationUpdateRequested(REQUEST_CAMERA);
        } else {
            askFor(activity, callback, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    /** Asks for the camera again (after the screen explained why). */
    public static void requestPermissionAgain(FragmentActivity activity, LocationCallback2 callback) {
        // Skips the held-permission check and always shows the system request.
        askFor(activity, callback, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /**
     * The answer to a request: every permission granted goes on as granted; a refusal goes on with
     * whether the system would show a rationale for it.
     */
    public static void handlePermissionResult(FragmentActivity activity, int requestCode, String[] permissions,
                                              int[] grantResults, LocationCallback2 callback) {
        // A null or empty result array, as when the request was interrupted, counts as a refusal
        // without a rationale.
        boolean granted = grantResults != null && grantResults.length > 0;
        boolean rationale = false;
        // Each refused entry is looked up in the parallel permissions array, and one rationale is
        // enough. E.g. location results [denied, granted] give a refusal, with rationale true if
        // the system would explain the refused fine permission.
        for (int i = 0; grantResults != null && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // A null activity leaves rationale false.
                rationale |= activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        if (granted) {
            callback.onLocationUpdateRequested(requestCode);
        } else {
            // A refusal goes through the callback's requestLocationPermission with the original
            // request code, for camera requests as well.
            callback.requestLocationPermission(rationale, requestCode);
        }
    }

    public static void handlePermissionsResult(FragmentActivity activity, int requestCode, String[] permissions,
                                               int[] grantResults, LocationCallback2 callback) {
        handlePermissionResult(activity, requestCode, permissions, grantResults, callback);
    }

    public static void onRequestPermissionResult(FragmentActivity activity, int requestCode, String[] permissions,
                                                 int[] grantResults, LocationCallback2 callback) {
        handlePermissionResult(activity, requestCode, permissions, grantResults, callback);
    }

    // ---- scanned store links and the texts of a disabled order type (pickup screens)

    /**
     * The intent of a link (a scanned store QR code): ACTION_VIEW on the link with each of its query
     * parameters (countryId, storeId, ...) as an extra. A text that is no link gives an intent without
     * extras.
     */
    public static Intent parseDeepLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Blank text gives a bare ACTION_VIEW intent with no data.
        if (link == null || link.trim().isEmpty()) {
            return intent;
        }
        // The link is trimmed first, so surrounding spaces do not become part of the URI.
        Uri uri = Uri.parse(link.trim());
        intent.setData(uri);
        // Opaque URIs such as mailto: have no query parameters to read, so they keep the data but
        // get no extras.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // Values go in as strings, and a repeated name keeps its first value:
                // ?storeId=5&countryId=2 gives the extras storeId "5" and countryId "2".
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        }
        return intent;
    }

    public static Intent parseQrIntent(String link) {
        return parseDeepLink(link);
    }

    /** The title of the dialog that says an order type (its name given) is not offered now. */
    public static String getUnavailableTitle(String feature) {
        // The order type's name is used as the title unchanged.
        return feature;
    }

    /** The message of that dialog. */
    public static String getUnavailableMessage(String feature) {
        // The feature is ignored; every order type gets the same message.
        return App.appContext.getString(com.kfc.jordan.R.string.txt_this_feature_is_not_available);
    }

    public static String getDialogTitle(String feature) {
        return getUnavailableTitle(feature);
    }

    public static String getDialogMessage(String feature) {
        return getUnavailableMessage(feature);
    }

    public static String getTitleText(String feature) {
        return getUnavailableTitle(feature);
    }

    public static String getMessageText(String feature) {
        return getUnavailableMessage(feature);
    }
}
