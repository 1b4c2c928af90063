/*
 * Static helpers that build analytics payloads and send them off straight away. One is an Adjust
 * add-to-cart event whose partner parameter "contents" is a JSON array string, and one is a
 * CleverTap "Added to Cart" event built from a map of product fields. There are also small
 * builders for analytics bundles and a helper that saves a preference flag. Nothing is kept
 * between calls apart from the token constant.
 */
package app.core.common.shared.support.misc;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.sydevan.me.App;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The cart's add-to-cart tracking: the Adjust event that carries the product's sku, and the
 * CleverTap event with the product and its price.
 */
public class CommonUtils {

    /** The Adjust event token of an add to cart, as the app writes its Adjust tokens. */
    public static final String ADD_TO_CART_EVENT_TOKEN = "ADJUST_EVENT_TOKEN";

    /**
     * Sends the add-to-cart event to Adjust, with the sku in "contents" as Adjust expects it: a JSON
     * array string holding one object with the content_id (as the product view event does).
     */
    public static void trackProductSku(int sku) {
        // A new event object is built on every call.
        AdjustEvent event = new AdjustEvent(ADD_TO_CART_EVENT_TOKEN);
        JSONArray contents = new JSONArray();
        JSONObject content = new JSONObject();
        try {
            // For sku 1234 the parameter becomes [{"content_id":1234}]. The number is unquoted
            // because put(String, int) stores an int.
            content.put("content_id", sku);
            contents.put(content);
        } catch (JSONException e) {
        }
        event.addPartnerParameter("contents", contents.toString());
        Adjust.trackEvent(event);
    }

    /**
     * Sends the product added to the cart to CleverTap, with the product keys the other product
     * events use, the price paid and the currency.
     */
    public static void recordCartAdd(String name, int productId, int categoryId, float price, String currency) {
        HashMap<String, Object> event = new HashMap<>();
        event.put("ProductName", name);
        event.put("PRODUCTID", productId);
        event.put("ProductCategoryId", categoryId);
        event.put("Price", price);
        event.put("Currency", currency);
        // App.cleverTap must already be set when this runs, because it is used here without a null
        // check.
        App.cleverTap.pushEvent("Added to Cart", event);
    }

    /** The message followed by the value, as the parse errors print it. */
    public static String concat(String message, long value) {
        // Plain string concatenation of a long: concat("bad id ", 42L) gives "bad id 42".
        return message + value;
    }

    /** An analytics bundle with two string parameters (e.g. EventCategory and EventAction). */
    public static Bundle createBundle(String key1, String value1, String key2, String value2) {
        // If key1 equals key2, the second putString replaces the first, and the bundle holds only
        // value2.
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    /** An analytics bundle with one string parameter. */
    public static Bundle createSingleBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Saves a flag in the given preferences. */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        // Unlike commit, it reports nothing about success.
        preferences.edit().putBoolean(key, value).apply();
    }
}
