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

    private StringUtils2() {
    }

    // ---- text

    public static boolean isEmpty(CharSequence text) {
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
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isBlank(Editable text) {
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
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /** The field's text without surrounding spaces; "" when it has none. */
    public static String getTrimmedInput(TextInputEditText input) {
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    /** A price with two decimals, in Western digits whatever the app language. */
    public static String formatPrice(float price) {
        return String.format(Locale.ENGLISH, "%.2f", price);
    }

    public static String formatPrice(double price) {
        return String.format(Locale.ENGLISH, "%.2f", price);
    }

    public static String formatPrice(Float price) {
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
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) App.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    // ---- permissions and settings

    public static boolean hasPermissions(FragmentActivity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean canShowRationale(FragmentActivity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasLocationPermission(FragmentActivity activity) {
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
}
