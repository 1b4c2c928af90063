/*
 * Room type converters backed by one shared Gson. Each reader turns a column's JSON text back into
 * a product, customization, list or order object, and productToString does the reverse for
 * products. Every JSON reader goes through read, which returns null for a null column instead of
 * parsing it. The alias methods only forward to the matching toX method, so a change to parsing
 * belongs in toX. Two CleverTap helpers also live here and send events built from plain maps.
 */
package app.core.common.shared.support.misc;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.ProductServices;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.Item;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The Room type converters of the menu and cart tables: the object columns are stored as Gson JSON
 * text and read back here. A NULL column reads back as null. The DAOs call the readers under
 * several names (toX, stringToX, parseX); each name reads the same JSON.
 */
public final class Converters {

    /**
     * One Gson serves all converters, and a Gson instance can be used from several threads at
     * once.
     */
    private static final Gson GSON = new Gson();

    /**
     * Anonymous TypeToken subclasses keep the element type that erasure drops. Because of this, a
     * column such as the items list comes back as Item objects, not as untyped maps.
     */
    private static final Type META_KEYWORD_TYPE = new TypeToken<List<String>>() {}.getType();
    private static final Type BUNDLE_OPTIONS_TYPE = new TypeToken<List<BundleProductOptions>>() {}.getType();
    private static final Type CONFIGURABLE_OPTIONS_TYPE = new TypeToken<List<ConfigurableProductOption>>() {}.getType();
    private static final Type ITEMS_TYPE = new TypeToken<List<Item>>() {}.getType();

    private Converters() {
    }

    /**
     * T is inferred from the caller's return type and is not checked against the Type passed in. A
     * mismatch shows up as a ClassCastException where the result is used. Malformed JSON makes
     * Gson throw JsonSyntaxException.
     */
    private static <T> T read(String json, Type type) {
        if (json == null) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    // t_cart.product_json, t_fav_products.productsV1

    /** The product's sku as the text the cart keeps; the cart calls it before adding a product. */
    public static String validateSku(int sku) {
        // For example, 1234 becomes "1234". The value itself is not checked.
        return String.valueOf(sku);
    }

    public static String productToString(ProductDbDto product) {
        // A null product stays null, so the column is stored as NULL and reads back as null
        // through read.
        return product == null ? null : GSON.toJson(product);
    }

    public static ProductDbDto toProduct(String json) {
        return read(json, ProductDbDto.class);
    }

    public static ProductDbDto stringToProduct(String json) {
        return toProduct(json);
    }

    // t_cart.customization

    public static CartCustomization toCustomization(String json) {
        return read(json, CartCustomization.class);
    }

    public static CartCustomization stringToCustomization(String json) {
        return toCustomization(json);
    }

    // t_customization.customizationUiDtoV1

    public static CustomizationUiDto toCustomizationUiDto(String json) {
        return read(json, CustomizationUiDto.class);
    }

    // t_product_menu list and services columns

    public static List<String> toMetaKeyword(String json) {
        return read(json, META_KEYWORD_TYPE);
    }

    public static List<String> stringToMetaKeyword(String json) {
        return toMetaKeyword(json);
    }

    public static List<String> parseMetaKeyword(String json) {
        return toMetaKeyword(json);
    }

    public static List<BundleProductOptions> toBundleProductOptions(String json) {
        return read(json, BUNDLE_OPTIONS_TYPE);
    }

    public static List<BundleProductOptions> stringToBundleProductOptions(String json) {
        return toBundleProductOptions(json);
    }

    public static List<BundleProductOptions> parseBundleProductOptions(String json) {
        return toBundleProductOptions(json);
    }

    public static List<ConfigurableProductOption> toConfigurableProductOptions(String json) {
        return read(json, CONFIGURABLE_OPTIONS_TYPE);
    }

    public static List<ConfigurableProductOption> stringToConfigurableProductOptions(String json) {
        return toConfigurableProductOptions(json);
    }

    public static List<ConfigurableProductOption> parseConfigurableProductOptions(String json) {
        return toConfigurableProductOptions(json);
    }

    public static List<Item> toItemsList(String json) {
        return read(json, ITEMS_TYPE);
    }

    public static List<Item> stringToItemsList(String json) {
        return toItemsList(json);
    }

    public static List<Item> parseItemsList(String json) {
        return toItemsList(json);
    }

    public static ProductServices toServices(String json) {
        return read(json, ProductServices.class);
    }

    public static ProductServices stringToServices(String json) {
        return toServices(json);
    }

    public static ProductServices parseServices(String json) {
        return toServices(json);
    }

    // t_pending_orders.status and t_pending_orders.orderInfo

    public static OrderInfo.OrderStatus toOrderStatus(String status) {
        // valueOf needs the exact constant name, including case. An unknown name throws
        // IllegalArgumentException.
        return status == null ? null : OrderInfo.OrderStatus.valueOf(status);
    }

    public static OrderInfo toOrderInfo(String json) {
        return read(json, OrderInfo.class);
    }

    /**
     * Sends the user's answer to the make-it-a-meal offer for the product (Done, Proceed or
     * Don’tAskAgain) to CleverTap, with the product keys the other product events use.
     */
    public static void trackProduct(ProductDbDto product, String action) {
        // product must be non-null, because its name, id and category id are read directly.
        java.util.HashMap<String, Object> event = new java.util.HashMap<>();
        event.put("ProductName", product.getName());
        event.put("PRODUCTID", product.getId());
        event.put("ProductCategoryId", product.getCatId());
        event.put("Action", action);
        // App.cleverTap must be set, because unlike notifyCleverTap this method does not check it.
        com.sydevan.me.App.cleverTap.pushEvent("MakeItAMeal", event);
    }

    /**
     * Asks CleverTap to tell the user when delivery reaches the place the location screen found
     * unserviceable ("NotifyMe" with the user, country, request id and language). Without CleverTap
     * nothing is sent.
     */
    public static void notifyCleverTap(String cleverTapId, String country, String notifyMeId, String language) {
        // If CleverTap is not set, the method returns before building the map, so nothing is sent
        // and nothing throws.
        if (com.sydevan.me.App.cleverTap == null) {
            return;
        }
        java.util.HashMap<String, Object> props = new java.util.HashMap<>();
        props.put("CleverTapId", cleverTapId);
        props.put("Country", country);
        props.put("NotifyMeId", notifyMeId);
        props.put("Language", language);
        com.sydevan.me.App.cleverTap.pushEvent("NotifyMe", props);
    }
}
