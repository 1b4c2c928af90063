/*
 * Holds the cart, checkout and make-it-a-meal state for the screens as LiveData, and turns user
 * actions into cart writes and analytics events. The constructor wires cart total, discount total,
 * added-product and item count to Room invalidation-tracker queries, so these values refresh
 * whenever t_cart changes, without polling. Cart writes go through CartRepository2, mostly on
 * IoScheduler.IO via Completable, with errors only printed or logged. Pending-order, cart-count
 * and address-count loaders keep their current source in a field and remove it before adding a new
 * one, so each mediator listens to one query at a time. Customization helpers rewrite a product's
 * bundle or item options from a map of chosen links before the priced item is added.
 */
package app.core.common.shared.support.misc;

import t.tc.mtm.slky.cegcp.wstuiw.AnalyticsLogger;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.MediatorLiveData;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;

import io.reactivex.Completable;
import io.reactivex.Observable;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.CustomizationUiDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.AddressCheckoutModel;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.data.model.CheckoutViewsModel;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Item;
import com.torlevex.countrymanager.model.ProfileData;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.ab_test.AbTestConfig;
import com.sydevan.me.data.model.ab_test.TestCases;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.preference.PrefManager;
import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View model over CartRepository2; most public MediatorLiveData fields are filled from database
 * queries or network callbacks set up here and are read by the UI.
 */
public class CartViewModel2 extends InstructionsViewModel {
    public CartRepository2 cartManager;
    public MutableLiveData<DetailProductCustomizationCart> customizationCart = new MutableLiveData<>();
    /**
     * Emits the sum of sellingPrice over t_cart, wrapped in Event so an observer can handle each
     * total once.
     */
    public MediatorLiveData<Event<Float>> cartTotal = new MediatorLiveData<>();
    public MediatorLiveData<Event<Float>> cartSpecialTotal = new MediatorLiveData<>();
    public MediatorLiveData<Event<ProductDbDto>> productAddedEvent = new MediatorLiveData<>();
    /**
     * Emits the item count from loadCartCount, with the extra item count added when the cart is
     * not empty.
     */
    public MediatorLiveData<Event<Integer>> cartQuantity = new MediatorLiveData<>();

    public MediatorLiveData<List<CartCustomization>> customizations = new MediatorLiveData<>();
    public MediatorLiveData<List<CartItem>> cartItems = new MediatorLiveData<>();

    public MediatorLiveData<List<CategoryMenuEntry>> orderItems = new MediatorLiveData<>();

    public MediatorLiveData<AddressCheckoutModel> addressCheckout = new MediatorLiveData<>();
    public MutableLiveData<Event<Integer>> messageEvent = new MutableLiveData<>();
    public MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrder = new MediatorLiveData<>();
    public MediatorLiveData<Result<OrderListModel>> orderListResult = new MediatorLiveData<>();
    public CheckoutViewsModel checkoutModel = new CheckoutViewsModel();
    public MutableLiveData<Event<Boolean>> visibilityEvent = new MutableLiveData<>();
    public boolean shouldAutoFetch = true;
    public MutableLiveData<Boolean> isVisible = new MutableLiveData<>(false);
    public MediatorLiveData<List<Address>> addresses = new MediatorLiveData<>();
    /**
     * Static, so every instance shares it; loadAddressCount writes the t_address row count for the
     * current country here, and updateAddressCheckout reads it to choose checkout type 2 or 1.
     */
    public static Integer storeId;
    public boolean isLoading;
    /** Screen the cart actions come from ("Menu" on the menu), for the events logged. */
    public String source;
    public MutableLiveData<Result<PromotionModel>> promotions = new MutableLiveData<>();
    /** The address, store or order type the user picked last; the cart is priced again for it. */
    public MutableLiveData<SavedAddress> selectedDeliveryLiveData = new MutableLiveData<>();

    /**
     * The current query sources, kept so a reload can detach the old one before attaching a new
     * one.
     */
    public LiveData<PendingOrderUIDTO> pendingOrderSource;
    public LiveData<Integer> cartCountSource;
    public LiveData<Integer> addressCountSource;

    public CartViewModel2(CartRepository2 cartManager) {
        super(cartManager);
        this.cartManager = cartManager;
        // The cast to CartDaoImpl gives access to its database field and invalidation tracker,
        // which the generated live query below needs.
        CartDaoImpl cartDao = (CartDaoImpl) cartManager.dataManager.database.cartDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(sellingPrice) FROM t_cart", 0);
        // The tracker re-runs CartTotalQuery on each change to t_cart; SQL SUM over an empty table
        // yields NULL, so an empty cart reaches the lambda as null.
        cartTotal.addSource(cartDao.database.getInvalidationTracker().createLiveData(new String[]{"t_cart"}, false,
                new CartTotalQuery(cartDao, query)), floats -> {
            // Null becomes 0, so observers always get a number, e.g. 0.0 after the last row is
            // removed.
            Float value = floats == null ? 0.0f : floats;
            cartTotal.setValue(new Event<>(value));
        });
        // Discounted total comes from the DAO's own live query; null is mapped to 0 the same way.
        cartSpecialTotal.addSource(((CartDaoImpl) cartManager.dataManager.database.cartDao()).getTotalDiscount(), floats -> {
            Float value = floats == null ? 0.0f : floats;
            cartSpecialTotal.setValue(new Event<>(value));
        });
        // Forwards each product update from the shared cart as a one-shot event;
        // updateCartQuantity also sets this directly after a local add.
        productAddedEvent.addSource(cartManager.dataSource.cart.productUpdates, productDbDto -> {
            productAddedEvent.setValue(new Event<>(productDbDto));
        });
        // Both loaders must run after the DAO is available; they attach the count sources for
        // cartQuantity and addressCheckout.
        loadCartCount();
        loadAddressCount();
    }

    /**
     * Bundles the product, its customization and the current cart rows into one value so the
     * customization screen gets them together.
     */
    public void postCartCustomization(ProductDbDto product, CartCustomization customization, List<CartItem> items) {
        DetailProductCustomizationCart cart = new DetailProductCustomizationCart();
        cart.setCart(items);
        cart.setCustomization(customization);
        cart.setProductDbDto(product);
        customizationCart.setValue(cart);
    }

    /**
     * Sends a product-view event to Adjust whose partner parameter "contents" is a JSON array with
     * one object holding the SKU, e.g. [{"content_id":123}].
     */
    public void trackProductView(ProductDbDto productDbDto, CartCustomization customization) {
        int sku = productDbDto.getSku();
        AdjustEvent analyticsEvent = new AdjustEvent("a4kntr");
        JSONArray mAdjustEventParameters = new JSONArray();

        JSONObject mParam = new JSONObject();
        // JSONObject.put with a String key and an int does not fail in practice, so the empty
        // catch only satisfies the checked exception.
        try {
            mParam.put("content_id", sku);
            mAdjustEventParameters.put(mParam);
        } catch (JSONException e) {
        }

        analyticsEvent.addPartnerParameter("contents", mAdjustEventParameters.toString());
        Adjust.trackEvent(analyticsEvent);
    }

    /**
     * The delete runs on the IO scheduler so the database is not touched on the main thread; the
     * cart LiveData then refresh through the table's invalidation.
     */
    public void removeItem(int sdmId) {
        CartRepository2 repository = cartManager;
        Completable.fromAction(() -> repository.removeCartItem(sdmId))
                .subscribeOn(IoScheduler.IO)
                .subscribe(() -> { }, Throwable::printStackTrace);
    }

    /**
     * Analytics are sent only when an item is added; the saved-product table is written in both
     * cases, on the IO scheduler.
     */
    public void toggleWishlist(CartEntry entry, boolean added) {
        if (added) {
            CartRepository2 repository = cartManager;
            CartCustomization customization = entry.customization;
            // Price for the Favorite event: with no customization, the special price is used only
            // when it is above zero and below the final price, otherwise the final price; with a
            // customization, its uiDto price. Example: final 5, special 4 gives 4; final 5,
            // special 6 gives 5.
            float price = customization == null
                    ? entry.product.getSpecialPrice() > 0.0F && entry.product.getFinalPrice() > entry.product.getSpecialPrice()
                    ? entry.product.getSpecialPrice() : entry.product.getFinalPrice() : customization.uiDto.price;
            ProductDbDto product = entry.product;
            CartCustomization productCustomization = entry.customization;
            String currency = repository.dataManager.cart.getCurrency();
            float specialPrice;
            // This price, for the add_to_wishlist event, takes the special price whenever it is
            // above zero, whatever the final price; with final 5 and special 6 it gives 6, unlike
            // price above.
            if (productCustomization == null) {
                if (product.getSpecialPrice() > 0.0F) {
                    specialPrice = product.getSpecialPrice();
                } else {
                    specialPrice = product.getFinalPrice();
                }
            } else {
                specialPrice = productCustomization.uiDto.price;
            }
            Bundle item = new Bundle();
            item.putString("item_id", String.valueOf(product.getId()));
            item.putString("item_name", product.getName());
            item.putString("item_category", String.valueOf(product.getCatId()));
            item.putString("item_brand", "KFC");
            item.putDouble("price", specialPrice);
            item.putString("currency", currency);
            // Always index 1, since a single product is logged.
            item.putLong("index", 1L);
            Bundle params = new Bundle();
            params.putBundle("items", item);
            // ITEM_LIST reads "id, name, price" with the English locale, e.g. "42, Wings, 3.5", so
            // digits do not follow the device locale.
            params.putString("ITEM_LIST",
                    String.format(Locale.ENGLISH, "%d, %s, %s", product.getId(), product.getName(), specialPrice));
            App.analytics.logEvent("add_to_wishlist", params);

            String name = entry.product.getName();
            int id = entry.product.getId();
            int catId = entry.product.getCatId();
            String priceCurrency = repository.dataManager.cart.getCurrency();
            // singletonMap returns a HashMap that the lines below extend with id, category, price
            // and currency for the pushEvent call.
            HashMap map = StringUtils.singletonMap("ProductName", name);
            map.put("PRODUCTID", id);
            map.put("ProductCategoryId", catId);
            map.put("ProductPrice", price);
            map.put("ProductPriceCurrency", priceCurrency);
            App.cleverTap.pushEvent("Favorite", map);
        }
        if (added) {
            Completable.fromAction(() -> CartRepository2.insertSavedProduct(entry))
                    .subscribeOn(IoScheduler.IO)
                    .subscribe(() -> { }, Throwable::printStackTrace);
        } else {
            Completable.fromAction(() -> CartRepository2.deleteSavedProduct(entry))
                    .subscribeOn(IoScheduler.IO)
                    .subscribe(() -> { }, Throwable::printStackTrace);
        }
    }

    /**
     * Returns a code for what checkout still needs: 2 when cartManager.canCheckout() is false;
     * otherwise 3 or 4 from the multi-profile entry whose country name equals the current one,
     * ignoring case (4 when its phone is empty or when no entry matches); and, with no profiles, 5
     * when the stored phone is empty, else 3.
     */
    public final int getAddressState() {
        List<ProfileData> data = cartManager.dataSource.prefManager.getMultiProfileData();
        boolean isVerified = cartManager.canCheckout();
        if (!isVerified) return 2;
        if (data != null && data.size() > 0) {
            String isoCode = cartManager.dataSource.prefManager.getCountryName();
            // The first matching profile decides the result; later entries with the same country
            // are not looked at.
            for (int i = 0; i < data.size(); i++) {
                if (isoCode.equalsIgnoreCase(data.get(i).getCountryName())) {
                    if (StringUtils2.isEmpty(data.get(i).getPhoneNumber())) {
                        return 4;
                    } else {
                        return 3;
                    }
                }
            }
            return 4;
        }

        if (StringUtils2.isEmpty(cartManager.dataSource.prefManager.getPhoneNumber())) {
            return 5;
        }
        return 3;
    }

    /**
     * Picks the checkout type shown in the location bar and posts it with the visibility flag.
     * With no selected address (delivery type 0), the default address type is mapped: DELIVERY
     * gives 2 or 1, CARHOP 5, STORE 3, DINEIN 4, DRIVETHRU 6, and any other value leaves 0.
     */
    public void updateAddressCheckout(boolean visible) {
        int checkoutType = 0;
        SavedAddress address = cartManager.dataManager.prefManager.getSelectedAddress();
        int deliveryType = address != null ? address.getDeliveryType() : 0;
        if (deliveryType == 0) {
            AnalyticsLogger.logLocationBarClick("Select location", null, -1);

            String type = getDefaultAddressType();
            int i = -1;
            // A switch on a String throws NullPointerException when getDefaultAddressType returns
            // null, so it must return a value.
            switch (type) {
                case "DELIVERY":
                    i = 0;
                    break;

                case "CARHOP":
                    i = 1;
                    break;

                case "STORE":
                    i = 2;
                    break;

                case "DINEIN":
                    i = 3;
                    break;

                case "DRIVETHRU":
                    i = 4;
            }

            if (i == 0) {
                // 2 when storeId holds a count above zero, else 1; e.g. storeId 3 gives 2, and
                // null or 0 gives 1.
                checkoutType = storeId != null && storeId > 0 ? 2 : 1;
            }

            if (i == 1) {
                checkoutType = 5;
            } else if (i == 2) {
                checkoutType = 3;
            } else if (i == 3) {
                checkoutType = 4;
            } else if (i == 4) {
                checkoutType = 6;
            }

        } else {
            AnalyticsLogger.logLocationBarClick("Change location", null, -1);

            // Delivery type 1 is a store pick-up: the store's address subtype CARHOP gives 5, any
            // other gives 3, and a missing store also gives 3.
            if (deliveryType == 1) {
                boolean isCarhop = false;
                SavedAddress addr = cartManager.dataManager.prefManager.getSelectedAddress();
                if (addr != null && addr.getStore() != null) {
                    // equals is called on the subtype, so a store here must have a non-null
                    // address subtype.
                    isCarhop = addr.getStore().getAddressSubType().equals("CARHOP");
                }
                checkoutType = isCarhop ? 5 : 3;
            } else if (deliveryType == 2 || deliveryType == 3) {
                checkoutType = storeId != null && storeId > 0 ? 2 : 1;
            } else if (deliveryType == 4) {
                checkoutType = 4;
            } else if (deliveryType == 5) {
                checkoutType = 6;
            }
        }

        AddressCheckoutModel model = new AddressCheckoutModel(visible, checkoutType);
        addressCheckout.setValue(model);
    }

    /**
     * Fetches addresses from the API only when the stored status "address_apip_status" is 0;
     * otherwise addressesResult is never set and addresses keeps whatever value it held.
     */
    public MediatorLiveData<List<Address>> getAddresses() {
        CartRepository2 repository = cartManager;
        MutableLiveData<Result<List<Address>>> addressesResult = new MutableLiveData<>();
        // The preference is turned into a Result.Status first: 0 means FAILURE and any other value
        // SUCCESS, so only a stored 0 triggers the fetch.
        if ((repository.dataSource.prefManager.preferences.getInt("address_apip_status", 0) == 0
                ? Result.Status.FAILURE : Result.Status.SUCCESS) != Result.Status.SUCCESS) {
            repository.dataSource.apiHolder.apiService.fetchAddresses()
                    .enqueue(new AddressesCallback(repository, addressesResult));
        }
        // A failed result sets null, so observers must handle a null list as well as an empty one.
        addresses.addSource(addressesResult, result -> {
            if (result.isSuccessful()) {
                addresses.setValue(result.getData());
            } else {
                addresses.setValue(null);
            }
        });
        return addresses;
    }

    /**
     * Wraps the shared cart's orderItems in a Result via postResult, then routes it to
     * onOrderItemsLoaded, which splits success into orderItems and failure into failureEvents.
     */
    public void loadOrderItems() {
        MediatorLiveData<Result<List<CategoryMenuEntry>>> menuLiveData = new MediatorLiveData<>();
        menuLiveData.addSource(cartManager.dataManager.cart.orderItems, items -> {
            CartRepository2.postResult(menuLiveData, items);
        });
        orderItems.addSource(menuLiveData, this::onOrderItemsLoaded);
    }

    /**
     * Logs an "ABTest" event for the first OpenCustomization case that applies to this user. Cases
     * are considered only when the config JSON is non-empty, A/B testing is enabled and the group
     * is 0.
     */
    public void trackAbTest(ProductDbDto product, String scaleKey) {
        PrefManager prefs = cartManager.dataManager.prefManager;
        SharedPreferences preferences = prefs.preferences;
        String testype = null;
        String config = preferences.getString("AB_TEST_CONFIG", null);
        if (!TextUtils.isEmpty(config)) {
            // Gson parses the stored JSON into a list of AbTestConfig; malformed JSON would throw
            // here.
            List configs = (List) new Gson().fromJson(config, new TypeToken<List<AbTestConfig>>() {}.getType());
            if (prefs.isAbTestEnabled() && configs != null && prefs.getAbTestGroup() == 0) {
                // The label lets either match exit both loops, so only the first matching case's
                // name is kept.
                search:
                for (AbTestConfig testConfig : (List<AbTestConfig>) configs) {
                    if (testConfig.getName().equalsIgnoreCase("OpenCustomization") && testConfig.getStatus() == 1
                            && testConfig.getCasesList() != null) {
                        for (TestCases cases : testConfig.getCasesList()) {
                            // A case is tried only when it has a range and a phone number is
                            // stored, even in the scale-variant branch that does not use the
                            // phone.
                            if (cases != null && !TextUtils.isEmpty(cases.getRange())
                                    && !TextUtils.isEmpty(prefs.getPhoneNumber())) {
                                // With scale variant 1 and a scale type, the case's test type must
                                // equal the scale type, ignoring case.
                                if (testConfig.getScaleVariant() == 1 && !TextUtils.isEmpty(testConfig.getScaleType())) {
                                    if (cases.getTestType().equalsIgnoreCase(testConfig.getScaleType())) {
                                        testype = cases.getName();
                                        break search;
                                    }
                                } else if (Pattern.matches(cases.getRange(), prefs.getPhoneNumber())) {
                                    testype = cases.getName();
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Nothing is logged when no case matched or the product is null.
        if (!StringUtils2.isEmpty(testype) && product != null) {
            Bundle params = StringUtils.bundleOfTwo("EventCategory", "OpenCustomization", "EventLabel", scaleKey);
            params.putString("EventAction", testype);
            params.putInt("ItemID", product.getSdmId());
            App.analytics.logEvent("ABTest", params);
        }
    }

    public void postVisibility(boolean visible) {
        visibilityEvent.setValue(new Event<>(visible));
    }

    /**
     * Drops the previous source first so repeated calls do not stack observers on pendingOrder.
     */
    public void loadPendingOrder() {
        pendingOrder.removeSource(pendingOrderSource);
        PendingOrderDao_Impl pendingOrderDao = (PendingOrderDao_Impl) cartManager.dataManager.database.getPendingOrderDataSource();
        // Selects the newest placed order only (orderPlaced = 1, newest createdAt first, one row);
        // the tracker re-runs it whenever t_pending_orders changes.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM t_pending_orders WHERE orderPlaced = 1  ORDER BY createdAt DESC LIMIT 1", 0);
        LiveData source = pendingOrderSource = pendingOrderDao.__db.getInvalidationTracker().createLiveData(
                new String[]{"t_pending_orders"}, false, new PendingOrderCallable(pendingOrderDao, query));
        pendingOrder.addSource(source, this::onPendingOrderLoaded);
    }

    /**
     * action is "Done" when a links map was given and "Proceed" when it is null; the same rule
     * picks the label for trackProduct.
     */
    public void trackCustomizationSelection(HashMap<Integer, ProductLinks> linksHashMap, ProductDbDto product) {
        String action = linksHashMap != null ? "Done" : "Proceed";
        String productTitle = cartManager.describeProduct(product);
        String qty = null;
        if (linksHashMap != null) {
            StringBuilder extras = new StringBuilder();
            int count = 0;
            Iterator it = linksHashMap.entrySet().iterator();
            // HashMap iteration order is not defined, so the order of entries in the logged string
            // can vary between runs.
            while (it.hasNext()) {
                ProductLinks link = (ProductLinks) ((Map.Entry) it.next()).getValue();
                if (link != null && link.getSelected() == 1) {
                    // Each selected link adds "ID: 10 Product_Qty: 1, "; two selected links end as
                    // "ID: 10 Product_Qty: 1, ID: 12 Product_Qty: 2, 2", the count coming last.
                    extras.append(String.format(Locale.ENGLISH, "ID: %d Product_Qty: %d, ", link.getId(), link.getSelectionQty()));
                    count++;
                }
            }
            extras.append(count);
            qty = extras.toString();
        }
        AnalyticsLogger.logMakeItAMeal(action, productTitle, qty);
        Converters.trackProduct(product, linksHashMap == null ? "Proceed" : "Done");
    }

    public void onOrderItemsLoaded(Result<List<CategoryMenuEntry>> result) {
        if (result.isSuccessful()) {
            orderItems.setValue(result.getData());
        } else {
            failureEvents.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * SOCIAL only when a social user is stored and has a non-empty medium; any other case,
     * including no user at all, gives OTP.
     */
    public String getLoginType() {
        PrefManager prefs = cartManager.dataManager.prefManager;
        return prefs.getSocialUser() != null && !StringUtils2.isEmpty(prefs.getSocialUser().getMedium()) ? "SOCIAL" : "OTP";
    }

    /**
     * When the order has an id, each order item's name is replaced by the local product name,
     * found by id and menu id, on the IO scheduler; the result is sent with postValue because it
     * arrives off the main thread.
     */
    public void onPendingOrderLoaded(PendingOrderUIDTO pendingOrder) {
        if (pendingOrder != null && pendingOrder.getOrderId() != null) {
            Observable.fromIterable(pendingOrder.getOrderInfo().getItems()).map(orderItem -> {
                ProductDbDto dto = cartManager.findProduct(orderItem.getId(), orderItem.getMenuId());
                // Items with no local product keep the name they came with.
                if (dto != null)
                    orderItem.setName(dto.getName());
                return orderItem;
            }).toList().subscribeOn(IoScheduler.IO).subscribe(orderItems -> {
                pendingOrder.getOrderInfo().setItems(orderItems);
                this.pendingOrder.postValue(new Event<>(pendingOrder));
            }, Throwable::printStackTrace);
            // Status tracking starts at once, in parallel with the name lookup, and reports errors
            // through failureEvents.
            cartManager.trackOrderStatus(pendingOrder.getOrderId(), failureEvents);
        } else {
            // A null order or one with no id is still emitted, on the calling thread, so observers
            // can hide the pending-order view.
            this.pendingOrder.setValue(new Event<>(pendingOrder));
        }
    }

    /**
     * The make-it-a-meal impression is logged even for a null product; the pushEvent with id and
     * name is sent only for a non-null one.
     */
    public void trackAddOnViewed(ProductDbDto product) {
        String productDetails = cartManager.describeProduct(product);
        AnalyticsLogger.logMakeItAMeal("ImpressionOnMenu", productDetails, null);
        if (product != null) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("PRODUCTID", product.getId());
            params.put("ProductName", product.getName());
            App.cleverTap.pushEvent("AddOnViewed", params);
        }
    }

    /**
     * A header stored in preferences overrides the string resource, which is the default when none
     * is stored.
     */
    public String getMakeMealHeader() {
        return cartManager.dataManager.prefManager.preferences.getString("MAKE_IT_MEAL_HEADER",
                ResourceProvider.Companion.get(App.context).getString(R.string.make_it_a_meal));
    }

    public SavedAddress getSavedAddress() {
        return cartManager.dataManager.prefManager.getSavedAddress();
    }

    public SavedAddress getCurrentAddress() {
        return cartManager.getSavedAddress();
    }

    /**
     * On success the pending order is reloaded before the list result is published; on failure the
     * result is still published and the failure is also sent to failureEvents.
     */
    public void onOrdersLoaded(Result<OrderListModel> result) {
        if (result.isSuccessful()) {
            loadPendingOrder();
            orderListResult.setValue(result);
        } else {
            orderListResult.setValue(result);
            failureEvents.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Receives SUM(quantity) from t_cart, which is null for an empty table. The extra item count
     * is added only when the sum is above zero: sum 3 with 2 extras gives 5, and an empty cart
     * gives 0 whatever the extras.
     */
    public void onCartCountChanged(Integer postmatesCount) {
        int localDeliveryCount = postmatesCount == null ? 0 : postmatesCount;
        int total = localDeliveryCount > 0
                ? localDeliveryCount + AppComponent.getInstance().cart.getExtraItemCount() : localDeliveryCount;
        // The total is also written to the shared cart so code outside this view model sees the
        // same count.
        AppComponent.getInstance().cart.itemCount = total;
        cartQuantity.setValue(new Event<>(total));
    }

    /**
     * Runs the DAO query on the calling thread and throws what it throws; postValue lets the
     * result reach the mediator from any thread.
     */
    public void loadPendingOrderById(String orderId, MediatorLiveData pendingOrderMediator) throws Exception {
        PendingOrderUIDTO pendingOrder =
                ((PendingOrderDao_Impl) cartManager.dataManager.database.getPendingOrderDataSource()).getPendingOrder(orderId);
        // Nothing is posted when the order or its info is missing, so the mediator keeps its old
        // value.
        if (pendingOrder != null && pendingOrder.getOrderInfo() != null) {
            pendingOrderMediator.postValue(pendingOrder.getOrderInfo());
        }
    }

    public void resetCart() {
        CartRepository2 repository = cartManager;
        // Both calls go to the same shared cart object, resetCart first and clearItems second.
        repository.dataManager.cart.resetCart();
        repository.dataManager.cart.clearItems();
    }

    /**
     * synchronized so two quantity changes on one instance cannot interleave their reads and
     * writes to the repository. A quantity of zero or less removes the item; otherwise add-on
     * prices from linksMap are applied and the item is written.
     */
    public synchronized void updateCartQuantity(float price, float specialPrice, QuantityChange quantityChange, ProductDbDto product, CartCustomization cartCustomization, List<CartItem> addedItems, HashMap<Integer, ProductLinks> linksMap) {
        if (quantityChange.getQuantity() <= 0) {
            cartManager.removeCartItem(product, cartCustomization);
        } else {
            if (linksMap != null) {
                // With a links map, the customization is rebuilt or updated from the chosen links
                // before pricing, so the stored options match the price.
                cartCustomization = buildCustomization(cartCustomization, product, linksMap);
                if (quantityChange.isIncreased()) {
                    // Add-on prices are added on an increase and subtracted on a decrease.
                    // Example: price 5 with one selected link of price 1 and quantity 2 gives
                    // add-ons 2; on increase price becomes 7, specialPrice 4 becomes 6, and
                    // specialPrice 0 becomes 7, the new price.
                    price += calculateAddOnsPrice(linksMap);
                    specialPrice = specialPrice > 0 ? specialPrice + calculateAddOnsPrice(linksMap) : price;
                } else {
                    price -= calculateAddOnsPrice(linksMap);
                    specialPrice = specialPrice > 0 ? specialPrice - calculateAddOnsPrice(linksMap) : price;
                }
                cartManager.trackCustomization("AddsAddOnsInCart", product, cartCustomization);
            }
            cartManager.addCartItem(price, specialPrice, product, quantityChange, cartCustomization, addedItems);
            // The event is set here as well as through the repository's productUpdates source, so
            // observers may receive it twice for one add.
            productAddedEvent.setValue(new Event<>(product));
        }
    }

    /**
     * Adds one more of a product that needs no choices (a home best seller) at its own prices:
     * the cart then holds one more than its rows did.
     */
    public void addToCart(CartEntry entry) {
        // A null links map skips customization and add-on pricing; the current total quantity of
        // the entry's rows is passed with the increased flag set.
        updateCartQuantity(entry.product.getFinalPrice(), entry.product.getSpecialPrice(),
                new QuantityChange(cartManager.getTotalQuantity(entry.cartItems), true), entry.product, entry.customization, entry.cartItems, null);
    }

    /**
     * Logs one view_item_list event with a bundle for each entry, indexed from 1; an empty list
     * logs nothing.
     */
    public void trackViewItemList(List<CartEntry> cartItems, String listName) {
        if (cartItems.size() > 0) {
            String currency = cartManager.dataManager.cart.getCurrency();
            ArrayList<Bundle> items = new ArrayList<>();
            StringBuilder itemList = new StringBuilder();
            for (int i = 0; i < cartItems.size(); i++) {
                float specialPrice;
                // The same price rule as add_to_wishlist: special price when above zero, final
                // price otherwise, or the customization's price when there is one.
                if (cartItems.get(i).customization == null) {
                    if (cartItems.get(i).product.getSpecialPrice() > 0.0F) {
                        specialPrice = cartItems.get(i).product.getSpecialPrice();
                    } else {
                        specialPrice = cartItems.get(i).product.getFinalPrice();
                    }
                } else {
                    specialPrice = cartItems.get(i).customization.uiDto.price;
                }
                Bundle item = new Bundle();
                item.putString("item_id", String.valueOf(cartItems.get(i).product.getId()));
                item.putString("item_name", cartItems.get(i).product.getName());
                item.putString("item_category", String.valueOf(cartItems.get(i).product.getCatId()));
                item.putString("item_brand", "KFC");
                item.putDouble("price", specialPrice);
                item.putString("currency", currency);
                item.putLong("index", i + 1);
                items.add(item);
                // Entries are joined by a single space, so two items read "7, Wings, 3.5 8, Fries,
                // 1.0".
                if (i > 0) {
                    itemList.append(" ");
                }
                itemList.append(String.valueOf(cartItems.get(i).product.getId()));
                itemList.append(", ");
                itemList.append(cartItems.get(i).product.getName());
                itemList.append(", ");
                itemList.append(String.valueOf(specialPrice));
            }
            Bundle params = new Bundle();
            params.putParcelableArrayList("items", items);
            params.putString("ListName", itemList.toString());
            App.analytics.logEvent("view_item_list", params);
        }
    }

    /**
     * Replaces the count source the same way loadPendingOrder does; the query re-runs on every
     * change to t_cart.
     */
    public void loadCartCount() {
        cartQuantity.removeSource(cartCountSource);
        CartDaoImpl cartDao = (CartDaoImpl) cartManager.dataManager.database.cartDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(quantity) FROM t_cart", 0);
        LiveData source = cartCountSource = cartDao.database.getInvalidationTracker().createLiveData(new String[]{"t_cart"}, false,
                new CartQuantityQuery(cartDao, query));
        cartQuantity.addSource(source, this::onCartCountChanged);
    }

    /**
     * Detaches any earlier count source first; on the first call the field is null and nothing is
     * removed.
     */
    public void loadAddressCount() {
        LiveData<Integer> previousSource = this.addressCountSource;
        if (previousSource != null) {
            addressCheckout.removeSource(previousSource);
        }
        AddressDao addressDao = cartManager.dataManager.database.getAddressDao();
        // The country is upper-cased before binding, so it must match t_address.country as stored
        // in upper case.
        String country = PrefManager.getInstance().getCountry().toUpperCase();
        AddressDaoImpl addressDaoImpl = (AddressDaoImpl) addressDao;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_address WHERE country=?", 1);
        if (country == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, country);
        }
        LiveData source = this.addressCountSource = addressDaoImpl.__db.getInvalidationTracker().createLiveData(
                new String[]{"t_address"}, false, new AddressCountQuery(addressDaoImpl, query));
        // The address count observed here is kept in the static storeId, which is why
        // addressCheckout only gets a source and no value from this query.
        addressCheckout.addSource(source, count -> storeId = (Integer) count);
    }

    /**
     * Sums price times selectionQty over links whose selected flag is 1; e.g. links (2.0 × 1,
     * selected) and (1.5 × 2, selected) give 5.0. An empty map gives 0; the map and its values
     * must be non-null.
     */
    public final float calculateAddOnsPrice(HashMap<Integer, ProductLinks> linksMap) {
        float price = 0;
        Iterator it = linksMap.entrySet().iterator();
        while (it.hasNext()) {
            ProductLinks link = (ProductLinks) ((Map.Entry) it.next()).getValue();
            if (link.getSelected() == 1) {
                float qty = link.getSelectionQty();
                price += link.getPrice() * qty;
            }
        }
        return price;
    }

    /**
     * Falls back to the string resource when no subheader is stored, like getMakeMealHeader.
     */
    public String getMakeMealSubheader() {
        return cartManager.dataManager.prefManager.preferences.getString("MAKE_IT_MEAL_SUBHEADER",
                ResourceProvider.Companion.get(App.context).getString(R.string.add_extra_joy_to_n_your_meal));
    }

    /**
     * With no customization, a new one is built from the product's own options; with one, its
     * stored options are updated in place. In both branches only "bundle" products get their
     * bundle options rewritten and only "bundle_group" products their items list, and the quantity
     * is reset to 1.
     */
    public CartCustomization buildCustomization(CartCustomization cartCustomization, ProductDbDto product, HashMap<Integer, ProductLinks> linksMap) {
        int minQty = 1;
        if (cartCustomization == null) {
            cartCustomization = new CartCustomization();
            cartCustomization.productId = product.getId();
            CustomizationUiDto dto = new CustomizationUiDto();
            // getTypeId is compared with equals, so the product must have a non-null type id.
            dto.setBundleProductOptions(product.getTypeId().equals("bundle")
                    ? applyLinksToBundles(product.getBundleProductOptions(), linksMap) : product.getBundleProductOptions());
            dto.typeId = product.getTypeId();
            dto.setConfigurableProductOptions(product.getConfigurableProductOptions());
            dto.setItemsList(product.getTypeId().equals("bundle_group")
                    ? applyLinksToItems(product.getItemsList(), linksMap, product.getSelectedItem())
                    : product.getItemsList());
            dto.selectedItem = product.getSelectedItem();
            cartCustomization.uiDto = dto;
            cartCustomization.quantity = minQty;
        } else {
            cartCustomization.uiDto.setBundleProductOptions(product.getTypeId().equals("bundle")
                    ? applyLinksToBundles(cartCustomization.uiDto.getBundleProductOptions(), linksMap)
                    : cartCustomization.uiDto.getBundleProductOptions());
            cartCustomization.uiDto.setItemsList(product.getTypeId().equals("bundle_group")
                    ? applyLinksToItems(cartCustomization.uiDto.getItemsList(), linksMap, cartCustomization.uiDto.selectedItem)
                    : cartCustomization.uiDto.getItemsList());
            cartCustomization.quantity = minQty;
        }
        return cartCustomization;
    }

    /**
     * For each option, keeps the map's version of every link whose id is in the map, in the
     * option's own order; an option with no matching link keeps its list unchanged. The options
     * are changed in place and the same list is returned.
     */
    public final List<BundleProductOptions> applyLinksToBundles(List<BundleProductOptions> options, HashMap<Integer, ProductLinks> linksMap) {
        for (BundleProductOptions option : options) {
            ArrayList<ProductLinks> items = new ArrayList<>();
            for (ProductLinks link : option.getProductLinksList()) {
                if (linksMap.containsKey(link.getId())) {
                    items.add(linksMap.get(link.getId()));
                }
            }
            if (items.size() > 0) {
                option.setProductLinksList(items);
            }
        }
        return options;
    }

    /**
     * Stores DO_NOT_ASK as true so the prompt is not offered again, then logs the choice to both
     * analytics paths.
     */
    public void dismissAskAgain(ProductDbDto selectedProduct) {
        CartRepository2 repository = cartManager;
        repository.dataManager.prefManager.preferences.edit().putBoolean("DO_NOT_ASK", true).apply();
        String productDetails = repository.describeProduct(selectedProduct);
        AnalyticsLogger.logMakeItAMeal("Don’t_Ask_Again", productDetails, null);
        Converters.trackProduct(selectedProduct, "Don’tAskAgain");
    }

    /**
     * Same link replacement as applyLinksToBundles, but only inside the item whose SKU equals
     * configurableSku and that has bundle options; other items are left as they are.
     */
    public final List<Item> applyLinksToItems(List<Item> options, HashMap<Integer, ProductLinks> linksMap, int configurableSku) {
        for (Item item : options) {
            if (item.getSku() == configurableSku && item.getBundleProductOptions() != null) {
                for (BundleProductOptions option : item.getBundleProductOptions()) {
                    ArrayList<ProductLinks> items = new ArrayList<>();
                    for (ProductLinks link : option.getProductLinksList()) {
                        if (linksMap.containsKey(link.getId())) {
                            items.add(linksMap.get(link.getId()));
                        }
                    }
                    if (items.size() > 0) {
                        option.setProductLinksList(items);
                    }
                }
            }
        }
        return options;
    }

    public String getNutritionInfoUrl() {
        // The base URL must end with a slash, since the path is joined without one.
        return cartManager.dataManager.prefManager.getBaseUrl() + "user-service/nutrition-info.pdf";
    }

    public void saveCustomization(CartCustomization customization) {
        CartRepository2 repository = cartManager;
        // Written on the IO scheduler; a failure goes to the repository's error logger instead of
        // being printed.
        Completable.fromAction(() -> repository.updateCustomization(customization))
                .subscribeOn(IoScheduler.IO)
                .subscribe(() -> { }, CartRepository2::logSaveCustomizationError);
    }

    /**
     * Asks for one page of the deals and offers; the answer arrives in promotions.
     */
    public void fetchPromotions(int page) {
        cartManager.fetchPromotions(page, promotions);
    }

    /**
     * Logs the coupon of a deal taken from the deals list; source is the screen it was applied
     * from ("SideMenu" or "CartPage").
     */
    public void logDealApplied(String couponCode, String source, Deal deal) {
        Bundle bundle = StringUtils.bundleOfTwo("EventCategory", source, "EventLabel", couponCode);
        if (deal != null) {
            // EventAction is added only when a deal is given, so the event may carry just the
            // category and label.
            bundle.putString("EventAction", deal.getRuleName());
        }
        App.analytics.logEvent("ClickOnCouponApply", bundle);
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCheckoutFlag(boolean value) {
        // Writes a flag on the shared cart, so it is visible to every other user of that cart
        // object.
        cartManager.dataManager.cart.checkoutFlag = value;
    }

    public List<String> getClearDataTypes() {
        PrefManager prefs = cartManager.dataManager.prefManager;
        String types = prefs.preferences.getString("CLEAR_DATA_TYPE", "");
        // Returns null, not an empty list, when the preference is missing or empty; a stored JSON
        // array of strings gives the list.
        return !TextUtils.isEmpty(types) ? (List) new Gson().fromJson(types, new TypeToken<List<String>>() {}.getType()) : null;
    }

    public UserModel getCurrentUser() {
        CartRepository2 repository = cartManager;
        boolean socialLogin = repository.dataManager.prefManager.isSocialLogin();
        AppComponent dataManager = repository.dataManager;
        // The social-login flag decides which stored user comes back; either may be null if
        // nothing is stored.
        return socialLogin ? dataManager.prefManager.getSocialUser() : dataManager.prefManager.getUser();
    }

    /**
     * For each raw entry that is a BundleProductOptions, the first option in optionList with the
     * same position is replaced by it. Example: raw entries at positions 1 and 3 replace those two
     * options and keep the rest; a null raw list returns optionList unchanged. The list is changed
     * in place.
     */
    public List<BundleProductOptions> mergeBundleOptions(List<BundleOption> rawInterfaceList, List<BundleProductOptions> optionList) {
        if (rawInterfaceList != null) {
            for (int x = 0; x < rawInterfaceList.size(); x++) {
                if (rawInterfaceList.get(x) instanceof BundleProductOptions) {
                    BundleProductOptions option = (BundleProductOptions) rawInterfaceList.get(x);
                    for (int y = 0; y < optionList.size(); y++) {
                        BundleProductOptions option2 = optionList.get(y);
                        if (option.getPosition() == option2.getPosition()) {
                            optionList.set(y, option);
                            break;
                        }
                    }
                }
            }
        }
        return optionList;
    }

    public void postCustomizedCart(ProductDbDto clickedProductDetails, CartCustomization clickedCustomization,
                                   List<CartItem> cartItems, List<BundleOption> rawInterfaceArrayList, boolean reordering) {
        DetailProductCustomizationCart customizationCart = new DetailProductCustomizationCart();
        customizationCart.setCart(cartItems);
        customizationCart.setCustomization(clickedCustomization);
        customizationCart.setProductDbDto(clickedProductDetails);
        // The reordering flag goes to isReset, so the screen can tell a reorder from a fresh
        // customization.
        customizationCart.isReset(reordering);
        customizationCart.setCustomizationDetailRawInterfaces(rawInterfaceArrayList);
        this.customizationCart.setValue(customizationCart);
    }

    /**
     * Saves an Address or a Store locally; other objects save nothing, but the checkout request is
     * still set from the saved address.
     */
    public void selectAddressOrStore(Object object) {
        if (object instanceof Address) {
            cartManager.saveLocalAddress((Address) object);
        } else if (object instanceof Store) {
            cartManager.saveStoreAddress((Store) object);
        }
        checkoutModel.setAddressRequest(cartManager.getSavedAddress());
    }

    public void refreshCart2() {
        // Guarded because cartManager is a public field that could be set to null.
        if (cartManager != null) {
            cartManager.resetAppData();
        }
    }
}
