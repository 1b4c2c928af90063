/*
 * Holds the cart and checkout state that the UI observes, mostly as one-shot Events in LiveData.
 * Changes to cartItems reach onCartItemsUpdated through subtotal, which recomputes count, subtotal
 * and points and re-attaches savings to the repository's live cart total. Validation and discount
 * requests follow one pattern: cancel the pending Retrofit call, enqueue a new one whose callback
 * fills a fresh MutableLiveData, and point the MediatorLiveData at it; the result handler then
 * emits data or a failure on failureEvents. Checkout calls return a new LiveData for each request.
 * Analytics helpers build their events from screenCategory and from the session clock that runs
 * from opening until endSession.
 */
package app.core.common.shared.support.misc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.CouponConfig;
import com.sydevan.me.data.model.NoonPayCancelIdModel;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.atobsp.NoonpayRetryData;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.data.model.DetailProductCustomizationCart;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.GoGreenConfig;
import com.sydevan.me.data.model.GoGreenOptions;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.data.preference.PrefManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses the inherited loadInstructions, saveCartId, trackScreenView, getDefaultAddressType and
 * failureEvents.
 */
public class CartViewModel extends InstructionsViewModel {
    public MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    /**
     * A MediatorLiveData observes its sources only while it is itself observed, so the cart totals
     * are recomputed only while something observes subtotal.
     */
    public MediatorLiveData<Event<Float>> subtotal = new MediatorLiveData<>();
    /**
     * Follows the repository's live cart total, read as 0 when null; the source is replaced on
     * every cart change.
     */
    public MediatorLiveData<Event<Float>> savings = new MediatorLiveData<>();
    /**
     * Summed line points, plus the cart's extra points when that sum is positive.
     */
    public MediatorLiveData<Event<Integer>> points = new MediatorLiveData<>();
    /**
     * The cart lines whose changes drive onCartItemsUpdated.
     */
    public MediatorLiveData<List<AddressItem>> cartItems = new MediatorLiveData<>();
    public MutableLiveData<Event<DetailProductCustomizationCart>> customizationCart = new MutableLiveData<>();
    public MutableLiveData<Event<CartValidationResModel>> validatedCart = new MutableLiveData<>();
    /**
     * validateCart re-points this at each new request's source, so only the newest validation
     * reaches observers.
     */
    public MediatorLiveData<Event<CartValidationResModel>> cartValidation = new MediatorLiveData<>();
    public MediatorLiveData<Event<OptionalGoGreenConfig>> goGreenConfig = new MediatorLiveData<>();
    /**
     * Source of the latest validation request; null until validateCart first runs.
     */
    public MutableLiveData<Result<CartValidationResModel>> validationSource;
    /**
     * Source of the latest discount request; null until loadDiscountedProducts first runs.
     */
    public MutableLiveData<Result<DiscountItemResponse>> discountSource;
    public MediatorLiveData<Event<DiscountItemResponse>>  discountedProducts = new MediatorLiveData<>();
    public LiveData<List<CartEntry>> itemList = new MediatorLiveData<>();
    /**
     * Filled by publishItems with one entry per product id.
     */
    public MediatorLiveData<Event<List<CartEntry>>> itemListEvent = new MediatorLiveData<>();
    /**
     * Total quantity across all lines, not the number of lines.
     */
    public MutableLiveData<Event<Integer>> itemCountLiveData = new MutableLiveData<>();
    /** 1 shows the loader, 2 hides it. */
    public MutableLiveData<Integer> loaderStateLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> cartUpdatedLiveData = new MutableLiveData<>();
    public MutableLiveData<Event<String>> couponLiveData = new MutableLiveData<>();
    public MutableLiveData<CouponConfig> couponConfigLiveData = new MutableLiveData<>();
    public MutableLiveData<Event<Boolean>> removeCouponLiveData = new MutableLiveData<>();
    /** Discounted products read from Room for the discount item sheet. */
    public MediatorLiveData<Event<List>> bottomSheetLiveData = new MediatorLiveData<>();
    public LiveData discountProductsSource;
    /** A cart validated again while checkout is open; checkout takes its totals from it. */
    public MutableLiveData<Event<CartValidationResModel>> checkoutUpdate = new MutableLiveData<>();
    public String screenName;
    public String screenCategory;
    public String sessionLabel;
    public long sessionStart;
    /**
     * The same repository passed to the superclass, kept here under its cart type.
     */
    public final CartRepository repository2;
    public MutableLiveData<Event<Boolean>> flagEvent = new MutableLiveData<>();
    /**
     * Set by emitSyncedCart.
     */
    public MutableLiveData<Event<CartValidationResModel>> syncedCart = new MutableLiveData<>();
    /**
     * The cart-total LiveData that savings currently observes, kept so that the next swap can
     * detach it.
     */
    private LiveData<?> cartTotalSource;


    public CartViewModel(CartRepository repository) {
        super(repository);
        repository2 = repository;
        // Detaching first keeps cartItems attached only once: MediatorLiveData rejects the same
        // source added again with a different observer.
        subtotal.removeSource(cartItems);
        subtotal.addSource(cartItems, this::onCartItemsUpdated);
    }

    /**
     * Sums price, points and quantity over every cart line each time the list changes; an empty
     * list yields a subtotal of 0, 0 points and a count of 0.
     */
    public void onCartItemsUpdated(List<AddressItem> addressItems) {
        // Quantities add up: lines with quantity 2 and 3 give a count of 5.
        int count = 0;
        for (AddressItem addressItem : addressItems) {
            count += addressItem.cartItem.quantity;
        }
        itemCountLiveData.setValue(new Event<>(count));
        float cartTotal = 0;
        int pointsTotal = 0;
        for (AddressItem addressItem : addressItems) {
            // Each line's price is summed as stored, with no quantity factor here.
            cartTotal += addressItem.cartItem.price;
            pointsTotal += addressItem.cartItem.points;
        }
        subtotal.setValue(new Event<>(cartTotal));

        // Extra points are added only when the lines earn some: a total of 0 stays 0, while 40
        // with 10 extra becomes 50.
        if (pointsTotal > 0) pointsTotal += AppComponent.getInstance().cart.getExtraPoints();
        points.setValue(new Event<>(pointsTotal));

        // The previous total is removed before the current one is added, so savings observes one
        // total at a time, and the same LiveData instance can be added again without a clash.
        savings.addSource(swapCartTotalSource(repository2.getCartTotalLive()), cartTotalObj -> {
            float cartTotal1 = cartTotalObj == null ? 0F : cartTotalObj;
            savings.setValue(new Event<>(cartTotal1));
        });
    }

    /**
     * Detaches the old total from savings, records next as current and returns it, so the caller
     * can pass it straight to addSource.
     */
    private <T> LiveData<T> swapCartTotalSource(LiveData<T> next) {
        if (cartTotalSource != null) savings.removeSource(cartTotalSource);
        cartTotalSource = next;
        return next;
    }

    /**
     * Stores the current epoch time in milliseconds under the surprise-coupon key, overwriting any
     * earlier value.
     */
    public void saveSurpriseCouponLater(){
        PrefManager prefManager = repository2.appComponent.prefManager;
        long todayDate = System.currentTimeMillis();
        StringUtils.putLong(prefManager.preferences, "SUSRPRISE_COUPON_APPLY_LATER", todayDate);
    }

    /**
     * The label is the upper-cased code, so a null couponCode throws; the action is put only when
     * it is non-empty.
     */
    public void logCouponFailure(String couponCode, String eventCategory, String action) {
        Bundle bundle = StringUtils.stringBundle("EventCategory", eventCategory);
        bundle.putString("EventLabel", couponCode.toUpperCase());
        if(!StringUtils2.isEmpty(action)) {
            bundle.putString("EventAction", action);
        }
        App.analytics.logEvent("CouponFailure", bundle);
    }

    /**
     * A label of 0 is left out of the bundle, so 0 can never be logged as a label.
     */
    public void logReviewCart(String eventCategory, String eventAction, int eventLabel) {
        Bundle bundle = StringUtils.twoStringBundle("EventCategory", eventCategory,
                "EventAction", eventAction);
        if(eventLabel != 0) {
            bundle.putInt("EventLabel", eventLabel);
        }
        App.analytics.logEvent("ReviewCart", bundle);
    }

    /**
     * The category is fixed to the surprise-coupon popup; eventAction is upper-cased and must not
     * be null.
     */
    public void logCouponApply(String eventAction, String label) {
        Bundle bundle = StringUtils.stringBundle("EventCategory",
                "ClickonSurpriseCouponPopup");
        bundle.putString("EventAction", eventAction.toUpperCase());
        bundle.putString("EventLabel", label);
        App.analytics.logEvent("ClickOnCouponApply", bundle);
    }

    /**
     * The code and its validity always go to the second analytics client. Validity is matched
     * against "valid" ignoring case. The success action is set only when couponData is given, and
     * a surprise coupon takes precedence over a hidden one. Any other validity logs a failure with
     * the upper-cased code.
     */
    public void logCouponResult(String couponCode, String couponValidity, Deal couponData) {
        HashMap<String, Object> couponProps = new HashMap<>();
        couponProps.put("CouponCode", couponCode);
        couponProps.put("CouponValidity", couponValidity);
        App.cleverTap.pushEvent("Coupon", couponProps);
        if (couponValidity.equalsIgnoreCase("valid")) {
            Bundle bundle = StringUtils.stringBundle("EventLabel", couponCode);
            if (couponData != null) {
                if (couponData.isSupriseCoupon() == 1) {
                    bundle.putString("EventAction", "SuccessSurpriseCoupon");
                } else if (couponData.isCouponNameHidden() == 1) {
                    bundle.putString("EventAction", "SuccessHiddenCoupon");
                } else {
                    bundle.putString("EventAction", "SuccessNormalCoupon");
                }
            }
            bundle.putString("EventCategory", "ViewWoohoPopup");
            App.analytics.logEvent("CouponSuccess", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("EventLabel", couponCode.toUpperCase());
            App.analytics.logEvent("CouponFailure", bundle);
        }
    }

    /**
     * Starts a validation of the given lines and coupon and moves cartValidation to the new
     * request's source, so a late answer to an earlier call never reaches observers.
     */
    public void validateCart(String couponCode, List<AddressItem> cartItems, String orderType,
                             boolean isCouponApply, int usedLoyaltyPoints, boolean useRewardsBalance) {
        // The old source is detached before the new request starts.
        cartValidation.removeSource(validationSource);
        MutableLiveData<Result<CartValidationResModel>> source = new MutableLiveData<>();
        // Only one validation request may be in flight.
        Call<BaseResponse<CartValidationResModel>> pendingCall = repository2.cartValidationResult;
        if (pendingCall != null && !pendingCall.isCanceled()) {
            repository2.cartValidationResult.cancel();
        }
        // The call is stored in repository2.cartValidationResult; that is where the next
        // validateCart finds it and cancels it.
        CartValidateModel model = repository2.buildValidateModel(orderType, cartItems, couponCode, isCouponApply, useRewardsBalance);
        (repository2.cartValidationResult = repository2.appComponent.apiHolder.apiService.callCartValidateApi(model))
                .enqueue(new CartValidationCallback(repository2, source));
        // The callback fills source, and onValidationResult turns each Result into an Event or a
        // failure.
        validationSource = source;
        cartValidation.addSource(validationSource, this::onValidationResult);
    }

    /**
     * Uses the saved address's delivery type. When there is no saved address, or its type is 0,
     * the default address type is mapped: STORE 1, DELIVERY 2, CARHOP 6, DRIVETHRU 5, DINEIN 4.
     * Any other string leaves 0.
     */
    public Integer getOrderType() {
        SavedAddress savedAddress = repository2.appComponent.prefManager.getSavedAddress();

        Integer orderType = 0;
        if (savedAddress != null) {
            orderType = savedAddress.getDeliveryType();
        }
        if (orderType == 0) {
            switch (getDefaultAddressType()) {
                case "STORE":
                    orderType = 1;
                    break;
                case "DELIVERY":
                    orderType = 2;
                    break;
                case "CARHOP":
                    orderType = 6;
                    break;
                case "DRIVETHRU":
                    orderType = 5;
                    break;
                case "DINEIN":
                    orderType = 4;
                    break;
            }
        }
        return orderType;

    }

    /**
     * Builds the Room LiveData once and returns that same instance afterwards, so every observer
     * shares one query.
     */
    public LiveData<List<AddressItem>> getCartItems() {
        // The lines follow t_cart: each change of the table reads the rows with their products again.
        if (cartRowsSource == null) {
            // The cast needs the DAO to be a CartDaoImpl, whose database supplies the invalidation
            // tracker.
            CartDaoImpl cartDao = (CartDaoImpl) repository2.appComponent.database.getCartDao();
            // With inTransaction false, getItemsWeb runs again on each change to either table
            // while the LiveData is observed.
            cartRowsSource = cartDao.database.getInvalidationTracker().createLiveData(
                    new String[]{"t_cart", "t_product_menu"}, false, cartDao::getItemsWeb);
        }
        return cartRowsSource;
    }

    /**
     * Cached by getCartItems.
     */
    public LiveData<List<AddressItem>> cartRowsSource;

    /**
     * Empties the repository's entries list in place, then flattens the products of every stored
     * menu category and maps them off the main thread. When no categories are stored, nothing is
     * mapped and entries stays empty.
     */
    public void reloadCart() {
        List<CartEntry> entries = repository2.entries;
        if (entries != null) {
            entries.clear();
        }
        // The stored menu's products with their cart rows; the mapper keeps one line per row.
        List<CategoryMenuEntry> categories = repository2.appComponent.cart.orderItems.getValue();
        List items = null;
        if (categories != null) {
            items = new ArrayList<CartEntry>();
            for (CategoryMenuEntry category : categories) items.addAll(category.products);
        }
        if (items != null) {
            // With subscribeOn and no observeOn, both the mapping and repository2.setItems run on
            // an io thread; ItemsLoadedAction runs on completion, and errors are only printed.
            Observable.just(items).map(CartItemsMapper.INSTANCE).subscribeOn(Schedulers.io())
                    .subscribe(result -> repository2.setItems(result), Throwable::printStackTrace,
                            ItemsLoadedAction.INSTANCE, Functions.emptyConsumer());
        }
    }

    /**
     * Same single-request pattern as validateCart: the pending discount call is cancelled, the new
     * call is kept in discountResult, and discountedProducts follows only the new source through
     * onDiscountResult.
     */
    public void loadDiscountedProducts(String couponCode) {
        discountedProducts.removeSource(discountSource);
        MutableLiveData<Result<DiscountItemResponse>> source = new MutableLiveData<>();
        // Only one discount request may be in flight.
        Call<BaseResponse<DiscountItemResponse>> pendingCall = repository2.discountResult;
        if (pendingCall != null && !pendingCall.isCanceled()) {
            repository2.discountResult.cancel();
        }
        (repository2.discountResult = repository2.appComponent.apiHolder.apiService.getDiscountedProducts(couponCode))
                .enqueue(new DiscountedProductsCallback(repository2, source));
        discountSource = source;
        discountedProducts.addSource(discountSource,  this::onDiscountResult);
    }

    /**
     * Returns the config of the first country entry that matches the stored country and has a
     * go-green config; a match without a config lets the search continue. Returns null when
     * country state is absent or nothing qualifies. The options are changed in place on the shared
     * country state.
     */
    public GoGreenConfig getGoGreenConfig(){
        String currentCountry = PrefManager.getInstance().getCountry2();

        if(AppComponent.getInstance().countryState.getValue()==null) return null;

        for( ContrySpecificValidation countryConfig: AppComponent.getInstance().countryState.getValue().data.getContrySpecificValidation()){
            if(countryConfig.getCountry().equals(currentCountry)){
                GoGreenConfig goGreenConfig = countryConfig.getGoGreenConfig();
                if(goGreenConfig != null){
                    if(goGreenConfig.getGoGreenOptions()!= null){
                        // Enabled options are marked 1, disabled ones 2.
                        for( GoGreenOptions goGreenOption : goGreenConfig.getGoGreenOptions()){
                            if(goGreenOption.getType().equals("No Cutlery")){
                                // An absent preference reads as false, so an unset cutlery flag
                                // gives 2.
                                goGreenOption.setENABLE(PrefManager.getInstance().preferences
                                        .getBoolean("CURRENT_COUNTRY_CUTLERY_ENABLE", false)?1:2);
                            }
                            else if(goGreenOption.getType().equals("No Ketchup")){
                                goGreenOption.setENABLE(PrefManager.getInstance().preferences
                                        .getBoolean("CURRENT_COUNTRY_KETCHUP_ENABLE", false)?1:2);
                            }
                        }
                    }
                    return goGreenConfig;
                }
            }
        }
        return null;
    }

    /**
     * Requests the optional go-green settings for the lines' product ids under the stored menu id;
     * the answers go to onGoGreenResult. With no lines no request is sent, yet an empty source is
     * still attached and never emits. Each call adds one more source to goGreenConfig, and earlier
     * sources stay attached.
     */
    public void loadOptionalGoGreen(List<AddressItem> cartItems) {
        MediatorLiveData<Event<OptionalGoGreenConfig>> source = goGreenConfig;
        MutableLiveData<Result<OptionalGoGreenConfig>> result = new MutableLiveData<>();
        if (cartItems.size() > 0) {
            ArrayList<Integer> productIds = new ArrayList<>();
            for (AddressItem cartItem : cartItems) {
                productIds.add(cartItem.getProduct().getId());
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("menuId", repository2.appComponent.prefManager.getMenuId());
            params.put("productIds", productIds);
            repository2.appComponent.apiHolder.apiService.getOptionalGoGreenConfig(params)
                    .enqueue(new OptionalGoGreenCallback(repository2, result));
        }
        source.addSource(result, this::onGoGreenResult);
    }

    /**
     * Merges the saved options on the computation scheduler, then sets goGreenConfig on the main
     * thread, where setValue must run; errors are only printed.
     */
    @SuppressLint("CheckResult")
    public void emitOptionalGoGreen(@NonNull OptionalGoGreenConfig config) {
        Observable.fromCallable(() -> applyWidgetOptions(config)).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        optionalGoGreenConfig -> goGreenConfig.setValue(new Event<>(optionalGoGreenConfig)),
                        Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer()
        );
    }

    /**
     * Checks the amount against the minimum for the order type, inclusively: 20 against a minimum
     * of 20 is eligible. For a saved address, type 1 uses the carhop minimum when its store's
     * subtype is CARHOP, ignoring case, and the pickup minimum otherwise; 4 uses dine-in, 5
     * drive-thru, and any other type the general minimum.
     */
    public boolean isAmountEligible(float amount) {
        SavedAddress savedAddress = repository2.appComponent.prefManager.getSavedAddress();
        if (savedAddress != null) {
            if (savedAddress.getDeliveryType() == 1)
                if (savedAddress.getStore()!=null && savedAddress.getStore().getAddressSubType().equalsIgnoreCase("CARHOP")){
                   return amount >= repository2.getMinCarhopAmount();
                }else{
                 return amount >= repository2.getMinPickupAmount();
                }
            else if (savedAddress.getDeliveryType() == 4)
                return amount >= repository2.getMinDineAmount();
            else if (savedAddress.getDeliveryType() == 5)
                return amount >= repository2.getMinDriveThruAmount();
            return amount >= repository2.getMinOrderAmount();
        }

        // Starts at 2, unlike the 0 in getOrderType, so an unrecognised default type is checked as
        // delivery.
        int orderType = 2;
        switch (getDefaultAddressType()) {
            case "STORE"://sc
                orderType = 1;
                break;
            case "DELIVERY"://delivery
                orderType = 2;
                break;
            case "CARHOP"://carhop
                orderType = 6;
                break;
            case "DINEIN"://dinein
                orderType = 4;
                break;
            case "DRIVETHRU"://drivethru
                orderType = 5;
                break;
            default:
                break;
        }
        switch (orderType) {
            case 6://carhop
                return amount >= repository2.getMinCarhopAmount();
            case 1://sc
                return amount >= repository2.getMinPickupAmount();
            case 4://dinein
                return amount >= repository2.getMinDineAmount();
            case 5://drivethru
                return amount >= repository2.getMinDriveThruAmount();
            case 2://delivery
            default:
                return amount >= repository2.getMinOrderAmount();
        }
    }

    /**
     * Success data becomes a one-shot Event on cartValidation; a failure goes to failureEvents.
     */
    public void onValidationResult(Result<CartValidationResModel> result) {
        if (result.isSuccessful()) {
            cartValidation.setValue(new Event<>(result.getData()));
        } else {
            failureEvents.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /**
     * Keeps the first entry for each product id, in list order, and collects the result on an io
     * thread, so the list is sent with postValue. For entries A (id 5), B (id 7) and C (id 5) it
     * posts [A, B].
     */
    @SuppressLint("CheckResult")
    public void publishItems(List<CartEntry> entries) {
        Observable.fromIterable(entries)
                .distinct(cartEntry -> cartEntry.product.getId())
                .subscribeOn(Schedulers.io()).toList()
                .subscribe(
                        uniqueEntries -> itemListEvent.postValue(new Event<>(uniqueEntries)),
                        Throwable::printStackTrace
                );
    }

    /**
     * Success data goes to discountedProducts as an Event; a failure goes to failureEvents.
     */
    public void onDiscountResult(Result<DiscountItemResponse> discountItemResponseResult) {
        if (discountItemResponseResult.isSuccessful()) {
            discountedProducts.setValue(new Event<>(discountItemResponseResult.getData()));
        } else {
            failureEvents.setValue(new Event<>(discountItemResponseResult.getFailureResponse()));
        }
    }

    /**
     * A success is not set directly: it passes through emitOptionalGoGreen, which merges the saved
     * options first.
     */
    public void onGoGreenResult(Result<OptionalGoGreenConfig> optionalGoGreenConfigResult) {
        if (optionalGoGreenConfigResult.isSuccessful()) {
            emitOptionalGoGreen(optionalGoGreenConfigResult.getData());
        } else {
            failureEvents.setValue(new Event<>(optionalGoGreenConfigResult.getFailureResponse()));
        }
    }
    /**
     * Only when saved options exist and the widget flag is 1, it copies each saved option's
     * enabled value onto every server option of the same type, ignoring case. Otherwise the config
     * is unchanged. Either way it returns the same object it was given.
     */
    public OptionalGoGreenConfig applyWidgetOptions(OptionalGoGreenConfig optionalGoGreenConfig) throws Exception {
        List<GoGreenOptions> goGreenConfig = repository2.appComponent.prefManager.getGoGreenOptions();
        if (goGreenConfig != null && optionalGoGreenConfig.getGoGreenWidgetEnable()==1) {
            for (GoGreenOptions option : optionalGoGreenConfig.getGoGreenOptions()) {
                for (GoGreenOptions gogreenOpt : goGreenConfig) {
                    if (option.getType().equalsIgnoreCase(gogreenOpt.getType())) {
                        option.setENABLE(gogreenOpt.isENABLE());
                    }
                }
            }
        }
        return optionalGoGreenConfig;
    }

    /**
     * A quantity of zero or less hands the existing line to persistCartItem; a positive quantity
     * goes to addToCart with the trailing arguments fixed at 0.
     */
    public void updateCartItem(int qty, ProductDbDto product, CartCustomization cartCustomization, CartItem cartItem) {
        if (qty <= 0) {
            repository2.persistCartItem(cartItem);
        } else {
            repository2.addToCart(product, qty, cartCustomization, cartItem, 0, 0);
        }
    }

    /**
     * Bundles the product, its customization, the cart id and the lines into one Event on
     * customizationCart.
     */
    public void emitCustomization(int cartId, ProductDbDto dbDto, CartCustomization customization,
                                  List<CartItem> cartItems) {
        DetailProductCustomizationCart cart = new DetailProductCustomizationCart();
        cart.setCart(cartItems);
        cart.setCustomization(customization);
        cart.setProductDbDto(dbDto);
        cart.setCartId(cartId);
        customizationCart.setValue(new Event<>(cart));
    }

    public void emitValidatedCart(CartValidationResModel cartValidation) {
        validatedCart.setValue(new Event<>(cartValidation));
    }

    /**
     * Fetches the cart by the stored cart id and its last update time; CartSyncCallback receives
     * failureEvents, so errors reach observers there.
     */
    public LiveData<Result<CartValidationResModel>> syncCart() {
        MutableLiveData<Result<CartValidationResModel>> result = new MutableLiveData<>();
        String cartId = repository2.appComponent.prefManager.getCartId();
        long syncTime = repository2.appComponent.prefManager.getCartUpdatedAt();
        repository2.appComponent.apiHolder.apiService.syncCartFromServer(cartId, syncTime)
                .enqueue(new CartSyncCallback(repository2, failureEvents));
        return result;
    }

    public void emitSyncedCart(CartValidationResModel data) {
        syncedCart.setValue(new Event<>(data));
    }

    public void init(Activity activity, String screen) {
        trackScreenView(activity, screen);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setScreenCategory(String screenCategory) {
        this.screenCategory = screenCategory;
    }

    /**
     * Until setScreenCategory runs, the category is logged as null.
     */
    public void logViewCart() {
        Bundle bundle = StringUtils.twoStringBundle("EventCategory", screenCategory, "EventAction", "ViewCart");
        App.analytics.logEvent("ViewCart", bundle);
    }

    public void trackEvent(String eventAction) {
        Bundle bundle = StringUtils.twoStringBundle("EventCategory", screenCategory, "EventAction", eventAction);
        App.analytics.logEvent("Cart", bundle);
    }

    public void logCouponEvent(String couponCode, String eventAction, String label) {
        Bundle bundle = StringUtils.twoStringBundle("EventCategory", "Coupon", "EventAction", eventAction);
        // A null label falls back to the coupon code.
        bundle.putString("EventLabel", label == null ? couponCode : label);
        App.analytics.logEvent("Coupon", bundle);
    }

    /**
     * Opens the cart session: its start time is kept until endSession.
     */
    public void onCartLoaded() {
        sessionStart = System.currentTimeMillis();
    }

    /**
     * The cart id is saved whether or not the cart is open. Opening also loads the cart's
     * instructions and starts the clock, unless onCartLoaded already set it, since 0 means that no
     * session is running.
     */
    public void updateCartSession(boolean open, int cartId) {
        if (open) loadInstructions(true, cartId);
        saveCartId(cartId);
        if (open && sessionStart == 0) sessionStart = System.currentTimeMillis();
    }

    public void setSessionLabel(String label) {
        sessionLabel = label;
    }

    public void endSession() {
        Bundle bundle = StringUtils.twoStringBundle("EventCategory", screenCategory, "EventAction", sessionLabel);
        // Duration is the time since sessionStart, or 0 if no session started: a start at 1000 ms
        // and an end at 4500 ms give 3500.
        bundle.putLong("Duration", sessionStart == 0 ? 0 : System.currentTimeMillis() - sessionStart);
        App.analytics.logEvent("CartSession", bundle);
        // Resetting to 0 lets the next opening start a fresh clock.
        sessionStart = 0;
    }

    public void logCartCompleted(int cartId) {
        Bundle bundle = StringUtils.twoStringBundle("EventCategory", screenCategory, "EventAction", "CartCompleted");
        bundle.putInt("EventLabel", cartId);
        App.analytics.logEvent("CartCompleted", bundle);
    }

    /**
     * The cart lines changed while the cart is on screen: they are kept and the optional go-green
     * options are asked for them.
     */
    public void updateCartItems(List<AddressItem> items) {
        repository2.cartItems = items;
        loadOptionalGoGreen(items);
    }

    /**
     * The cart value rounded to whole units, for analytics labels.
     */
    public int getCartValue() {
        Event<Float> total = subtotal.getValue();
        // peekContent reads the value without consuming the Event, and Math.round turns 12.5 into
        // 13; a missing subtotal gives 0.
        return total == null || total.peekContent() == null ? 0 : Math.round(total.peekContent());
    }

    public void onDiscountProductsFetched(List products) {
        bottomSheetLiveData.setValue(new Event<>(products));
    }

    public void updateCheckout(CartValidationResModel cartValidation) {
        checkoutUpdate.setValue(new Event<>(cartValidation));
    }

    // ---- checkout

    public LiveData<Result<PaymentOption>> fetchPaymentMethods(String cartId, String addressId, String addressSubType) {
        // Each checkout call makes a new LiveData that CheckoutCallback fills, so callers must
        // observe the instance that is returned.
        MutableLiveData<Result<PaymentOption>> result = new MutableLiveData<>();
        repository2.appComponent.apiHolder.apiService.getPaymentMethods(cartId, addressId, addressSubType)
                .enqueue(new CheckoutCallback<>(result));
        return result;
    }

    public LiveData<Result<List<SlotResponse>>> fetchSlots(String addressId, String orderType) {
        MutableLiveData<Result<List<SlotResponse>>> result = new MutableLiveData<>();
        repository2.appComponent.apiHolder.apiService.getFutureSlotsForAddress(addressId, orderType)
                .enqueue(new CheckoutCallback<>(result));
        return result;
    }

    public LiveData<Result<Void>> preCheck(String addressId, String orderType, int paymentMethodId, String cartId,
                                           int menuId, long menuUpdatedAt, String couponCode, String hash) {
        MutableLiveData<Result<Void>> result = new MutableLiveData<>();
        // The argument between couponCode and hash is fixed at 0 for every call.
        repository2.appComponent.apiHolder.apiService.preCheckAddressForGooglePay(addressId, orderType, paymentMethodId,
                cartId, menuId, menuUpdatedAt, couponCode, 0, hash).enqueue(new CheckoutCallback<>(result));
        return result;
    }

    public LiveData<Result<Data>> placeOrder(CartValidateForCheckoutModel model) {
        MutableLiveData<Result<Data>> result = new MutableLiveData<>();
        repository2.appComponent.apiHolder.apiService.callOrderAPI(model).enqueue(new CheckoutCallback<>(result));
        return result;
    }

    public LiveData<Result<NoonpayRetryData>> paymentStatus(String orderId) {
        MutableLiveData<Result<NoonpayRetryData>> result = new MutableLiveData<>();
        // Queries the payment retry endpoint for the order; the Result wraps its retry data.
        repository2.appComponent.apiHolder.apiService.hitNoonpayRetryApi(orderId).enqueue(new CheckoutCallback<>(result));
        return result;
    }

    /**
     * Turns lightning (one-click) pay on (1) or off (0) for a saved card; the answer is the card list.
     */
    public LiveData<Result<List<com.sydevan.me.data.model.savedcards.SavedCard>>> changeLightningPay(int status, String cardId) {
        MutableLiveData<Result<List<com.sydevan.me.data.model.savedcards.SavedCard>>> result = new MutableLiveData<>();
        repository2.appComponent.apiHolder.apiService.changeLightningPayStatus(
                new com.sydevan.me.data.model.savedcards.LightningPayCardStatus(status, cardId)).enqueue(new CheckoutCallback<>(result));
        return result;
    }

    /**
     * Cancels an order whose payment did not go through.
     */
    public void cancelPayment(String orderId) {
        // The answer goes into a LiveData that nobody holds, so its outcome is ignored.
        repository2.appComponent.apiHolder.apiService.userCancelCardPayment(new NoonPayCancelIdModel(orderId))
                .enqueue(new CheckoutCallback<>(new MutableLiveData<>()));
    }

    /**
     * The order is placed: the local cart goes.
     */
    public void clearCart() {
        // The rows are deleted on an io thread and failures are only printed, while the cart id is
        // cleared at once on the caller's thread, so the id is gone before the rows are.
        Schedulers.io().scheduleDirect(() -> {
            try {
                repository2.clearCartRecords();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        repository2.appComponent.prefManager.setCartId(null);
    }
}
