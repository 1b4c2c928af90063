package com.sydevan.me.data.api;

import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.AddNumberRequest;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.CartValRequest;
import com.sydevan.me.data.model.CartValidationData;
import com.sydevan.me.data.model.ConfigModel;
import com.sydevan.me.data.model.Datum;
import com.sydevan.me.data.model.DeeplinkAction;
import com.sydevan.me.data.model.DiscountItemResponse;
import com.sydevan.me.data.model.EditProfileRequest;
import com.sydevan.me.data.model.GetSmsRequest;
import com.sydevan.me.data.model.GuestCheckoutProfileRequest;
import com.sydevan.me.data.model.LocationValidator;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.NoonPayCancelIdModel;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.OptionalGoGreenConfig;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PaymentOption;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.ProfileRequest;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SocialProfileRequest;
import com.sydevan.me.data.model.StaticDataModel;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.StoreRegisterRequest;
import com.sydevan.me.data.model.SwitchCountryModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.atobsp.NoonpayRetryData;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;
import com.sydevan.me.data.model.homeresponse.HomeJsonData;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.otp.OtpResponseData;
import com.sydevan.me.data.model.promotions.PromotionModel;
import com.sydevan.me.data.model.rating.RatingModel;
import com.sydevan.me.data.model.savedcards.LightningPayCardStatus;
import com.sydevan.me.data.model.savedcards.SavedCard;
import com.sydevan.me.data.model.slotresponse.SlotResponse;
import com.sydevan.me.data.model.suggestion.SuggestionModel;
import com.sydevan.me.data.requestmodel.EditAddressRequest;
import com.sydevan.me.data.requestmodel.RegisterAddressRequest;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.HashMap;
import java.util.List;

import app.core.common.shared.support.misc.ApiCall;
import shaded.lib.core.common.net.api.Body;
import shaded.lib.core.common.net.api.Delete;
import shaded.lib.core.common.net.api.Get;
import app.core.common.shared.support.misc.MenuDataModel;
import shaded.lib.core.common.net.api.Post;
import shaded.lib.core.common.net.api.Put;
import shaded.lib.core.common.net.api.Query;

/**
 * All the API endpoint under single interface comes here for communication with API server.
 */
public interface ApiClient {

    /**
     * New User registration API call
     */
    @Put("user-service/v5/profile/create")
    ApiCall<BaseResponse<UserModel>> hitCreateProfileAPI(@Body ProfileRequest profileRequest);

    /**
     * Guest checkout is sent as a POST to the v4 guest path, unlike full registration, which is a
     * PUT to the v5 profile path.
     */
    @Post("user-service/v4/guest/checkout")
    ApiCall<BaseResponse<UserModel>> hitCheckoutGuestProfileAPI(@Body GuestCheckoutProfileRequest profileRequest);

    /**
     * This shares its path and verb with hitCreateProfileAPI and differs only in the body type, so
     * the server must tell social and normal sign-ups apart by the request fields.
     */
    @Put("user-service/v5/profile/create")
    ApiCall<BaseResponse<UserModel>> hitSocialCreateProfile(@Body SocialProfileRequest profileRequest);

    /**
     * verify OTP API call
     */
    @Post("user-service/v5/login/verify-otp")
    ApiCall<BaseResponse<UserModel>> verifyOtp(@Body OTPVerificationRequestModel requestModel);

    /**
     * Edit Profile API call
     */
    @Put("user-service/v5/profile/edit")
    ApiCall<BaseResponse<UserModel>> hitEditProfileAPI(@Body EditProfileRequest profileRequest);
    /**
     * This is the same edit endpoint as hitEditProfileAPI but takes a ProfileRequest body, so
     * checkout can send the full profile shape instead of the edit request.
     */
    @Put("user-service/v5/profile/edit")
    ApiCall<BaseResponse<UserModel>> hitCheckoutEditProfileAPI(@Body ProfileRequest profileRequest);

    /**
     * Refresh token API call
     */
    @Post("user-service/v4/user/refresh-token")
    ApiCall<BaseResponse<Void>> refreshToken();

    /**
     * FAQ list api hit and getting the answers of categories
     */

    @Get("/user-service/faq")
    ApiCall<BaseResponse<List<Datum>>> faqList();

    /**
     * Hit config API for fetching config data.
     */

    @Get("user-service/v9/config")
    ApiCall<BaseResponse<ConfigModel>> hitConfigAPI();

    /**
     * Hit config API for fetching config data.
     */

    @Get("user-service/v3/config")
    ApiCall<BaseResponse<ConfigModel>> hietCongifAPIForEtag();

    /**
     * Send OTP api to send OTP for login
     */
    @Post("user-service/v5/login/send-otp")
    ApiCall<BaseResponse<OtpResponseData>> sendOTP(@Body OTPRequestModel otpRequestModel);

    /**
     * This uses the same send-otp endpoint as sendOTP with an AddNumberRequest body, so a
     * country-aware request reaches the one OTP path.
     */
    @Post("user-service/v5/login/send-otp")
    ApiCall<BaseResponse<OtpResponseData>> sendOtpWithCountry(@Body AddNumberRequest addNumberRequest);

    /**
     * Social Login API call
     */
    @Post("user-service/v5/login/social-validate")
    ApiCall<BaseResponse<UserModel>> hitSocialLoginAPI(@Body SocialLoginRequest socialLoginRequest);

    /**
     * Switch Country API call
     */
    @Post("user-service/v4/user/switch-country")
    ApiCall<BaseResponse<UserModel>> switchCountry(@Body SwitchCountryModel switchCountryModel);

    /**
     * Guest Login API Call
     */
    @Post("user-service/v4/guest/login")
    ApiCall<BaseResponse<UserModel>> guestLogin();
    /**
     * Adding a number returns OTP data rather than a user, so the number still has to go through
     * verifyOtp before it counts.
     */
    @Post("user-service/v5/profile/add-number")
    ApiCall<BaseResponse<OtpResponseData>> addNumber(@Body AddNumberRequest addNumberRequest);

    /**
     * Network call to get validate store with location lat lng and store ID if exists
     */
    @Get("location-service/v3/location/validate")
    ApiCall<BaseResponse<LocationValidator>> validateLocation(@Query("lat") double latitude, @Query("lng") double longitude, @Query("screen") String type, @Query("addressSubType") String addressSubType);

    /**
     * This overload adds storeId and areaId to the same validate endpoint. The ints are always
     * sent, so a zero goes out as a real value and is not left out.
     */
    @Get("location-service/v3/location/validate")
    ApiCall<BaseResponse<LocationValidator>> validateLocation(@Query("lat") double latitude, @Query("lng") double longitude, @Query("screen") String type, @Query("addressSubType") String addressSubType, @Query("storeId") int storeId, @Query("areaId") int areaId);
    /**
     * Network call to guest Menu
     */
    @Get("menu-service/v3/menu")
    ApiCall<BaseResponse<MenuDataModel>> guestMenu();

    /**
     * Network call to get nearest store with location lat lng
     */
    @Get("location-service/v3/store/nearest")
    ApiCall<BaseResponse<NearestStore>> getNearestStore(@Query("lat") double latitude, @Query("lng") double longitude);

    /**
     * API to fetch get save card list for user
     */
    @Get("user-service/v4/cards/")
    ApiCall<BaseResponse<PaymentOption>> getSavedCardsList();

    /**
     * API to fetch list of pickup locations for the given location
     */
    @Get("location-service/v3/location/pickup")
    ApiCall<BaseResponse<List<PickupLocation>>> fetchPickupLocation(@Query("lat") float latitude, @Query("lng") float longitude);

    /**
     * Api to get all addresses of user
     */
    @Get("user-service/v3/address")
    ApiCall<BaseResponse<List<Address>>> fetchAddresses();

    /**
     * Api to get profile data of user
     */
    @Get("user-service/v5/profile")
    ApiCall<BaseResponse<List<UserModel>>> getProfileData();

    /***
     * Api to register new address
     */
    @Post("user-service/v3/address")
    ApiCall<BaseResponse<Address>> registerAddress(@Body RegisterAddressRequest registerAddressRequest);

    /***
     * Api to register new address
     */
    @Post("user-service/v3/address")
    ApiCall<BaseResponse<Address>> registerStore(@Body StoreRegisterRequest storeRegisterRequest);

    /**
     * Api to call edit saved address on server
     */
    @Put("user-service/v3/address")
    ApiCall<BaseResponse<Address>> editSavedAddress(@Body EditAddressRequest registerAddressRequest);

    /**
     * Api to call delete saved address on server
     */
    @Delete("user-service/v3/address")
    ApiCall<BaseResponse<Void>> deleteSavedAddress(@Query("addressId") String addressId);

    /**
     * Api to get nutrition info list
     */
    @Get("user-service/v3/nutrition-information")
    ApiCall<BaseResponse<StaticDataModel>> getNutritionInformation();

    /**
     * Api to get privacy policy data
     */
    @Get("user-service/v3/privacy-policy")
    ApiCall<BaseResponse<StaticDataModel>> getPrivacyPolicyData();

    /**
     * Api to get terms and conditions data
     */
    @Get("user-service/terms-condition")
    ApiCall<BaseResponse<StaticDataModel>> getTermsAndConditions();

    /**
     * Get payment methods for the given cart and address
     */
    @Get("payment-service/v5/payment/methods")
    ApiCall<BaseResponse<PaymentOption>> getPaymentMethods(@Query("cartId") String cartId, @Query("addressId") String addressId, @Query("addressSubType") String addressSubType);

    /**
     * Order validation api
     */
    @Post("order-service/v3/cart/validate")
    ApiCall<BaseResponse<CartValidationData>> validateCart(@Body CartValRequest cartValRequest);

    /**
     * The same store detail path is keyed by storeId here and by sdmStoreNo in getStoreByNo. Only
     * one of the two keys is sent per call.
     */
    @Get("location-service/v3/store/detail")
    ApiCall<BaseResponse<Store>> getStoreById(@Query("storeId") String storeId, @Query("type") String type);


    /**
     * This looks up the store by its store number instead of its id, using the same path as
     * getStoreById.
     */
    @Get("location-service/v3/store/detail")
    ApiCall<BaseResponse<Store>> getStoreByNo(@Query("sdmStoreNo") String storeNo, @Query("type") String type);

    /**
     * Changing the lightning pay flag answers with the whole saved card list, so callers can
     * replace their list instead of patching one card.
     */
    @Put("payment-service/v5/payment/card")
    ApiCall<BaseResponse<List<SavedCard>>> changeLightningPayStatus(@Body LightningPayCardStatus lightningPayCardStatus);

    /**
     * Cards are read from the v4 cards path but deleted on v3, by token rather than by card id.
     */
    @Delete("user-service/v3/cards")
    ApiCall<BaseResponse<Boolean>> deleteSaveCard(@Query("token") String token);


    /**
     * Hit API for getting suggested products
     */
    @Get("rest/V3/products")
    ApiCall<SuggestionModel> getSuggestedItems(@Query("searchCriteria[filterGroups][0][filters][0][field]") String storeViewCode,
                                               @Query("searchCriteria[filterGroups][0][filters][0][value]") int categoryId);

    /**
     * Hit API for fetching optional go green config
     */

    @Post("menu-service/v3/gogreen/config")
    ApiCall<BaseResponse<OptionalGoGreenConfig>> getOptionalGoGreenConfig(@Body HashMap<String, Object> hashMap);

    /**
     * API to get home feed data
     */
    @Get("home-service/v3/home")
    ApiCall<BaseResponse<List<HomeJsonData>>> hitHomeDataAPI();

    /**
     * Hit API for deleting user account
     */
    @Delete("user-service/v5/profile")
    ApiCall<BaseResponse> hitDeleteAccountApi();

    /**
     * This pre-check is a POST that runs before hitDeleteAccountApi. It returns a raw
     * BaseResponse, so callers read the payload without a type.
     */
    @Post("user-service/v5/profile/delete/pre-check")
    ApiCall<BaseResponse> hitPreCheckAccountDeleteApi();


    /**
     *  Hit API for getting rating list
     */
    @Get("order-service/v3/order")
    ApiCall<BaseResponse<OrderListModel>> getOrderFeedbackList
            (@Query("page") int pageNumber, @Query("isActive") int isActive, @Query("context") String feedback);

    /**
     *  Hit order list API
     */
    @Get("order-service/v3/order")
    ApiCall<BaseResponse<OrderListModel>> getOrderList(@Query("page") int pageNumber, @Query("isActive") int isActive);

    /**
     * This path only returns the status, which is lighter than getOrderInfo's full order detail.
     */
    @Get("order-service/v3/order/status")
    ApiCall<BaseResponse<OrderSatusModel>> getLatestOrderStatus(@Query("orderId") String orderId);

    /**
     *  Hit API for submitting rating
     */
    @Post("order-service/v3/feedback")
    ApiCall<BaseResponse> submitRating(@Body RatingModel ratingModel);

    /**
     *  Hit API for getting order details
     */
    @Get("order-service/v3/order/detail")
    ApiCall<BaseResponse<OrderInfo>> getOrderInfo(@Query("orderId") String orderId);

    /**
     *  Hit API to track order status
     */
    @Get("order-service/v3/order/track")
    ApiCall<BaseResponse<OrderInfo>> trackOrderStatus(@Query("orderId") String orderId, @Query("cCode") String countryCode, @Query("phnNo") String phoneNumber);

    /**
     * Cancelling a card payment goes through the order cancel endpoint, with the order identified
     * by the NoonPayCancelIdModel body.
     */
    @Post("order-service/v3/order/cancel")
    ApiCall<BaseResponse<Void>> userCancelCardPayment(@Body NoonPayCancelIdModel noonPayCancelIdModel);

    /**
     *  Hit API for requesting order status notifications
     */
    @Post("order-service/v3/order/order-status-notify")
    ApiCall<BaseResponse<Void>> getOrderStatusSms(@Body GetSmsRequest getSmsRequest);
    /**
     * request review and verify the cart items
     */
    @Post("order-service/v3/cart")
    ApiCall<BaseResponse<CartValidationResModel>> callCartValidateApi(
            @Body CartValidateModel cartValidateModel);

    /**
     * Get discounted products API
     */
    @Get("menu-service/v3/discountItems")
    ApiCall<BaseResponse<DiscountItemResponse>> getDiscountedProducts(@Query("categoryId") String categoryId);

    /**
     * API for creating order
     */
    @Post("order-service/v3/order")
    ApiCall<BaseResponse<Data>> callOrderAPI(@Body CartValidateForCheckoutModel cartValidateForCheckoutModel);

    /**
     * Get deeplink
     */
    @Get("deeplink-service/v3/deeplink-url")
    ApiCall<BaseResponse<String>> getDeepLinkUrl(@Query(value = "url", encoded = true) String url);

    /**
     * Get deeplink action for url
     */
    @Get("deeplink-service/v3/mapper")
    ApiCall<BaseResponse<DeeplinkAction>> getDeeplinkAction(@Query(value = "url", encoded = true) String url);

    /**
     * Get GeoCoded Address
     */
    @Get("maps/api/geocode/json")
    ApiCall<GeoCoderAddress> getAddressFromLatLng(@Query("latlng") String latlng,
                                                  @Query("key") String key,
                                                  @Query("language") String language);

    /**
     * Api to fetch list of available slots for future date
     */
    @Get("order-service/v3/order/advance/sloat")
    ApiCall<BaseResponse<List<SlotResponse>>> getFutureSlotsForAddress(@Query("addressId") String addressId, @Query("orderType") String orderType);

    // Noonpay Retry data
    @Get("order-service/v3/order/firestore_status")
    ApiCall<BaseResponse<NoonpayRetryData>> hitNoonpayRetryApi(@Query("orderId") String orderId);


    /**
     * The page number is always sent because it is a primitive int.
     */
    @Get("promotion-service/v3/promotion")
    ApiCall<BaseResponse<PromotionModel>> getPromotions(@Query("page") int pageNumber);

    /**
     * API for refreshing firebase token
     */
    @Get("user-service/v3/firebase/token")
    ApiCall<BaseResponse<String>> getFirebaseToken();

    /**
     * Get upsell product list API from server
     * @param menuId: current menu id
     * @param menuVersion : current menu version
     * @param curMenuTemplate : menu template from server
     * @param productId : sku of the product
     */
    @Get("menu-service/v3/upsell")
    ApiCall<Result<List<Integer>>>  getUpsell(@Query("menuId") int menuId, @Query("menuVersion") String menuVersion, @Query("curMenuTemplateId") int curMenuTemplate, @Query("productId") int productId);

    /**
     * The logout response carries no data, so callers can only go by success or failure.
     */
    @Post("user-service/v4/user/logout")
    ApiCall<BaseResponse<Void>> logUserOut();

    /**
     * API for fetching KFCare Url
     */
    @Get("chat-service/v3/kfcare/initiate")
    ApiCall<BaseResponse> getKFCCareUrl();
    /**
     * cartUpdatedAt is a long sent with every call, so the server can compare it with its own copy
     * of the cart.
     */
    @Get("order-service/v3/cart")
    ApiCall<Result<CartValidationResModel>> syncCartFromServer(@Query("cartId") String cartId, @Query("cartUpdatedAt") long updatedAt);

    /**
     * Every primitive parameter here is always sent, even as zero, while null strings are left
     * out. The hash is sent as given.
     */
    @Get("order-service/v3/order/pre-check")
    ApiCall<BaseResponse<Void>> preCheckAddressForGooglePay(@Query("addressId") String addressId,@Query("orderType") String orderType, @Query("paymentMethodId") int paymentMethodId, @Query("cartId") String cartId, @Query("curMenuId") int curMenuId,@Query("menuUpdatedAt") long menuUpdatedAt,@Query("couponCode") String couponCode, @Query("createNewOrder") int createNewOrder, @Query("hash") String hash);

}
