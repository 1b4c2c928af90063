/*
 * Builds analytics events for cart, checkout, purchase, home-screen, QR, OTP and other app
 * actions, and sends each one through App.analytics as a logged event with a Bundle of parameters
 * or as a user property. Every method is static and keeps no state of its own; an event method
 * creates a Bundle, fills it from its arguments and from stored preferences reached through
 * AppComponent or PrefManager, then logs it. The add* helpers write extra keys into a caller's
 * Bundle, so they must run before that Bundle is logged; logPurchase and logAddToCart use some of
 * them. logPurchase reads a stored first-purchase flag and then sets it false, so only the
 * purchase logged while the flag is true or absent reports a first purchase. The alias methods at
 * the end forward to the event methods under other names.
 */
package t.tc.mtm.slky.cegcp.wstuiw;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.CartCustomization;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.TextUtils2;
import app.core.common.shared.support.misc.AppUtils;

import android.os.Bundle;
import android.util.Log;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.DeepLinkPickupData;
import com.sydevan.me.data.model.DeliveryBreakupModel;
import com.sydevan.me.data.model.Instructions;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.rating.RatingModel;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static methods and no fields, so callers use it without creating an instance.
 */
public class AnalyticsLogger {

    public static void setUserId(String userId) {
        // The same id goes both to the analytics user id and to a "user_id" user property.
        App.analytics.setUserId(userId);
        App.analytics.setUserProperty("user_id", userId);
    }

    public static void logAddToCart(ProductDbDto item, CartCustomization customization, String storeId) {
        // A non-null customization wins with its UI price; otherwise the special price is used
        // when above zero, else the final price. Example: no customization, special price 0 and
        // final price 12.5 give 12.5; a special price of 9.0 gives 9.0.
        float price = customization == null ? item.getSpecialPrice() > 0 ? item.getSpecialPrice() : item.getFinalPrice() : customization.uiDto.price;
        Bundle tData = new Bundle();
        tData.putString("item_id", String.valueOf(item.getId()));
        tData.putString("item_name", item.getName());
        tData.putString("item_category", String.valueOf(item.getCatId()));
        tData.putString("item_category2", String.valueOf(item.getTypeId()));
        // The method takes no quantity, so each call records one unit, and the single item sits at
        // list index 1.
        tData.putInt("quantity", 1);
        // The brand is a fixed string and is not read from the item.
        tData.putString("item_brand", "Acme");
        tData.putDouble("price", price);
        tData.putString("currency", storeId);
        tData.putLong("index", 1);
        Bundle data = new Bundle();
        data.putParcelableArray("items", new Bundle[]{tData});
        // ITEM_LIST is a flat text copy of the item, and Locale.ENGLISH keeps the %d digits in
        // ASCII. Example: id 42, name "Burger" and price 12.5 give "42, Burger, 12.5".
        data.putString("ITEM_LIST", String.format(Locale.ENGLISH, "%d, %s, %s", item.getId(), item.getName(), price));
        // Store and city ids come from the saved address held in preferences, not from the storeId
        // argument.
        addStoreInfo(data, AppComponent.getComponent().prefManager.getSavedAddress());
        App.analytics.logEvent("add_to_cart", data);
    }

    public static void logRemoveFromCart(ProductDbDto item, CartCustomization customization, String storeId) {
        // Uses the same price rule as logAddToCart: customization price, else a special price
        // above zero, else the final price.
        float price = customization == null ? item.getSpecialPrice() > 0 ? item.getSpecialPrice() : item.getFinalPrice() : customization.uiDto.price;
        Bundle tData = new Bundle();
        tData.putString("item_id", String.valueOf(item.getId()));
        tData.putString("item_name", item.getName());
        tData.putString("item_category", String.valueOf(item.getCatId()));
        tData.putString("item_brand", "Acme");
        tData.putDouble("price", price);
        tData.putString("currency", storeId);
        tData.putLong("index", 1);
        Bundle data = new Bundle();
        // The items value here is an array holding one bundle, as in the add-to-cart event.
        data.putParcelableArray("items", new Bundle[]{tData});
        data.putString("ITEM_LIST", String.format(Locale.ENGLISH, "%d, %s, %s", item.getId(), item.getName(), price));
        App.analytics.logEvent("remove_from_cart", data);
    }

    public static void logPurchase(OrderInfo orderInfo, String countryId, String couponCode, SavedAddress savedAddress) {
        // A null order logs nothing at all, including the first-purchase event.
        if (orderInfo == null) return;
        float amount = 0;
        float flatDiscount = 0;
        // Scans the order's amount lines. A "SHIPPING" line fills flatDiscount, which is sent as
        // "shipping", and a "TOTAL" line fills amount, which is sent as "value". If a type
        // repeats, the last one wins; if it is absent, 0 is sent.
        if (orderInfo.getAmount() != null && orderInfo.getAmount().size() > 0) {
            for (com.sydevan.me.data.model.checkoutApi.Amount item : orderInfo.getAmount()) {
                if (item.getType().equalsIgnoreCase("SHIPPING")) {
                    flatDiscount = item.getAmount();
                }
                if (item.getType().equalsIgnoreCase("TOTAL"))
                    amount = item.getAmount();
            }
        }

        // Builds one bundle per order item with a 1-based index, so the first item is 1. Quantity
        // and selling price come from each item.
        ArrayList<Bundle> items = new ArrayList<>();
        for (int i = 0; i < orderInfo.getItems().size(); i++) {
            Bundle tData = new Bundle();
            tData.putString("item_id", String.valueOf(orderInfo.getItems().get(i).getId()));
            tData.putInt("quantity", orderInfo.getItems().get(i).getQty());
            tData.putString("item_name", orderInfo.getItems().get(i).getName());
            tData.putString("item_category", String.valueOf(orderInfo.getItems().get(i).getCatId()));
            tData.putString("item_category2", String.valueOf(orderInfo.getItems().get(i).getTypeId()));
            tData.putString("item_brand", "Acme");
            tData.putDouble("price", orderInfo.getItems().get(i).getSellingPrice());
            tData.putString("currency", countryId);
            tData.putLong("index", i + 1);
            items.add(tData);
        }
        Bundle data1 = new Bundle();

        StringBuilder instructionList5 = new StringBuilder();
        // Text form of each item as "ID:<id>, Qty:<qty>, <final price>". Example: id 7, qty 2 and
        // final price 9.0 give "ID:7, Qty:2, 9.0". This uses the final price, while the item
        // bundles above carry the selling price.
        for (int i = 0; i < orderInfo.getItems().size(); i++) {
            instructionList5.append("ID:").append(String.valueOf(orderInfo.getItems().get(i).getId())).append(", ").append("Qty:").append(String.valueOf(orderInfo.getItems().get(i).getQty())).append(", ").append(String.valueOf(orderInfo.getItems().get(i).getFinalPrice()));
        }
        // A non-null, non-zero advance time marks a future order and adds its slot, formatted with
        // the pattern shown in the stored time zone. If formatting throws, the error only goes to
        // the debug log: Slot_Time is left out and PreferredMode stays set.
        if (orderInfo.getAdvanceTime() != null && orderInfo.getAdvanceTime() != 0) {
            data1.putString("PreferredMode", "Future Order");
            try {
                data1.putString("Slot_Time", CountryUtils.formatDate(orderInfo.getAdvanceTime(), "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone()));
            } catch (Exception ex) {
                Log.d("Error", new StringBuilder().append(ex.getMessage()).toString());
            }
        } else data1.putString("PreferredMode", "Current Order");
        // This stored address decides only the CARHOP order type below; the store info comes from
        // the savedAddress argument.
        SavedAddress savedAddress1 = AppComponent.getComponent().prefManager.getSavedAddress();
        data1.putString("ITEM_LIST", instructionList5.toString());
        data1.putString("payment_type", orderInfo.getPayment().getName());
        data1.putString("transaction_id", orderInfo.getOrderId());
        data1.putDouble("value", amount);
        data1.putDouble("shipping", flatDiscount);
        data1.putString("currency", countryId);
        data1.putString("currency", countryId);
        // The coupon is sent upper-cased, and a null coupon is sent as an empty string.
        data1.putString("coupon", couponCode == null ? "" : couponCode.toUpperCase());
        String orderTypeFinal = orderInfo.getOrderType() != null ? orderInfo.getOrderType().toUpperCase() : "";
        data1.putLong("checkout_step", 4);
        // A PICKUP order is reported as "CARHOP" only when the stored store's sub-type equals
        // "CARHOP" exactly, which is case-sensitive here, unlike in addOrderType. Any other order
        // type is sent upper-cased, and a null type is sent as "".
        data1.putString("OrderType", orderTypeFinal.equals("PICKUP") && savedAddress1 != null && savedAddress1.getStore() != null && savedAddress1.getStore().getAddressSubType() != null && savedAddress1.getStore().getAddressSubType().equals("CARHOP") ? "CARHOP" : orderTypeFinal);
        // The flag is read before it is cleared further down, so the first purchase logs true; it
        // defaults to true when it was never saved.
        data1.putBoolean("first_purchase", PrefManager.getInstance().preferences.getBoolean("FIRESTORE_FIRST_TIME_PURCHASE", true));
        // These helpers add discount and delivery keys, store info and the user type into the same
        // bundle, and the item bundles are attached as a parcelable list, all before the event is
        // logged.
        addOrderAmounts(data1, orderInfo);
        addStoreInfo(data1, savedAddress);
        data1.putParcelableArrayList("items", items);
        addUserType(data1);
        // A null VAT sends an empty tax value; any exception while reading the VAT is swallowed
        // and leaves tax out.
        try {
            data1.putString("tax", orderInfo.getVat() != null ? String.valueOf(orderInfo.getVat().getAmount()) : "");
        } catch (Exception ignored) {
        }
        App.analytics.logEvent("purchase", data1);

        // While the flag is true or absent, this also logs first_time_purchase with the stored
        // user id and then saves false, so later purchases skip this block and report
        // first_purchase as false.
        if (PrefManager.getInstance().preferences.getBoolean("FIRESTORE_FIRST_TIME_PURCHASE", true)) {
            Bundle bundle = new Bundle();
            bundle.putString("user_id", PrefManager.getInstance().getUserId());
            App.analytics.logEvent("first_time_purchase", bundle);
            TextUtils2.saveBoolean(PrefManager.getInstance().preferences, "FIRESTORE_FIRST_TIME_PURCHASE", false);
        }
    }

    public static void logSelectLanguage(String language) {
        App.analytics.setUserProperty("select_language", language);
    }

    public static void logSelectCountry(String countryId) {
        App.analytics.setUserProperty("select_country", countryId);
    }

    public static void setCountry(String country) {
        App.analytics.setUserProperty("country", country);
    }

    /** The sign-in's user properties; a null value leaves its property as it was. */
    public static void setUserProperties(String email, String mobile, String loginType, String country,
                                         String loginBrand, String domain, String careEnabled) {
        // Names and values are paired by index, and the loop is bounded by names.length. A new
        // property needs an entry at the same position in both arrays.
        String[] names = {"email", "mobile", "login_type", "country", "login_brand", "domain", "care_enabled"};
        String[] values = {email, mobile, loginType, country, loginBrand, domain, careEnabled};
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null) App.analytics.setUserProperty(names[i], values[i]);
        }
    }


    public static void addOrderAmounts(Bundle data1, OrderInfo savedAddress) {
        // Returns without touching the bundle when the order or its amount list is null or empty.
        if (savedAddress == null || savedAddress.getAmount() == null || savedAddress.getAmount().size() <= 0)
            return;
        com.sydevan.me.data.model.checkoutApi.Amount deliveryFeeNode = null;
        // total_discount starts as "0", and a "discount" line replaces it with its amount; if
        // several exist, the last one wins.
        data1.putString("total_discount", "" + 0);
        for (int i = 0; i < savedAddress.getAmount().size(); i++) {
            com.sydevan.me.data.model.checkoutApi.Amount item = savedAddress.getAmount().get(i);
            // Null entries are skipped and the type is compared case-insensitively. The "SHIPPING"
            // line, if any, is handed on to fill the delivery-fee keys.
            if (item != null && item.getType().equalsIgnoreCase("SHIPPING"))
                deliveryFeeNode = item;
            else if (item != null && item.getType().equalsIgnoreCase("discount")) {
                data1.putString("total_discount", "" + item.getAmount());
            }
        }
        addCheckoutDeliveryFee(data1, deliveryFeeNode);
    }

    public static void addCheckoutDeliveryFee(Bundle data1, com.sydevan.me.data.model.checkoutApi.Amount savedAddress) {
        // A null amount line adds nothing. Otherwise delivery_fee is always set from the line's
        // amount.
        if (savedAddress == null)
            return;
        data1.putString("delivery_fee", "" + savedAddress.getAmount());
        // surge_charge and delivery_discount default to "0" only when a breakup list is present;
        // base_fee has no default and appears only when a "baseprice" entry exists. Example:
        // breakup entries baseprice 5 and surcharge 2 give base_fee 5, surge_charge 2 and
        // delivery_discount 0.
        if (savedAddress.getDeliveryBreakup() != null && savedAddress.getDeliveryBreakup().size() > 0) {
            data1.putString("surge_charge", "" + 0);
            data1.putString("delivery_discount", "" + 0);
            for (int i = 0; i < savedAddress.getDeliveryBreakup().size(); i++) {
                DeliveryBreakupModel breakup = savedAddress.getDeliveryBreakup().get(i);
                if (breakup != null) {
                    if (breakup.getType().equalsIgnoreCase("baseprice")) {
                        data1.putString("base_fee", "" + breakup.getValue());
                    } else if (breakup.getType().equalsIgnoreCase("surcharge")) {
                        data1.putString("surge_charge", "" + breakup.getValue());
                    } else if (breakup.getType().equalsIgnoreCase("discount")) {
                        data1.putString("delivery_discount", "" + breakup.getValue());
                    }
                }
            }
        }
    }

    public static void addUserType(Bundle data1) {
        // Reports "Registered" only when user info is saved and the guest status is 0; any other
        // status, or no saved info, gives "Guest".
        String userType = "Guest";
        if (AppComponent.getComponent().prefManager.isUserInfoSaved() && AppComponent.getComponent().prefManager.getGuestStatus() == 0)
            userType = "Registered";
        data1.putString("user_type", userType);
    }

    public static void addOrderType(Bundle bundle, SavedAddress savedAddress) {
        // A null saved address adds nothing.
        if (savedAddress == null) return;
        String orderType1 = null;

        // delivery types: 1 pickup, 2 delivery, 4 dine-in, 5 drive-thru
        if (savedAddress.getDeliveryType() == 2 && savedAddress.getAddress() != null) {
            orderType1 = "DELIVERY";
        } else if (savedAddress.getDeliveryType() == 4 && savedAddress.getStore() != null) {
            orderType1 = "DINEIN";
        } else if (savedAddress.getDeliveryType() == 5 && savedAddress.getStore() != null) {
            orderType1 = "DRIVETHRU";
        } else if (savedAddress.getDeliveryType() == 1 && savedAddress.getStore() != null) {
            orderType1 = "STORE";
            // A store sub-type of "carhop", in any letter case, turns a pickup into CARHOP.
            if (savedAddress.getStore().getAddressSubType() != null && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP"))
                orderType1 = "CARHOP";
        }

        // Only a matched type is written. A delivery type outside 1, 2, 4 and 5, or a matched type
        // that is missing its address or store, leaves order_type out.
        if (!AppUtils.isBlank(orderType1)) bundle.putString("order_type", orderType1);
    }

    public static void addCartDiscounts(Bundle data1, CartValidationResModel cartRes) {
        // Works the same way as addOrderAmounts but reads a cart validation response:
        // total_discount defaults to "0", the last "discount" line wins, and the "SHIPPING" line
        // feeds addDeliveryFee.
        if (cartRes == null || cartRes.getAmounts() == null || cartRes.getAmounts().size() <= 0)
            return;
        Amount deliveryFeeNode = null;
        data1.putString("total_discount", "" + 0);
        for (int i = 0; i < cartRes.getAmounts().size(); i++) {
            Amount item = cartRes.getAmounts().get(i);
            if (item != null && item.getType().equalsIgnoreCase("SHIPPING"))
                deliveryFeeNode = item;
            else if (item != null && item.getType().equalsIgnoreCase("discount")) {
                data1.putString("total_discount", "" + item.getAmount());
            }
        }
        addDeliveryFee(data1, deliveryFeeNode);
    }

    public static void addDeliveryFee(Bundle data1, Amount amount) {
        // Fills the same keys by the same rules as addCheckoutDeliveryFee, but starts from a cart
        // amount line; a null line adds nothing.
        if (amount == null) return;
        data1.putString("delivery_fee", "" + amount.getAmount());
        if (amount.getDeliveryBreakup() != null && amount.getDeliveryBreakup().size() > 0) {
            data1.putString("surge_charge", "" + 0);
            data1.putString("delivery_discount", "" + 0);
            for (int i = 0; i < amount.getDeliveryBreakup().size(); i++) {
                DeliveryBreakupModel breakup = amount.getDeliveryBreakup().get(i);
                if (breakup != null) {
                    if (breakup.getType().equalsIgnoreCase("baseprice")) {
                        data1.putString("base_fee", "" + breakup.getValue());
                    } else if (breakup.getType().equalsIgnoreCase("surcharge")) {
                        data1.putString("surge_charge", "" + breakup.getValue());
                    } else if (breakup.getType().equalsIgnoreCase("discount")) {
                        data1.putString("delivery_discount", "" + breakup.getValue());
                    }
                }
            }
        }
    }

    public static void addCartTotal(Bundle bundle, CartValidationResModel cartRes) {
        // Writes the first "TOTAL" amount under "amount" and stops looking. With no TOTAL line, or
        // a null or empty list, the bundle is unchanged.
        if (cartRes == null || cartRes.getAmounts() == null || cartRes.getAmounts().size() <= 0)
            return;
        for (int i = 0; i < cartRes.getAmounts().size(); i++) {
            Amount item = cartRes.getAmounts().get(i);
            if (item != null && item.getType().equalsIgnoreCase("TOTAL")) {
                bundle.putString("amount", "" + item.getAmount());
                break;
            }
        }
    }

    public static void addStoreInfo(Bundle data, SavedAddress savedAddress) {
        // A delivery address takes precedence over a store: when both are set, only the address's
        // store and city ids go in. store_name appears only in the store branch, and a null saved
        // address adds nothing.
        if (savedAddress != null && savedAddress.getAddress() != null) {
            data.putString("store_id", String.valueOf(savedAddress.getAddress().storeId));
            data.putString("city_id", String.valueOf(savedAddress.getAddress().cityId));

        } else if (savedAddress != null && savedAddress.getStore() != null) {
            data.putString("store_id", String.valueOf(savedAddress.getStore().getStoreId()));
            data.putString("store_name", savedAddress.getStore().getNameEn());
            data.putString("city_id", String.valueOf(savedAddress.getStore().getCityId()));
        }
    }

    // Joins the instruction texts, each followed by a comma.
    public static String joinInstructions(List<Instructions> instructions) {
        // Example: texts "No onion" and "Extra sauce" give "No onion,Extra sauce,"; a null or
        // empty list gives "".
        StringBuilder builder = new StringBuilder();
        if (instructions != null && instructions.size() > 0) {
            for (Instructions instruction : instructions) {
                builder.append(instruction.getInstructionText());
                builder.append(",");
            }
        }
        return builder.toString();
    }

    public static void logOrderConfirmation(String value) {
        // The logEvent(String) and logTrackOrderClick aliases both end up here, under the event
        // name "trackOrderInOrderConfirmation".
        Bundle bundle = TextUtils2.builderOf("EventLabel", value);
        App.analytics.logEvent("trackOrderInOrderConfirmation", bundle);
    }

    public static void logFeedback(RatingModel model, OrderInfo orderInfo) {
        // A null model logs nothing. Each optional field is added only when non-null, the rating
        // goes under EventAction as an int, and the order status is read from the order when one
        // is given.
        if (model == null) return;
        Bundle bundle = TextUtils2.builderOf("EventCategory", "Feedback");
        if (model.getRating() != null) {
            bundle.putInt("EventAction", model.getRating());
        }
        if (model.getReason() != null) {
            bundle.putString("EventLabel", model.getReason());
        }

        if (model.getOrderDetail() != null && model.getOrderDetail().getSdmOrderId() != null)
            bundle.putString("ORDERID", model.getOrderDetail().getSdmOrderId());

        if (orderInfo != null && orderInfo.getStatus() != null)
            bundle.putString("orderStatus", orderInfo.getStatus().getSt());

        if (model.getDescription() != null) {
            bundle.putString("Feedback", model.getDescription());
        }
        App.analytics.logEvent("UserReviews", bundle);
    }

    public static void logLocationBarClick(String subCategory, String eventLabel, int widgetPosition) {
        // A null eventLabel or a widgetPosition of -1 leaves that key out. Several home clicks in
        // this class share the "ClickedOnHome" event name and differ by EventCategory.
        Bundle bundle = TextUtils2.builderOf("EventCategory", "LocationBar", "EventAction", subCategory);
        if (eventLabel != null) bundle.putString("EventLabel", eventLabel);
        if (widgetPosition != -1) bundle.putInt("WidgetPosition", widgetPosition);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public static void logHomeWidgetClick(String category, String eventAction, int widgetPosition) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", category, "EventAction", eventAction);
        // Unlike the location bar click, WidgetPosition is always added here, with no -1 check.
        bundle.putInt("WidgetPosition", widgetPosition);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public static void logBrandVideoClick(String value, int widgetPosition) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", "BrandVideo", "EventAction", value);
        bundle.putInt("WidgetPosition", widgetPosition);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public static void logMakeItAMeal(String category, String eventLabel, String instruction) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", category);
        // A blank label or instruction leaves its key out, so the event can carry only the
        // category.
        if (!AppUtils.isBlank(eventLabel)) bundle.putString("EventLabel", eventLabel);
        if (!AppUtils.isBlank(instruction)) bundle.putString("Add_Ons", instruction);
        App.analytics.logEvent("MakeItaMeal", bundle);
    }


    public static void logCountryDetection(String eventName, String subCategory, String eventAction, String countryPrefix, String backup) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", subCategory);
        // eventAction must not be null here; an empty eventAction leaves EventAction out.
        if (eventAction.length() > 0) bundle.putString("EventAction", eventAction);
        if (countryPrefix != null && countryPrefix.length() > 0)
            bundle.putString("DefaultCountry", countryPrefix);
        if (backup != null && backup.length() > 0)
            bundle.putString("DetectedCountry", backup);
        App.analytics.logEvent(eventName, bundle);
    }

    public static void logAppUpdateClick(int mandatory, String category) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", category);
        // EventAction is a fixed code when mandatory is 1 and empty otherwise; EventLabel is a
        // fixed literal that is not read from the app.
        bundle.putString("EventAction", mandatory == 1 ? "410" : "");
        bundle.putString("EventLabel", "7.0.8");
        App.analytics.logEvent("AppUpdateClick", bundle);
    }

    public static void logLightningPay(String category, String action) {
        // The category is fixed as "LightningPay", and the category argument lands in EventLabel
        // while the action lands in EventAction.
        Bundle bundle = TextUtils2.builderOf("EventCategory", "LightningPay", "EventAction", action);
        bundle.putString("EventLabel", category);
        App.analytics.logEvent("PaymentMethod", bundle);
    }


    public static void logApiError(int responseCode, String requestCode, String responseBody) {
        Bundle bundle1 = new Bundle();
        // The response code goes in as an int, the request code as the category and the response
        // body unchanged as the label.
        bundle1.putInt("EventAction", responseCode);
        bundle1.putString("EventCategory", requestCode);
        bundle1.putString("EventLabel", responseBody);
        App.analytics.logEvent("ApiError", bundle1);
    }

    public static void logHeroBannerClick(String eventLabel, String type, int position, int widgetPosition) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", "ExclusiveOffers", "EventAction", "ClickedOnHeroBanner");
        bundle.putString("EventLabel", eventLabel);
        bundle.putString("Type", type);
        // A position of -1 leaves Position out, while WidgetPosition is always sent.
        if (position != -1) {
            bundle.putInt("Position", position);
        }
        bundle.putInt("WidgetPosition", widgetPosition);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public static void logTopDealsClick(String eventLabel, int position, int widgetPosition) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", "TopDeals", "EventAction", "ClickedOnTopDeals");
        bundle.putString("EventLabel", eventLabel);
        // Follows the same -1 rule as the hero banner: Position is optional and WidgetPosition is
        // always sent.
        if (position != -1) {
            bundle.putInt("Position", position);
        }
        bundle.putInt("WidgetPosition", widgetPosition);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public static void logGoGreenChoice(boolean isCart, boolean fromCart, boolean isNoCutlery) {
        Bundle bundle = new Bundle();
        // fromCart picks the screen category, isNoCutlery picks which option changed, and isCart
        // sets the direction: true records unchecked to checked, false the reverse.
        if (fromCart) bundle.putString("EventCategory", "ChangeFromCart");
        else bundle.putString("EventCategory", "ChangeFromCheckout");

        if (isNoCutlery) bundle.putString("EventAction", "ClickedOnNoCutlery");
        else bundle.putString("EventAction", "ClickedOnNoKetchup");

        if (isCart) {
            bundle.putString("Previous", "unchecked");
            bundle.putString("EventLabel", "checked");
        } else {
            bundle.putString("Previous", "checked");
            bundle.putString("EventLabel", "unchecked");
        }
        App.analytics.logEvent("GoGreen", bundle);
    }

    public static void logSilentPushCleared(String cleared_in_background, String data) {
        // The cleared_in_background argument becomes EventAction, and data becomes EventLabel.
        Bundle bundle = TextUtils2.builderOf("EventCategory", "ClearInBackground", "EventAction", cleared_in_background);
        bundle.putString("EventLabel", data);
        App.analytics.logEvent("SilentPushNotification", bundle);
    }

    public static void logSideMenuSubpart(String menuTitle) {
        String subCategory = "ClickedOnSideMenuSubpart";
        String category = "SideMenuOpenSubpart";
        // Both category and action are fixed here; only the menu title varies, as EventLabel.
        Bundle bundle = TextUtils2.builderOf("EventCategory", category, "EventAction", subCategory);
        bundle.putString("EventLabel", menuTitle);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public static void logCartView(String page) {
        Bundle bundle = TextUtils2.builderOf("EventLabel", page);
        // Each call logs two events: ClickOnViewCart with the page as its label, then
        // ClickedOnHome with the CartIcon category.
        App.analytics.logEvent("ClickOnViewCart", bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("EventCategory", "CartIcon");
        App.analytics.logEvent("ClickedOnHome", bundle1);
    }

    public static void logAppUpdateNotification(String flowType) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", flowType);
        // flowType must be non-null. "Force", in any letter case, gets the same fixed code as a
        // mandatory logAppUpdateClick, and other flows get an empty action.
        bundle.putString("EventAction", flowType.equalsIgnoreCase("Force") ? "410" : "");
        bundle.putString("EventLabel", "7.0.8");
        App.analytics.logEvent("AppUpdateNotification", bundle);
    }

    public static void logPaymentFailure(String paymentInfo, String flowType) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", "PaymentFailure", "EventAction", paymentInfo);
        // The label is fixed as "Generic", and a blank flowType leaves ClickAction out.
        bundle.putString("EventLabel", "Generic");
        if (!AppUtils.isBlank(flowType))
            bundle.putString("ClickAction", flowType);
        App.analytics.logEvent("PaymentMethod", bundle);
    }

    public static void logCountryChange(String click, String selectedCountry, String flowType) {
        // The click argument goes under EventLabel and flowType under "Click"; the action text is
        // fixed.
        Bundle bundle = TextUtils2.builderOf("SelectedCountry", selectedCountry, "EventCategory", "UseMyLocation");
        bundle.putString("EventLabel", click);
        bundle.putString("EventAction", "Change country popup-click");
        bundle.putString("Click", flowType);
        App.analytics.logEvent("LOCATION", bundle);
    }

    public static void logScanQr(String category, String screenFrom, String action_qr, int storeId, String type) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", category, "EventAction", action_qr);
        if (!AppUtils.isBlank(screenFrom)) bundle.putString("EventLabel", screenFrom);
        // A storeId of 0 leaves StoreDetails out, and a blank screenFrom or type leaves its key
        // out.
        if (storeId != 0) bundle.putInt("StoreDetails", storeId);
        if (!AppUtils.isBlank(type))
            bundle.putString("Deeplink", type.length() >= 100 ? type.substring(0, 98) : type);
        App.analytics.logEvent("ScanQR", bundle);
    }

    public static void logReorderClick(int widgetPosition) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "Reorder");
        bundle.putInt("WidgetPosition", widgetPosition);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public static void logDeepLinkScan(DeepLinkPickupData pickUpData, String category, String selectionType, boolean isFirstTime) {
        Bundle bundle = new Bundle();
        // pickUpData must be non-null, since its type is read at once.
        bundle.putString("EventCategory", pickUpData.getType());
        StringBuilder action = new StringBuilder();
        // Example: country id 3, store id 12 and product "P9" with no coupon give "CountryName: 3,
        // StoreID: 12, Product_ID: P9".
        action.append(String.format("%s: %s, %s: %s", "CountryName", pickUpData.getCountryId(), "StoreID", pickUpData.getStoreId()));
        if (!AppUtils.isBlank(pickUpData.getProductId()))
            action.append(String.format(", %s: %s", "Product_ID", pickUpData.getProductId()));
        if (!AppUtils.isBlank(pickUpData.getAutoApplyCoupon()))
            action.append(String.format(", %s: %s", "Coupon", pickUpData.getAutoApplyCoupon()));
        bundle.putString("EventAction", action.toString());
        // While the stored first-launch flag is true or absent, the label is "Deferred deeplink"
        // whatever isFirstTime says. Otherwise isFirstTime picks "InAppScan" over
        // "OutsideAppScan".
        bundle.putString("EventLabel", PrefManager.getInstance().preferences.getBoolean("IS_APP_FIRST_TIME_LAUNCH", true) ? "Deferred deeplink" : isFirstTime ? "InAppScan" : "OutsideAppScan");

        StringBuilder qrType = new StringBuilder();
        // QRType always starts with "Store" and appends "Product" and "Coupon" when present.
        // Example: product and coupon give "StoreProductCoupon", and a coupon alone gives
        // "StoreCoupon".
        qrType.append("Store");
        if (!AppUtils.isBlank(pickUpData.getProductId()))
            qrType.append("Product");
        if (!AppUtils.isBlank(pickUpData.getAutoApplyCoupon()))
            qrType.append("Coupon");
        bundle.putString("QRType", qrType.toString());
        bundle.putString("ActionType", category);
        if (!AppUtils.isBlank(selectionType))
            bundle.putString("SelectionType", selectionType);
        App.analytics.logEvent("QRAction", bundle);
    }

    public static void logAccountDeletion(String category, String subCategory, String screenFrom, String otpMobile) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", category);
        // Only the category is always sent; each other argument is added only when not blank.
        if (!AppUtils.isBlank(subCategory)) bundle.putString("EventAction", subCategory);
        if (!AppUtils.isBlank(screenFrom)) bundle.putString("EventLabel", screenFrom);
        if (!AppUtils.isBlank(otpMobile)) bundle.putString("AdditionalFeedback", otpMobile);
        App.analytics.logEvent("AccountDeletion", bundle);
    }

    public static void logOtp(String category, String label, String action, String country, String userType, String otpVerification, String zeroOmission) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", category, "EventLabel", label);
        if (!AppUtils.isBlank(action)) bundle.putString("EventAction", action);
        if (!AppUtils.isBlank(userType)) bundle.putString("UserType", userType);
        if (!AppUtils.isBlank(otpVerification)) bundle.putString("OTPVerification", otpVerification);
        if (!AppUtils.isBlank(zeroOmission)) bundle.putString("ZeroOmission", zeroOmission);
        // country is always written under the "county" key, even when null or blank; the other
        // optional fields need a non-blank value.
        bundle.putString("county", country);
        App.analytics.logEvent("OTP", bundle);
    }

    public static void logRateUs(String subCategory, int rating) {
        Bundle bundle = new Bundle();
        bundle.putString("EventCategory", "RateUs");
        // Shares the "UserReviews" event name with logFeedback and is told apart by the "RateUs"
        // category.
        bundle.putInt("EventAction", rating);
        bundle.putString("EventLabel", subCategory);
        App.analytics.logEvent("UserReviews", bundle);
    }

    public static void logExploreMenuClick(String eventLabel, int position, int widgetPosition) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", "ExploreMenu", "EventLabel", eventLabel);
        if (position != -1) {
            bundle.putInt("Position", position);
        }
        bundle.putInt("WidgetPosition", widgetPosition);
        App.analytics.logEvent("ClickedOnHome", bundle);
    }

    public static void logLightningPayTime(long paymentStartTime) {
        Bundle bundle = TextUtils2.builderOf("EventCategory", "LightningPay", "EventAction", "TIME");
        bundle.putString("EventLabel", "PaymentConfirmation");
        // Elapsed time in whole seconds, truncated by integer division: a start 10,500 ms ago
        // gives 10. The start must be a System.currentTimeMillis value.
        bundle.putLong("RecordValue", (System.currentTimeMillis() - paymentStartTime) / 1000);
        App.analytics.logEvent("PaymentMethod", bundle);
    }

    public static void logCustomization(String type, String action, String page) {
        Bundle bundle = TextUtils2.builderOf("EventLabel", page, "EventAction", action);
        // page and action come from the builder, and the type is added afterwards as
        // EventCategory.
        bundle.putString("EventCategory", type);
        App.analytics.logEvent("ProductCustomization", bundle);
    }

    public static void logEtagIssue(boolean isExpired, String previousEtag, long previousTime, long currentTime, String latestETag, String useEtag) {
        try {
            Bundle bundle = new Bundle();
            // An expired menu sends the previous etag as EventLabel and no downloadTime; otherwise
            // downloadTime carries currentTime and no label is set. gap carries previousTime as
            // given.
            bundle.putString("EventCategory", isExpired ? "DidnotReceiveMenu" : "ReceivedMenu");
            if (isExpired)
                bundle.putString("EventLabel", previousEtag);
            if (!isExpired) bundle.putString("downloadTime", "" + currentTime);
            bundle.putString("gap", "" + previousTime);
            bundle.putString("newtag", latestETag);
            bundle.putString("existingetag", useEtag);
            // Any exception while building or logging the event is dropped, so a failure here
            // never reaches the caller.
            App.analytics.logEvent("EtagIssues", bundle);
        } catch (Exception ignored) {

        }
    }

    // ---- The same events under the names some screens call them by ----

    /** Track-order click: the same event as {@link #logOrderConfirmation(String)}. */
    public static void logEvent(String label) {
        // Overloads of logEvent are picked by argument count: one string leads here, two go to
        // logLightningPay and five to logScanQr.
        logOrderConfirmation(label);
    }

    /** Track-order click on the thank-you page: the same as {@link #logOrderConfirmation(String)}. */
    public static void logTrackOrderClick(String label) {
        logOrderConfirmation(label);
    }

    /** Lightning-pay popup view or click: the same as {@link #logLightningPay(String, String)}. */
    public static void logEvent(String category, String action) {
        // The category argument ends up as the EventLabel of a "PaymentMethod" event.
        logLightningPay(category, action);
    }

    /** Store QR or store-id entry: the same as {@link #logScanQr(String, String, String, int, String)}. */
    public static void logEvent(String category, String screenFrom, String action, int storeId, String type) {
        // As in logScanQr, a storeId of 0 leaves StoreDetails out.
        logScanQr(category, screenFrom, action, storeId, type);
    }

    /** The action taken on a failure popup: the same as {@link #logPaymentFailure(String, String)}. */
    public static void logFailureAction(String module, String action) {
        // module becomes EventAction, and action becomes ClickAction only when not blank.
        logPaymentFailure(module, action);
    }

    /** Explore-menu widget click: the same as {@link #logExploreMenuClick(String, int, int)}. */
    public static void trackWidgetClick(String label, int position, int widgetPosition) {
        // The three-argument overload goes to the explore-menu click, where a position of -1 is
        // left out.
        logExploreMenuClick(label, position, widgetPosition);
    }

    /** Reorder widget click: the same as {@link #logReorderClick(int)}. */
    public static void trackWidgetClick(int widgetPosition) {
        // The one-argument overload logs a Reorder click with only its widget position.
        logReorderClick(widgetPosition);
    }
}
