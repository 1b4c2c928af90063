package app.core.common.shared.support.misc;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.ContrySpecificValidation;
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
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds cart screen state; the LiveData fields each carry one stream (totals, validation,
 * discounts, go-green options) that the screen observes.
 */
public class CartViewModel extends InstructionsViewModel {
    public nf<Boolean> loadingState = new nf<>();
    public lf<Event<Float>> subtotal = new lf<>();
    public lf<Event<Float>> savings = new lf<>();
    public lf<Event<Integer>> points = new lf<>();
    public lf<List<AddressItem>> cartItems = new lf<>();
    public nf<Event<DetailProductCustomizationCart>> customizationCart = new nf<>();
    public nf<Event<CartValidationResModel>> validatedCart = new nf<>();
    public lf<Event<CartValidationResModel>> cartValidation = new lf<>();
    public lf<Event<OptionalGoGreenConfig>> goGreenConfig = new lf<>();
    public nf<Result<CartValidationResModel>> validationSource;
    public nf<Result<DiscountItemResponse>> discountSource;
    public lf<Event<DiscountItemResponse>>  discountedProducts = new lf<>();
    public LiveData<List<CartEntry>> itemList = new lf<>();
    public lf<Event<List<CartEntry>>> itemListEvent = new lf<>();
    public final CartRepository repository2;
    public nf<Event<Boolean>> flagEvent = new nf<>();
    public nf<Event<CartValidationResModel>> syncedCart = new nf<>();


    public CartViewModel(CartRepository repository) {
        super(repository);
        repository2 = repository;
        // Removing before adding keeps cartItems from being attached to subtotal twice when the
        // constructor runs again on the same field.
        subtotal.o(cartItems);
        // Sums price and points over every cart line each time the list changes; an empty list
        // yields a subtotal of 0 and 0 points.
        subtotal.n(cartItems, addressItems -> {
            float cartTotal = 0;
            int pointsTotal = 0;
            for (AddressItem addressItem : addressItems) {
                cartTotal += addressItem.cartItem.price;
                pointsTotal += addressItem.cartItem.points;
            }
            subtotal.m(new Event<>(cartTotal));

            // Extra points are added only when at least one line earns points, so an empty or
            // pointless cart reports 0.
            if (pointsTotal > 0) pointsTotal += AppComponent.getInstance().dataStore.getExtraPoints();
            points.m(new Event<>(pointsTotal));

            // Savings come from the repository's live cart total, with null treated as 0.
            savings.n(repository2.getCartTotalLive(), cartTotalObj -> {
                float cartTotal1 = cartTotalObj == null ? 0F : cartTotalObj;
                savings.m(new Event<>(cartTotal1));
            });
        });
    }

    public void saveSurpriseCouponLater(){
        PrefManager prefManager = repository2.appComponent.prefManager;
        long todayDate = System.currentTimeMillis();
        StringUtils.putLong(prefManager.preferences, "SUSRPRISE_COUPON_APPLY_LATER", todayDate);
    }

    public void logCouponFailure(String couponCode, String eventCategory, String action) {
        Bundle bundle = StringUtils.stringBundle("EventCategory", eventCategory);
        bundle.putString("EventLabel", couponCode.toUpperCase());
        if(!StringUtils2.isEmpty(action)) {
            bundle.putString("EventAction", action);
        }
        App.analytics.logEvent("CouponFailure", bundle);
    }

    public void logReviewCart(String eventCategory, String eventAction, int eventLabel) {
        Bundle bundle = StringUtils.twoStringBundle("EventCategory", eventCategory,
                "EventAction", eventAction);
        if(eventLabel != 0) {
            bundle.putInt("EventLabel", eventLabel);
        }
        App.analytics.logEvent("ReviewCart", bundle);
    }

    public void logCouponApply(String eventAction, String label) {
        Bundle bundle = StringUtils.stringBundle("EventCategory",
                "ClickonSurpriseCouponPopup");
        bundle.putString("EventAction", eventAction.toUpperCase());
        bundle.putString("EventLabel", label);
        App.analytics.logEvent("ClickOnCouponApply", bundle);
    }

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

    public void validateCart(String couponCode, List<AddressItem> cartItems, String orderType,
                             boolean isCouponApply, int usedLoyaltyPoints, boolean useRewardsBalance) {
        // The old source is detached first, so only the newest request's result reaches
        // cartValidation.
        cartValidation.o(validationSource);
        nf<Result<CartValidationResModel>> source = new nf<>();
        // Only one validation request may be in flight.
        ok4<BaseResponse<CartValidationResModel>> pendingCall = repository2.validateCall;
        if (pendingCall != null && !pendingCall.isCanceled()) {
            repository2.validateCall.cancel();
        }
        CartValidateModel model = repository2.buildValidateModel(repository2.appComponent.dataStore.cartInfo,
                couponCode, cartItems, orderType, isCouponApply, usedLoyaltyPoints, useRewardsBalance, null);
        (repository2.validateCall = repository2.appComponent.api.service.callCartValidateApi(model))
                .Q(new CartValidationCallback(repository2, source));
        // The new source is kept so that the next call can detach it.
        validationSource = source;
        cartValidation.n(validationSource, this::onValidationResult);
    }

    public Integer getOrderType() {
        SavedAddress savedAddress = repository2.appComponent.prefManager.getSavedAddress();

        // 0 means no delivery type is stored; the default address type then maps to a code (STORE
        // 1, DELIVERY 2, DINEIN 4, DRIVETHRU 5, CARHOP 6). An unknown type leaves 0.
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

    public LiveData<List<AddressItem>> getCartItems() {
        return repository2.appComponent.dataStore.cartItems;
    }

    public void reloadCart() {
        List<CartEntry> entries = repository2.entries;
        if (entries != null) {
            // Clears the shared entry list in place before the items are mapped again, so stale
            // entries are not kept alongside the new ones.
            entries.clear();
        }
        List items = repository2.appComponent.dataStore.itemsData.d();
        if (items != null) {
            md4.j(items).l(CartItemsMapper.INSTANCE).q(wf4.b)
                    .o(result -> repository2.setItems((List) result), Throwable::printStackTrace,
                            ItemsLoadedAction.INSTANCE, Functions.c);
        }
    }

    public void loadDiscountedProducts(String couponCode) {
        // Same pattern as validateCart: detach the old source, cancel any pending call, then
        // attach the new source.
        discountedProducts.o(discountSource);
        nf<Result<DiscountItemResponse>> source = new nf<>();
        // Only one discount request may be in flight.
        ok4<BaseResponse<DiscountItemResponse>> pendingCall = repository2.discountCall;
        if (pendingCall != null && !pendingCall.isCanceled()) {
            repository2.discountCall.cancel();
        }
        (repository2.discountCall = repository2.appComponent.api.service.getDiscountedProducts(couponCode))
                .Q(new DiscountedProductsCallback(repository2, source));
        discountSource = source;
        discountedProducts.n(discountSource,  this::onDiscountResult);
    }

    public GoGreenConfig getGoGreenConfig(){
        String currentCountry = PrefManager.getInstance().getCountry2();

        if(AppComponent.getInstance().dataStore.getConfig()==null) return null;

        // Returns the first config whose country equals the current country, after setting its
        // option flags from saved preferences; returns null when the config or a matching entry
        // with a go-green config is missing.
        for( ContrySpecificValidation countryConfig: AppComponent.getInstance().dataStore.getConfig().data.getContrySpecificValidation()){
            if(countryConfig.getCountry().equals(currentCountry)){
                GoGreenConfig goGreenConfig = countryConfig.getGoGreenConfig();
                if(goGreenConfig != null){
                    if(goGreenConfig.getGoGreenOptions()!= null){
                        // Enabled options are marked 1, disabled ones 2.
                        for( GoGreenOptions goGreenOption : goGreenConfig.getGoGreenOptions()){
                            if(goGreenOption.getType().equals("No Cutlery")){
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

    public void loadOptionalGoGreen(List<AddressItem> cartItems) {
        lf<Event<OptionalGoGreenConfig>> source = goGreenConfig;
        nf<Result<OptionalGoGreenConfig>> result = new nf<>();
        // With an empty cart no request is made, and the result source never emits.
        if (cartItems.size() > 0) {
            ArrayList<Integer> productIds = new ArrayList<>();
            for (AddressItem cartItem : cartItems) {
                productIds.add(cartItem.getProduct().getId());
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("menuId", repository2.appComponent.prefManager.getMenuId());
            params.put("productIds", productIds);
            repository2.appComponent.api.service.getOptionalGoGreenConfig(params)
                    .Q(new OptionalGoGreenCallback(repository2, result));
        }
        source.n(result, this::onGoGreenResult);
    }

    @SuppressLint("CheckResult")
    public void emitOptionalGoGreen(@NonNull OptionalGoGreenConfig config) {
        // Merges the saved options on a background scheduler, then posts the result on the main
        // thread.
        md4.i(() -> applyWidgetOptions(config)).q(wf4.a_5)
                .m(AndroidSchedulers.mainThread()).o(
                        optionalGoGreenConfig -> goGreenConfig.m(new Event<>(optionalGoGreenConfig)),
                        Throwable::printStackTrace, Functions.b, Functions.c
        );
    }

    public boolean isAmountEligible(float amount) {
        SavedAddress savedAddress = repository2.appComponent.prefManager.getSavedAddress();
        if (savedAddress != null) {
            // For pickup (type 1), a CARHOP store uses the carhop minimum and any other store the
            // pickup minimum. Types other than 1, 4 and 5 fall back to the general minimum order
            // amount.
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

        // With no saved address the default address type decides; unknown types fall to delivery
        // (2) and so to the general minimum order amount.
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

    public void onValidationResult(Result<CartValidationResModel> result) {
        if (result.isSuccessful()) {
            cartValidation.m(new Event<>(result.getData()));
        } else {
            failureEvents.m(new Event<>(result.getFailureResponse()));
        }
    }

    @SuppressLint("CheckResult")
    public void publishItems(List<CartEntry> entries) {
        // Keeps one entry per item id before publishing; postValue-style j lets this run off the
        // main thread.
        md4.j(entries)
                .e(cartEntry -> cartEntry.item.getId())
                .q(wf4.b).r()
                .b(
                        uniqueEntries -> itemListEvent.j(new Event<>(uniqueEntries)),
                        Throwable::printStackTrace
                );
    }

    public void onDiscountResult(Result<DiscountItemResponse> discountItemResponseResult) {
        if (discountItemResponseResult.isSuccessful()) {
            discountedProducts.m(new Event<>(discountItemResponseResult.getData()));
        } else {
            failureEvents.m(new Event<>(discountItemResponseResult.getFailureResponse()));
        }
    }

    public void onGoGreenResult(Result<OptionalGoGreenConfig> optionalGoGreenConfigResult) {
        if (optionalGoGreenConfigResult.isSuccessful()) {
            emitOptionalGoGreen(optionalGoGreenConfigResult.getData());
        } else {
            failureEvents.m(new Event<>(optionalGoGreenConfigResult.getFailureResponse()));
        }
    }
    public OptionalGoGreenConfig applyWidgetOptions(OptionalGoGreenConfig optionalGoGreenConfig) throws Exception {
        List<GoGreenOptions> goGreenConfig = repository2.appComponent.prefManager.getGoGreenOptions();
        // Saved choices override the server's enable flags only when the widget is enabled (1);
        // options are matched by type, ignoring case.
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

    public void updateCartItem(int qty, ProductDbDto product, CartCustomization cartCustomization, CartItem cartItem) {
        // A quantity of zero or below goes to persistCartItem instead of addToCart.
        if (qty <= 0) {
            repository2.persistCartItem(cartItem);
        } else {
            repository2.addToCart(product, qty, cartCustomization, cartItem, 0, 0);
        }
    }

    public void emitCustomization(int cartId, ProductDbDto dbDto, CartCustomization customization,
                                  List<CartItem> cartItems) {
        DetailProductCustomizationCart cart = new DetailProductCustomizationCart();
        cart.setCart(cartItems);
        cart.setCustomization(customization);
        cart.setProductDbDto(dbDto);
        cart.setCartId(cartId);
        customizationCart.m(new Event<>(cart));
    }

    public void emitValidatedCart(CartValidationResModel cartValidation) {
        validatedCart.m(new Event<>(cartValidation));
    }

    public LiveData<Result<CartValidationResModel>> syncCart() {
        // The returned LiveData is never set here; sync outcomes travel through CartSyncCallback
        // and failureEvents.
        nf<Result<CartValidationResModel>> result = new nf<>();
        String cartId = repository2.appComponent.prefManager.getCartId();
        long syncTime = repository2.appComponent.dataStore.getSyncTime();
        repository2.appComponent.api.service.syncCartFromServer(cartId, syncTime)
                .Q(new CartSyncCallback(repository2, failureEvents));
        return result;
    }

    public void emitSyncedCart(CartValidationResModel data) {
        syncedCart.m(new Event<>(data));
    }
}
