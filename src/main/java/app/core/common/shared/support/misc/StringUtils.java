package app.core.common.shared.support.misc;

import com.sydevan.me.data.preference.PrefManager;

import app.code.main.shared.common.util.CountryUtils;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteStatement;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.PaymentModes;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * Shared helpers for building strings, writing preferences and setting up views.
 */
public class StringUtils {

    /**
     * Looks the string up through the ResourceProvider instance's context; a null result throws
     * NullPointerException from the Kotlin check before the view is touched.
     */
    public static void setTextFromResource(ResourceProvider.Companion resources, Context context, int resId, AppCompatTextView textView) {
        String string = resources.getInstance(context).context.getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, "context.getString(resId)");
        textView.setText(string);
    }

    /**
     * Appends to the caller's builder and returns all of it, e.g. a builder holding "id" with "="
     * and ':' gives "id=:" and keeps that text.
     */
    public static String appendCharAndBuild(StringBuilder builder, String str, char c) {
        builder.append(str);
        builder.append(c);
        return builder.toString();
    }

    public static String appendTwoAndBuild(StringBuilder builder, String str, String str2) {
        builder.append(str);
        builder.append(str2);
        return builder.toString();
    }

    public static String appendThreeAndBuild(StringBuilder builder, String str, String str2, String str3) {
        builder.append(str);
        builder.append(str2);
        builder.append(str3);
        return builder.toString();
    }

    public static String toJson2(List list) {
        // A new Gson instance is built on every call.
        return new Gson().toJson(list);
    }

    public static String formatChecked(Object[] objArr, int i, String str, String str2) {
        // Only the first i arguments reach the format, and an i beyond the array pads with nulls,
        // e.g. {5, "x"}, 1 and "%d" give "5"; str2 is the message for the null check.
        String format = String.format(str, Arrays.copyOf(objArr, i));
        Intrinsics.checkNotNullExpressionValue(format, str2);
        return format;
    }

    /**
     * capacity only presizes the builder; longer text still fits, and the same holds for the other
     * capacity parameters.
     */
    public static StringBuilder newBuilderWithFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilderOf(String s) {
        return new StringBuilder().append(s);
    }

    public static int hashCodeScaled(String s, int offset, int multiplier) {
        // int arithmetic that wraps on overflow, e.g. "a" (hash 97), offset 0 and multiplier 31
        // give 3007.
        return (s.hashCode() + offset) * multiplier;
    }

    public static StringBuilder concatWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder concatWithTwoInts(String prefix, int v1, String sep, int v2, String suffix) {
        return new StringBuilder().append(prefix).append(v1).append(sep).append(v2).append(suffix);
    }

    public static StringBuilder concatTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder concatThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder concatFour(String a, String b, String c, String d) {
        return new StringBuilder().append(a).append(b).append(c).append(d);
    }

    public static HashMap singletonMap(String key, String value) {
        // A fresh mutable raw HashMap on each call, so callers may add more entries.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void logWarningFormatted(int capacity, String a, String b, String c, String tag) {
        StringBuilder sb = new StringBuilder(capacity).append(a).append(b).append(c);
        Log.w(tag, sb.toString());
    }

    public static void putIntPref(SharedPreferences prefs, String key, int value) {
        // apply() updates the in-memory preferences at once and writes to disk in the background
        // without reporting failure; the other put helpers behave the same way.
        prefs.edit().putInt(key, value).apply();
    }

    public static void putLongPref(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public static void putStringPref(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static Dialog createDialog(Context context, int layoutId) {
        // The dialog has its content set but is not shown.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layoutId);
        return dialog;
    }

    public static void putBooleanPref(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void setPaymentModeName(PaymentModes mode, AppCompatTextView textView) {
        // The mode's name is shortened by CountryUtils before display.
        textView.setText(CountryUtils.getShortPaymentMethodName(mode.getName()));
    }

    public static void addFourItems(java.util.List<String> list, String a, String b, String c, String d) {
        // Appends in argument order; the list must accept additions.
        list.add(a);
        list.add(b);
        list.add(c);
        list.add(d);
    }

    public static void logWarningConcat(String a, int b, String tag) {
        Log.w(tag, a + b);
    }

    public static void putPairInSparseArray(String a, String b, SparseArray array, int key) {
        // A key already present is replaced.
        array.put(key, new Pair(a, b));
    }

    public static void sendConcatenated(String a, String b, AnalyticsLog handler) {
        handler.log(a + b);
    }

    public static float scaleOffset(float value, float center, float factor, float offset) {
        // e.g. value 10, center 4, factor 2 and offset 1 give (10 - 4) * 2 + 1 = 13.
        return (value - center) * factor + offset;
    }

    public static void logWarningTwo(String a, String b, String tag) {
        Log.w(tag, a + b);
    }

    public static int scaleAndOffset(int value, int factor, int divisor, int offset) {
        // Multiplies before the integer division to keep precision, e.g. 7, 3, 2, 1 give 21 / 2 +
        // 1 = 11; a divisor of 0 throws ArithmeticException.
        return value * factor / divisor + offset;
    }

    public static void executeStatementLogged(StringBuilder sb, String part, SQLiteStatement stmt) {
        // The statement text is logged before execute runs, so it appears even when execution
        // throws.
        sb.append(part);
        DebugLogger.log(sb.toString());
        stmt.execute();
    }

    public static IObjectWrapper readBinderWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled right after the binder is read, so the caller must not use it
        // again.
        parcel.recycle();
        return wrapper;
    }

    public static void logBuiltMessage(StringBuilder sb, String a, String b, DebugLogger logger, String tag) {
        sb.append(a).append(b);
        logger.logTagged(sb.toString(), tag);
    }

    public static Object putAndGet(Long value, Storage storage, String key, ValueProvider provider) {
        // Stores the value before calling get, then returns whatever get yields.
        storage.put(key, value);
        return provider.get();
    }

    public static Bundle bundleOfOne(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static RuntimeException createRuntimeException(Object object, StringBuilder sb, String suffix, ErrorUtils.ErrorType errorType) {
        // Returns the exception rather than throwing it; its message is the builder's prior text,
        // the object's class name and suffix.
        sb.append(object.getClass().getName());
        sb.append(suffix);
        return ErrorUtils.newException(errorType, sb.toString());
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String formatConcat(int capacity, String prefix, int number) {
        return new StringBuilder(capacity).append(prefix).append(number).toString();
    }

    public static void writeSettings(HashMap map, String key, String value, ContentResolver resolver, HashMap map2, String key2, ContentResolver resolver2, HashMap map3, String key3) {
        // Three writes happen in order; the second and third read their values from the two
        // resolvers at call time.
        PreferenceWriter.putString(map, key, value);
        PreferenceWriter.putString(map2, key2, SettingsReader.readString(resolver));
        PreferenceWriter.putValue(map3, key3, SettingsReader.readValue(resolver2));
    }

    public static String concatFive(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static void logJsonError(JSONException exception, StringBuilder sb) {
        // Appends the exception's localized message to the builder, then logs the whole builder.
        sb.append(exception.getLocalizedMessage());
        DebugLogger.log(sb.toString());
    }

    public static String concatThreeWithCapacity(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static Bundle bundleOfTwo(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    public static String getTrimmedText(AppCompatTextView textView) {
        return textView.getText().toString().trim();
    }

    public static View inflateView(ViewGroup group, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The inflater comes from group's context, while root and attachToRoot decide the layout
        // params and the attachment.
        return LayoutInflater.from(group.getContext()).inflate(layoutId, root, attachToRoot);
    }

    public static String appendRecyclerState(RecyclerView recyclerView, StringBuilder sb) {
        // Each part uses the object's toString, so a missing adapter or layout manager prints as
        // "null".
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }

    public static WindowManager.LayoutParams setWindowBackground(int color, Window window) {
        // Sets the background as a side effect and returns the window's attributes for the caller
        // to adjust.
        window.setBackgroundDrawable(new ColorDrawable(color));
        return window.getAttributes();
    }

    public static String appendClassName(com.clevertap.android.sdk.pushnotification.CTPushProvider provider, StringBuilder sb) {
        // Appends the Class object, so the text reads "class " followed by the provider's full
        // class name.
        sb.append(provider.getClass());
        return sb.toString();
    }

    public static String getTrimmedInput(TextInputEditText editText) {
        return editText.getText().toString().trim();
    }

    public static int scaleDivide(int value, int divisor, int factor, int offset) {
        // Divides first, so truncation happens earlier than in scaleAndOffset, e.g. 7, 2, 3, 1
        // give 3 * 3 + 1 = 10.
        return (value / divisor) * factor + offset;
    }

    public static String appendSimpleNames(Class cls, StringBuilder sb, String a, String b) {
        // The simple name appears twice, e.g. class Foo with " of " and "." adds "Foo of Foo."
        // after the builder's prior text.
        sb.append(cls.getSimpleName());
        sb.append(a);
        sb.append(cls.getSimpleName());
        sb.append(b);
        return sb.toString();
    }

    public static String substringLower(String s, int start, int end) {
        // toLowerCase uses the default locale, so results can differ with the device language;
        // bounds outside the string throw.
        String sub = s.substring(start, end).toLowerCase();
        return String.valueOf(sub);
    }

    public static String concatMixedThree(String s1, int i, String s2) {
        return s1 + i + s2;
    }

    public static String concatMixedFour(String s1, int i1, String s2, int i2) {
        return s1 + i1 + s2 + i2;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatString(String prefix, int value) {
        return prefix + value;
    }

    public static String concatFragment(String prefix, Fragment f, String suffix) {
        return prefix + f + suffix;
    }

    public static String joinTwo(String a, String b) {
        return a + b;
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    public static int lengthPlus(String s, int offset) {
        // String.valueOf turns null into "null", so a null text counts as 4, e.g. null with offset
        // 2 gives 6.
        return String.valueOf(s).length() + offset;
    }

    public static String concatType(String prefix, Type type) {
        return prefix + type;
    }

    public static String appendIntAndBuild(StringBuilder sb, int value, String suffix) {
        sb.append(value).append(suffix);
        return sb.toString();
    }

    // ---- The same helpers under the names callers use ----

    public static Bundle bundleOf(String key, String value) { return bundleOfOne(key, value); }
    public static Bundle bundleOf(String key1, String value1, String key2, String value2) { return bundleOfTwo(key1, value1, key2, value2); }
    public static Bundle createBundle(String key, String value) { return bundleOfOne(key, value); }
    public static Bundle stringBundle(String key, String value) { return bundleOfOne(key, value); }
    public static Bundle createBundlePair(String key1, String value1, String key2, String value2) { return bundleOfTwo(key1, value1, key2, value2); }
    public static Bundle twoStringBundle(String key1, String value1, String key2, String value2) { return bundleOfTwo(key1, value1, key2, value2); }
    public static HashMap createMap(String key, String value) { return singletonMap(key, value); }

    /**
     * concat and join are the same two- and three-string joins; a null argument appears as "null".
     */
    public static String concat(String a, String b) { return joinTwo(a, b); }
    public static String concat(String a, String b, String c) { return joinThree(a, b, c); }
    public static String join(String a, String b) { return joinTwo(a, b); }
    public static String join(String a, String b, String c) { return joinThree(a, b, c); }
    public static String appendAll(StringBuilder builder, String a, String b) { return appendTwoAndBuild(builder, a, b); }

    public static StringBuilder newBuilder(String s) { return newBuilderOf(s); }
    public static StringBuilder newBuilder(String a, String b, String c) { return concatThree(a, b, c); }
    public static StringBuilder newStringBuilder(String s) { return newBuilderOf(s); }
    public static StringBuilder startBuilder(String s) { return newBuilderOf(s); }
    public static StringBuilder toStringBuilder(String s) { return newBuilderOf(s); }

    /** The menu key of a language and menu id as the menu tables store it: language#menuId#menuTempId#COUNTRY, such as "En#1#3#AE". */
    public static String buildLangMenuKey(String language, String menuId) { return language + "#" + menuId + "#" + PrefManager.getInstance().getMenuTempId() + "#" + PrefManager.getInstance().getCountry().toUpperCase(); }

    /** Hash of a Kotlin data class's next field: (hash of text + running hash) * multiplier. */
    public static int combineHash(String text, int hash, int multiplier) { return hashCodeScaled(text, hash, multiplier); }

    /**
     * TextUtils.isEmpty is true for null or zero length; whitespace-only text such as " " is not
     * empty.
     */
    public static boolean isEmpty(String text) { return android.text.TextUtils.isEmpty(text); }
    public static boolean isEmptyText(CharSequence text) { return android.text.TextUtils.isEmpty(text); }
    public static boolean isNullOrEmpty(CharSequence text) { return android.text.TextUtils.isEmpty(text); }
    /**
     * The formatting rules live in StringUtils2.
     */
    public static String formatAmount(float amount) { return StringUtils2.formatAmount(amount); }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) { putBooleanPref(prefs, key, value); }
    public static void putInt(SharedPreferences prefs, String key, int value) { putIntPref(prefs, key, value); }
    public static void putLong(SharedPreferences prefs, String key, long value) { putLongPref(prefs, key, value); }
    public static void putString(SharedPreferences prefs, String key, String value) { putStringPref(prefs, key, value); }
    public static void savePreference(SharedPreferences prefs, String key, String value) { putStringPref(prefs, key, value); }

    public static String getText(AppCompatTextView textView) { return getTrimmedText(textView); }
    /**
     * Trims the same way getTrimmedInput does, but accepts any EditText.
     */
    public static String getText(android.widget.EditText editText) { return editText.getText().toString().trim(); }
    public static View inflate(ViewGroup group, int layoutId, ViewGroup root, boolean attachToRoot) { return inflateView(group, layoutId, root, attachToRoot); }
    /**
     * Both names also set the window background; they do not only return the params.
     */
    public static WindowManager.LayoutParams getLayoutParams(int color, Window window) { return setWindowBackground(color, window); }
    public static WindowManager.LayoutParams prepareWindowParams(int color, Window window) { return setWindowBackground(color, window); }
    public static void bindPaymentMode(PaymentModes mode, AppCompatTextView textView) { setPaymentModeName(mode, textView); }

    /**
     * All five names call setTextFromResource with the same arguments.
     */
    public static void setLocalizedText(ResourceProvider.Companion resources, Context context, int resId, AppCompatTextView textView) { setTextFromResource(resources, context, resId, textView); }
    public static void setResourceText(ResourceProvider.Companion resources, Context context, int resId, AppCompatTextView textView) { setTextFromResource(resources, context, resId, textView); }
    public static void setStatusText(ResourceProvider.Companion resources, Context context, int resId, AppCompatTextView textView) { setTextFromResource(resources, context, resId, textView); }
    public static void setTextOrFree(ResourceProvider.Companion resources, Context context, int resId, AppCompatTextView textView) { setTextFromResource(resources, context, resId, textView); }
    public static void setTextRes(ResourceProvider.Companion resources, Context context, int resId, AppCompatTextView textView) { setTextFromResource(resources, context, resId, textView); }

    /** Whether two texts are equal, ignoring case when ignoreCase is true; two nulls are equal. */
    public static boolean equals(String first, String second, boolean ignoreCase) {
        if (first == null || second == null) {
            return first == second;
        }
        // e.g. "Ae" and "AE" are equal with ignoreCase true and unequal with false.
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    /** Whether text contains other; the Kotlin default mask's bit 2 means ignoreCase was left at its default, false. */
    public static boolean contains(String text, String other, boolean ignoreCase, int mask) {
        // e.g. mask 2 with ignoreCase true still searches case-sensitively.
        return kotlin.text.StringsKt.contains(text, other, (mask & 2) == 0 && ignoreCase);
    }

    /**
     * Created once when the class loads; every getInstance call returns this object.
     */
    private static final Instance INSTANCE = new Instance();

    /** The helpers as an object, for the Kotlin callers that reach them through getInstance(). */
    public static Instance getInstance() {
        return INSTANCE;
    }

    public static final class Instance {
        /**
         * Private, so INSTANCE is the only one.
         */
        private Instance() {
        }

        public boolean equals(String first, String second, boolean ignoreCase) {
            return StringUtils.equals(first, second, ignoreCase);
        }
    }

    /** See StringUtils2.isNetworkAvailable. */
    public static boolean isNetworkAvailable() {
        return StringUtils2.isNetworkAvailable();
    }

    /** See StringUtils2.isLocationPermissionGranted. */
    public static boolean isLocationPermissionGranted(androidx.fragment.app.FragmentActivity activity) {
        return StringUtils2.isLocationPermissionGranted(activity);
    }
}
