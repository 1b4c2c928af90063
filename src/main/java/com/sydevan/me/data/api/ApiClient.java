package com.sydevan.me.data.api;

import retrofit2.Call;

import com.sydevan.me.data.cartModel.CartValidateForCheckoutModel;
import com.sydevan.me.data.cartModel.CartValidateModel;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.AddNumberRequest;
import com.sydevan.me.data.model.BaseResponse;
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

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import app.core.common.shared.support.misc.MenuDataModel;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * All the API endpoint under single interface comes here for communication with API server.
 */
public interface ApiClient {

    /**
     * New User registration API call
     */
    @PUT("user-service/v5/profile/create")
    Call<BaseResponse<UserModel>> hitCreateProfileAPI(@Body ProfileRequest profileRequest);

    /**
     * Guest checkout is sent as a POST to the v4 guest path, unlike full registration, which is a
     * PUT to the v5 profile path.
     */
    @POST("user-service/v4/guest/checkout")
    Call<BaseResponse<UserModel>> hitCheckoutGuestProfileAPI(@Body GuestCheckoutProfileRequest profileRequest);

    /**
     * This shares its path and verb with hitCreateProfileAPI and differs only in the body type, so
     * the server must tell social and normal sign-ups apart by the request fields.
     */
    @PUT("user-service/v5/profile/create")
    Call<BaseResponse<UserModel>> hitSocialCreateProfile(@Body SocialProfileRequest profileRequest);

    /**
     * verify OTP API call
     */
    @POST("user-service/v5/login/verify-otp")
    Call<BaseResponse<UserModel>> verifyOtp(@Body OTPVerificationRequestModel requestModel);

    /**
     * Edit Profile API call
     */
    @PUT("user-service/v5/profile/edit")
    Call<BaseResponse<UserModel>> hitEditProfileAPI(@Body EditProfileRequest profileRequest);
    /**
     * This is the same edit endpoint as hitEditProfileAPI but takes a ProfileRequest body, so
     * checkout can send the full profile shape instead of the edit request.
     */
    @PUT("user-service/v5/profile/edit")
    Call<BaseResponse<UserModel>> hitCheckoutEditProfileAPI(@Body ProfileRequest profileRequest);

    /**
     * Refresh token API call
     */
    @POST("user-service/v4/user/refresh-token")
    Call<BaseResponse<Void>> refreshToken();

    /**
     * FAQ list api hit and getting the answers of categories
     */

    @GET("/user-service/faq")
    Call<BaseResponse<List<Datum>>> faqList();

    /**
     * Hit config API for fetching config data.
     */

    @GET("user-service/v9/config")
    Call<BaseResponse<ConfigModel>> hitConfigAPI();

    /**
     * Hit config API for fetching config data.
     */

    @GET("user-service/v3/config")
    Call<BaseResponse<ConfigModel>> hietCongifAPIForEtag();

    /**
     * Send OTP api to send OTP for login
     */
    @POST("user-service/v5/login/send-otp")
    Call<BaseResponse<OtpResponseData>> sendOTP(@Body OTPRequestModel otpRequestModel);

    /**
     * This uses the same send-otp endpoint as sendOTP with an AddNumberRequest body, so a
     * country-aware request reaches the one OTP path.
     */
    @POST("user-service/v5/login/send-otp")
    Call<BaseResponse<OtpResponseData>> sendOtpWithCountry(@Body AddNumberRequest addNumberRequest);

    /**
     * Social Login API call
     */
    @POST("user-service/v5/login/social-validate")
    Call<BaseResponse<UserModel>> hitSocialLoginAPI(@Body SocialLoginRequest socialLoginRequest);

    /**
     * Switch Country API call
     */
    @POST("user-service/v4/user/switch-country")
    Call<BaseResponse<UserModel>> switchCountry(@Body SwitchCountryModel switchCountryModel);

    /**
     * Guest Login API Call
     */
    @POST("user-service/v4/guest/login")
    Call<BaseResponse<UserModel>> guestLogin();
    /**
     * Adding a number returns OTP data rather than a user, so the number still has to go through
     * verifyOtp before it counts.
     */
    @POST("user-service/v5/profile/add-number")
    Call<BaseResponse<OtpResponseData>> addNumber(@Body AddNumberRequest addNumberRequest);

    /**
     * Network call to get validate store with location lat lng and store ID if exists
     */
    @GET("location-service/v3/location/validate")
    Call<BaseResponse<LocationValidator>> validateLocation(@Query("lat") double latitude, @Query("lng") double longitude, @Query("screen") String type, @Query("addressSubType") String addressSubType);

    /**
     * This overload adds storeId and areaId to the same validate endpoint. The ints are always
     * sent, so a zero goes out as a real value and is not left out.
     */
    @GET("location-service/v3/location/validate")
    Call<BaseResponse<LocationValidator>> validateLocation(@Query("lat") double latitude, @Query("lng") double longitude, @Query("screen") String type, @Query("addressSubType") String addressSubType, @Query("storeId") int storeId, @Query("areaId") int areaId);
    /**
     * Network call to guest Menu
     */
    @GET("menu-service/v3/menu")
    Call<BaseResponse<MenuDataModel>> guestMenu();

    /**
     * Network call to get nearest store with location lat lng
     */
    @GET("location-service/v3/store/nearest")
    Call<BaseResponse<NearestStore>> getNearestStore(@Query("lat") double latitude, @Query("lng") double longitude);

    /**
     * API to fetch get save card list for user
     */
    @GET("user-service/v4/cards/")
    Call<BaseResponse<PaymentOption>> getSavedCardsList();

    /**
     * API to fetch list of pickup locations for the given location
     */
    @GET("location-service/v3/location/pickup")
    Call<BaseResponse<List<PickupLocation>>> fetchPickupLocation(@Query("lat") float latitude, @Query("lng") float longitude);

    /**
     * Api to get all addresses of user
     */
    @GET("user-service/v3/address")
    Call<BaseResponse<List<Address>>> fetchAddresses();

    /**
     * Api to get profile data of user
     */
    @GET("user-service/v5/profile")
    Call<BaseResponse<List<UserModel>>> getProfileData();

    /***
     * Api to register new address
     */
    @POST("user-service/v3/address")
    Call<BaseResponse<Address>> registerAddress(@Body RegisterAddressRequest registerAddressRequest);

    /***
     * Api to register new address
     */
    @POST("user-service/v3/address")
    Call<BaseResponse<Address>> registerStore(@Body StoreRegisterRequest storeRegisterRequest);

    /**
     * Api to call edit saved address on server
     */
    @PUT("user-service/v3/address")
    Call<BaseResponse<Address>> editSavedAddress(@Body EditAddressRequest registerAddressRequest);

    /**
     * Api to call delete saved address on server
     */
    @DELETE("user-service/v3/address")
    Call<BaseResponse<Void>> deleteSavedAddress(@Query("addressId") String addressId);

    /**
     * Api to get nutrition info list
     */
    @GET("user-service/v3/nutrition-information")
    Call<BaseResponse<StaticDataModel>> getNutritionInformation();

    /**
     * Api to get privacy policy data
     */
    @GET("user-service/v3/privacy-policy")
    Call<BaseResponse<StaticDataModel>> getPrivacyPolicyData();

    /**
     * Api to get terms and conditions data
     */
    @GET("user-service/terms-condition")
    Call<BaseResponse<StaticDataModel>> getTermsAndConditions();

    /**
     * Get payment methods for the given cart and address
     */
    @GET("payment-service/v5/payment/methods")
    Call<BaseResponse<PaymentOption>> getPaymentMethods(@Query("cartId") String cartId, @Query("addressId") String addressId, @Query("addressSubType") String addressSubType);

    /**
     * Order validation api
     */
    @POST("order-service/v3/cart/validate")
    Call<BaseResponse<CartValidationResModel>> validateCart(@Body CartValidateModel cartValRequest);

    /**
     * The same store detail path is keyed by storeId here and by sdmStoreNo in getStoreByNo. Only
     * one of the two keys is sent per call.
     */
    @GET("location-service/v3/store/detail")
    Call<BaseResponse<Store>> getStoreById(@Query("storeId") String storeId, @Query("type") String type);


    /**
     * This looks up the store by its store number instead of its id, using the same path as
     * getStoreById.
     */
    @GET("location-service/v3/store/detail")
    Call<BaseResponse<Store>> getStoreByNo(@Query("sdmStoreNo") String storeNo, @Query("type") String type);

    /**
     * Changing the lightning pay flag answers with the whole saved card list, so callers can
     * replace their list instead of patching one card.
     */
    @PUT("payment-service/v5/payment/card")
    Call<BaseResponse<List<SavedCard>>> changeLightningPayStatus(@Body LightningPayCardStatus lightningPayCardStatus);

    /**
     * Cards are read from the v4 cards path but deleted on v3, by token rather than by card id.
     */
    @DELETE("user-service/v3/cards")
    Call<BaseResponse<Boolean>> deleteSaveCard(@Query("token") String token);


    /**
     * Hit API for getting suggested products
     */
    @GET("rest/V3/products")
    Call<SuggestionModel> getSuggestedItems(@Query("searchCriteria[filterGroups][0][filters][0][field]") String storeViewCode,
                                               @Query("searchCriteria[filterGroups][0][filters][0][value]") int categoryId);

    /**
     * Hit API for fetching optional go green config
     */

    @POST("menu-service/v3/gogreen/config")
    Call<BaseResponse<OptionalGoGreenConfig>> getOptionalGoGreenConfig(@Body HashMap<String, Object> hashMap);

    /**
     * API to get home feed data
     */
    @GET("home-service/v3/home")
    Call<BaseResponse<List<HomeJsonData>>> hitHomeDataAPI();

    /**
     * Hit API for deleting user account
     */
    @DELETE("user-service/v5/profile")
    Call<BaseResponse> hitDeleteAccountApi();

    /**
     * This pre-check is a POST that runs before hitDeleteAccountApi. It returns a raw
     * BaseResponse, so callers read the payload without a type.
     */
    @POST("user-service/v5/profile/delete/pre-check")
    Call<BaseResponse> hitPreCheckAccountDeleteApi();


    /**
     *  Hit API for getting rating list
     */
    @GET("order-service/v3/order")
    Call<BaseResponse<OrderListModel>> getOrderFeedbackList
            (@Query("page") int pageNumber, @Query("isActive") int isActive, @Query("context") String feedback);

    /**
     *  Hit order list API
     */
    @GET("order-service/v3/order")
    Call<BaseResponse<OrderListModel>> getOrderList(@Query("page") int pageNumber, @Query("isActive") int isActive);

    /**
     * This path only returns the status, which is lighter than getOrderInfo's full order detail.
     */
    @GET("order-service/v3/order/status")
    Call<BaseResponse<OrderSatusModel>> getLatestOrderStatus(@Query("orderId") String orderId);

    /**
     *  Hit API for submitting rating
     */
    @POST("order-service/v3/feedback")
    Call<BaseResponse> submitRating(@Body RatingModel ratingModel);

    /**
     *  Hit API for getting order details
     */
    @GET("order-service/v3/order/detail")
    Call<BaseResponse<OrderInfo>> getOrderInfo(@Query("orderId") String orderId);

    /**
     *  Hit API to track order status
     */
    @GET("order-service/v3/order/track")
    Call<BaseResponse<OrderInfo>> trackOrderStatus(@Query("orderId") String orderId, @Query("cCode") String countryCode, @Query("phnNo") String phoneNumber);

    /**
     * Cancelling a card payment goes through the order cancel endpoint, with the order identified
     * by the NoonPayCancelIdModel body.
     */
    @POST("order-service/v3/order/cancel")
    Call<BaseResponse<Void>> userCancelCardPayment(@Body NoonPayCancelIdModel noonPayCancelIdModel);

    /**
     *  Hit API for requesting order status notifications
     */
    @POST("order-service/v3/order/order-status-notify")
    Call<BaseResponse<Void>> getOrderStatusSms(@Body GetSmsRequest getSmsRequest);
    /**
     * request review and verify the cart items
     */
    @POST("order-service/v3/cart")
    Call<BaseResponse<CartValidationResModel>> callCartValidateApi(
            @Body CartValidateModel cartValidateModel);

    /**
     * Get discounted products API
     */
    @GET("menu-service/v3/discountItems")
    Call<BaseResponse<DiscountItemResponse>> getDiscountedProducts(@Query("categoryId") String categoryId);

    /**
     * API for creating order
     */
    @POST("order-service/v3/order")
    Call<BaseResponse<Data>> callOrderAPI(@Body CartValidateForCheckoutModel cartValidateForCheckoutModel);

    /**
     * Get deeplink
     */
    @GET("deeplink-service/v3/deeplink-url")
    Call<BaseResponse<String>> getDeepLinkUrl(@Query(value = "url", encoded = true) String url);

    /**
     * Get deeplink action for url
     */
    @GET("deeplink-service/v3/mapper")
    Call<BaseResponse<DeeplinkAction>> getDeeplinkAction(@Query(value = "url", encoded = true) String url);

    /**
     * Get GeoCoded Address
     */
    @GET("maps/api/geocode/json")
    Call<GeoCoderAddress> getAddressFromLatLng(@Query("latlng") String latlng,
                                                  @Query("key") String key,
                                                  @Query("language") String language);

    /**
     * Api to fetch list of available slots for future date
     */
    @GET("order-service/v3/order/advance/sloat")
    Call<BaseResponse<List<SlotResponse>>> getFutureSlotsForAddress(@Query("addressId") String addressId, @Query("orderType") String orderType);

    // Noonpay Retry data
    @GET("order-service/v3/order/firestore_status")
    Call<BaseResponse<NoonpayRetryData>> hitNoonpayRetryApi(@Query("orderId") String orderId);


    /**
     * The page number is always sent because it is a primitive int.
     */
    @GET("promotion-service/v3/promotion")
    Call<BaseResponse<PromotionModel>> getPromotions(@Query("page") int pageNumber);

    /**
     * API for refreshing firebase token
     */
    @GET("user-service/v3/firebase/token")
    Call<BaseResponse<String>> getFirebaseToken();

    /**
     * Get upsell product list API from server
     * @param menuId: current menu id
     * @param menuVersion : current menu version
     * @param curMenuTemplate : menu template from server
     * @param productId : sku of the product
     */
    @GET("menu-service/v3/upsell")
    Call<Result<List<Integer>>>  getUpsell(@Query("menuId") int menuId, @Query("menuVersion") String menuVersion, @Query("curMenuTemplateId") int curMenuTemplate, @Query("productId") int productId);

    /**
     * The logout response carries no data, so callers can only go by success or failure.
     */
    @POST("user-service/v4/user/logout")
    Call<BaseResponse<Void>> logUserOut();

    /**
     * API for fetching KFCare Url
     */
    @GET("chat-service/v3/kfcare/initiate")
    Call<BaseResponse> getKFCCareUrl();
    /**
     * cartUpdatedAt is a long sent with every call, so the server can compare it with its own copy
     * of the cart.
     */
    @GET("order-service/v3/cart")
    Call<Result<CartValidationResModel>> syncCartFromServer(@Query("cartId") String cartId, @Query("cartUpdatedAt") long updatedAt);

    /**
     * Every primitive parameter here is always sent, even as zero, while null strings are left
     * out. The hash is sent as given.
     */
    @GET("order-service/v3/order/pre-check")
    Call<BaseResponse<Void>> preCheckAddressForGooglePay(@Query("addressId") String addressId,@Query("orderType") String orderType, @Query("paymentMethodId") int paymentMethodId, @Query("cartId") String cartId, @Query("curMenuId") int curMenuId,@Query("menuUpdatedAt") long menuUpdatedAt,@Query("couponCode") String couponCode, @Query("createNewOrder") int createNewOrder, @Query("hash") String hash);

}
