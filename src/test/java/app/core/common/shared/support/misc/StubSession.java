/*
 * Shared helpers for the flow tests: they point the app at a stub backend, sign users in, place
 * orders, start home and find screens on it. Everything asynchronous is waited for by idling the
 * main looper, since app callbacks are delivered on the main thread. waitFor is the basis of that,
 * and await, signInOnDevice and the test bodies all build on it. The helpers rely on the app's
 * shared singletons (PrefManager, ApiHolder, AppComponent), so pointAtJordan or an equivalent
 * setup has to run before any of the API helpers.
 */
package app.core.common.shared.support.misc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.kfc.jordan.R;
import com.google.gson.JsonParser;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;
import stubs.server.StubServer;

/** Test set-up against the stub backend: a signed-in user with a cash pickup order. */
public final class StubSession {

    private StubSession() {
    }

    /**
     * A check that waitFor repeats. The tests pass it as a lambda.
     */
    interface Condition { boolean met(); }

    /** Runs the main looper until the condition holds (callbacks arrive on the main thread). */
    static void waitFor(Condition condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds. The loop returns without failing when
        // the time runs out, so the caller's next assertion is what reports a condition that never
        // held.
        for (int i = 0; i < 200 && !condition.met(); i++) {
            Thread.sleep(25);
            // Each round runs the callbacks posted to the main looper, which is how network
            // answers and fragment changes arrive.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Starts the server and points the app at it, in Jordan, in English, on menu 1. */
    public static void pointAtJordan(StubServer server) throws java.io.IOException {
        PrefManager prefs = PrefManager.getInstance();
        // server.start() returns the stub's base URL, which all later API calls use.
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setCountryCode("JO");
        prefs.setCountryIso3("JOR");
        prefs.setCountryCodeShort("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
    }

    /** Home as the splash screen starts it for a signed-in user: the feed in its container. */
    static HomeActivity startHome() {
        // setup() takes the activity through create, start and resume, and the idle after it runs
        // the fragment transactions that put the feed in place.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Home's menu button, then the side menu's row at that position. */
    public static void openSideMenuRow(HomeActivity activity, int row) {
        // Assumes home is the fragment in fl_container; any other fragment there would fail the
        // cast.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        home.getView().findViewById(R.id.iv_menu).performClick();
        // measure(0, 0) uses an UNSPECIFIED spec in both directions, so the rows take their
        // natural size before being laid out in a 1080 by 1920 frame.
        home.rvSideMenu.measure(0, 0);
        home.rvSideMenu.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        // The view holder exists only for rows that were laid out, which is what the measure and
        // layout above provide.
        home.rvSideMenu.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_side_menu_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A deal's row in the deals list, laid out. */
    public static PromotionViewHolder dealRow(DealsAndOffersFragment deals, String couponCode) {
        // A 20000-pixel height is enough for every deal to get a laid-out row; the method returns
        // null when no deal has the coupon code.
        deals.rvDeals.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        deals.rvDeals.layout(0, 0, 720, 20000);
        for (int i = 0; i < deals.adapter.deals.size(); i++) {
            if (couponCode.equals(deals.adapter.deals.get(i).getCouponCode())) {
                return (PromotionViewHolder) deals.rvDeals.findViewHolderForAdapterPosition(i);
            }
        }
        return null;
    }

    /**
     * Lets location screens left open by an earlier test's activity (never destroyed) see the end of a
     * menu sync, so they stop following the app-wide sync state before this test's syncs.
     */
    static void endStaleMenuSync() {
        // Reporting that loading has ended, then idling, delivers the end of the sync to every
        // screen still observing it.
        AppComponent.getInstance().setLoading(false, "");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen home shows on top (the one in its container; the full-menu container covers it). */
    static Fragment shown(HomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // The full-menu container is checked first because it covers fl_container whenever it
        // holds a fragment.
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container);
        return top != null ? top : activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Turns an asynchronous API call into a blocking one: it enqueues the call, stores whatever
     * result the callback delivers and idles the main looper until it arrives. It returns null
     * when nothing arrives within waitFor's limit.
     */
    static <T> Result<T> await(Call<BaseResponse<T>> call) throws InterruptedException {
        AtomicReference<Result<T>> result = new AtomicReference<>();
        call.enqueue(new NetworkCallback<T>() {
            @Override
            public void onResponse(Result<T> r) {
                result.set(r);
            }
        });
        waitFor(() -> result.get() != null);
        return result.get();
    }

    static void signIn(StubServer server, String phone) throws InterruptedException {
        ApiHolder api = ApiHolder.getInstance();
        // The OTP id from the send step must be echoed back when verifying.
        String otpId = await(api.apiService.sendOTP(
                new OTPRequestModel(phone, "+962", "JO", "PHONE", "OTP", ""))).getData().getOtpid();
        // The stub records the code it issued for each phone, and lastOtp reads it back. Unlike
        // signInOnDevice, this sign-in goes straight through the API, not through the OTP view
        // model.
        await(api.apiService.verifyOtp(new OTPVerificationRequestModel(server.lastOtp(phone), 0, "JO", 0, otpId, "OTP")));
    }

    /** Signs in on the device as the OTP screen does, through the app's own OTP view model (its token kept). */
    static void signInOnDevice(StubServer server, String phone) throws InterruptedException {
        String otpId = await(ApiHolder.getInstance().apiService.sendOTP(
                new OTPRequestModel(phone, "+962", "JO", "PHONE", "OTP", ""))).getData().getOtpid();
        // The view model is built on the shared AppComponent, the same instance the rest of the
        // app uses.
        OtpLoginViewModel otp = new OtpLoginViewModel(new OtpLoginNavigator(AppComponent.getInstance()));
        otp.otpVerifyResult.observeForever(event -> { }); // as the OTP screen observes it
        otp.submitOtp(new OTPVerificationRequestModel(server.lastOtp(phone), 0, "JO", 0, otpId, "OTP"), false, false);
        // isLoggedIn turns true only after the view model has handled the verify response.
        waitFor(() -> PrefManager.getInstance().isLoggedIn());
    }

    /** Signs in and places a cash pickup order of five items at store 11; returns its id. */
    static String signInAndPlacePickupOrder(StubServer server, String phone) throws Exception {
        signIn(server, phone);
        // An empty coupon code means the order is placed without a coupon.
        return placePickupOrder(server, "");
    }

    /** The user last signed in places a cash pickup order of five items at store 11 with that coupon; returns its id. */
    static String placePickupOrder(StubServer server, String couponCode) throws Exception {
        // Five of item 101 for pickup; the coupon code is put into the JSON as it is given.
        JsonObject cart = post(server, "order-service/v3/cart/validate", "{\"orderType\":\"PICKUP\",\"couponCode\":\""
                + couponCode + "\",\"items\":[{\"id\":\"101\",\"qty\":5}]}");
        // Payment method 1 is the cash payment in these orders; addressId 11 is the pickup store.
        JsonObject placed = post(server, "order-service/v3/order", "{\"cartId\":\"" + cart.get("cartId").getAsString()
                + "\",\"paymentMethodId\":1,\"orderType\":\"PICKUP\",\"addressId\":\"11\"}");
        // The id comes from the "data" object of the order's response.
        return placed.get("orderId").getAsString();
    }

    /**
     * Posts JSON straight to the stub, outside the app's API layer, and returns the response's
     * "data" object.
     */
    private static JsonObject post(StubServer server, String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
