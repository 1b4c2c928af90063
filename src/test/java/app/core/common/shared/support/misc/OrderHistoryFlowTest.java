/*
 * Drives the order history screens from HomeActivity against a per-test StubServer. Orders are
 * placed through StubSession, then signInOnDevice puts an access token into the preferences as the
 * OTP screen would; other tests in this package reuse it. One test pages through six orders and
 * opens one; another turns reorder on through the fetched configuration, syncs the order's menu
 * and reads the cart from the database after tapping reorder; the last goes into an order and
 * back. orderIds reads the adapter's items while skipping rows of view type 1, so counts and
 * orders compare against the placed ids.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;

import com.google.gson.Gson;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The order history lists the user's orders newest first, five to a
 * page, and asks for the next page when the list is scrolled to its end; a tapped order opens its
 * details with its items; "reorder" on a row puts its items into the cart. Both
 * open from home as its side menu and profile do.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryFlowTest {

    /**
     * The phone every order and the device sign-in use in this class.
     */
    private static final String PHONE = "791234570";
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
        prefs.setMenuId(1);
        prefs.setMenuTempId(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Signs in as the OTP screen does: the session token of the answer is kept in the preferences. */
    static void signInOnDevice(StubServer server, String phone) throws Exception {
        ApiHolder api = ApiHolder.getInstance();
        // The OTP is requested for the phone with "+962", "JO", "PHONE" and "OTP", and the
        // answer's otp id is needed for the verification.
        String otpId = StubSession.await(api.apiService.sendOTP(
                new OTPRequestModel(phone, "+962", "JO", "PHONE", "OTP", ""))).getData().getOtpid();
        // server.lastOtp gives the code the stub sent to this phone; execute() runs the call on
        // this thread so the headers can be read at once.
        retrofit2.Response<BaseResponse<UserModel>> verified = api.apiService.verifyOtp(
                new OTPVerificationRequestModel(server.lastOtp(phone), 0, "JO", 0, otpId, "OTP")).execute();
        // The token comes from the response's "accessToken" header, not from the body.
        PrefManager.getInstance().setAccessToken(verified.headers().get("accessToken"));
    }

    private static List<String> orderIds(OrderHistoryFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (OrderInfo order : fragment.adapter.items) {
            // Items with view type 1 are left out, so only order rows are compared.
            if (order.getViewType() != 1) ids.add(order.getOrderId());
        }
        return ids;
    }

    @Test
    public void listsOrdersPageByPageAndOpensOne() throws Exception {
        List<String> placed = new ArrayList<>();
        // Each new id is put at index 0, so placed ends up newest first, as the history lists it.
        for (int i = 0; i < 6; i++) {
            placed.add(0, StubSession.signInAndPlacePickupOrder(server, PHONE));
        }
        signInOnDevice(server, PHONE);
        // the configuration as fetched at start (its country constants label the bill)
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // Waits until resetConfig has filled the country constants, so the bill labels below come
        // from the configuration.
        StubSession.waitFor(() -> app.code.main.shared.common.util.CountryUtils.getCountryConstants() != null);
        HomeActivity activity = StubSession.startHome();
        activity.openOrderHistory();
        OrderHistoryFragment history = (OrderHistoryFragment) StubSession.shown(activity);

        // The first page holds five: placed.get(0) to placed.get(4), with page 2 to come.
        StubSession.waitFor(() -> orderIds(history).size() == 5);
        assertEquals(placed.subList(0, 5), orderIds(history));
        assertEquals(2, history.pagingState.nextPage);

        RecyclerView list = history.rvOrderList;
        list.measure(0, 0);
        // A tall layout and then a 50-pixel scroll ask the paging state for page 2.
        list.layout(0, 0, 1080, 20000);
        history.pagingState.onScrolled(list, 0, 50);
        // Waits for the sixth order and for loading to end.
        StubSession.waitFor(() -> orderIds(history).size() == 6 && !history.pagingState.loading);
        assertEquals(placed, orderIds(history));
        // After the second page, nextPage is -1 and the adapter holds exactly the 6 orders.
        assertEquals(-1, history.pagingState.nextPage);
        assertEquals(6, history.adapter.getItemCount());

        // The list is laid out again so the new rows get holders.
        list.layout(0, 0, 1080, 20000);
        StubSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        ((OrderListItemViewHolder) list.findViewHolderForAdapterPosition(0)).clOrderContainer.performClick();
        Fragment top = StubSession.shown(activity);
        assertTrue(top instanceof OrderDetailsFragment);
        OrderDetailsFragment details = (OrderDetailsFragment) top;
        // Position 0 is the newest order, placed.get(0); its details hold one adapter row per
        // item.
        assertEquals(placed.get(0), details.orderInfo.getOrderId());
        StubSession.waitFor(() -> details.adapter.getItemCount() > 0);
        assertEquals(details.orderInfo.getItems().size(), details.adapter.getItemCount());
        // its bill under the config's labels, no code
        java.util.List<String> labels = new java.util.ArrayList<>();
        // Reads each bill row's tv_item_info text, in order.
        for (int i = 0; i < details.llOrderPriceContainer.getChildCount(); i++) labels.add(((android.widget.TextView) details.llOrderPriceContainer.getChildAt(i).findViewById(com.kfc.jordan.R.id.tv_item_info)).getText().toString());
        assertEquals(java.util.Arrays.asList("Subtotal", "Tax (included)", "Total"), labels);
    }

    @Test
    public void reordersAnOrderIntoTheCart() throws Exception {
        String orderId = StubSession.signInAndPlacePickupOrder(server, PHONE);
        OrderInfo order = null;
        // Four look-ups take the order to DELIVERED; only the last answer is kept.
        for (int i = 0; i < 4; i++) {
            order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        }
        assertEquals(OrderInfo.OrderStatus.DELIVERED, order.getStatus());
        // the country's configuration, fetched as the splash screen does, turns reorder on;
        // the order was made from the menu in use
        PrefManager prefs = PrefManager.getInstance();
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        // Reorder is on only once the fetched configuration sets it to 1.
        StubSession.waitFor(() -> prefs.getEnableReorder() == 1);
        // The menu and template ids are taken from the order, so the synced menu is the one it was
        // made from.
        prefs.setMenuId(order.getMenuId());
        prefs.setMenuTempId(order.getMenuTemplateId());
        MenuDataModel menu = new Gson().fromJson(new FileReader("stubs/server/data/menu.json"), MenuDataModel.class);
        menu.country = prefs.getCountry().toUpperCase();
        menu.language = prefs.getAppLanguage();
        Thread sync = new Thread(() -> new MenuSyncTask().doInBackground(menu));
        sync.start();
        sync.join();
        // Signed in after the sync, before home starts.
        signInOnDevice(server, PHONE);
        HomeActivity activity = StubSession.startHome();
        activity.openOrderHistory();
        OrderHistoryFragment history = (OrderHistoryFragment) StubSession.shown(activity);
        StubSession.waitFor(() -> orderIds(history).size() == 1);
        RecyclerView list = history.rvOrderList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        StubSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        OrderListItemViewHolder row = (OrderListItemViewHolder) list.findViewHolderForAdapterPosition(0);
        // The row's reorder button is visible for this delivered order.
        assertEquals(View.VISIBLE, row.tvReorder.getVisibility());
        row.tvReorder.performClick();
        AtomicReference<List<CartItem>> cart = new AtomicReference<>();
        StubSession.waitFor(() -> {
            // Each poll reads the cart on a new thread and joins it; an interrupted join counts as
            // not yet filled.
            Thread read = new Thread(() -> cart.set(AppComponent.getInstance().database.cartDao().getAll()));
            read.start();
            try { read.join(); } catch (InterruptedException e) { return false; }
            return !cart.get().isEmpty();
        });
        assertEquals(1, cart.get().size());
        // One line with the order's quantity of 5.
        assertEquals(5, cart.get().get(0).quantity);
        // the line is found in the synced menu (its keys as the menu tables hold them), priced from it
        assertFalse(cart.get().get(0).notAvailable);
    }

    @Test
    public void backFromAnOrderListsEachOrderOnce() throws Exception {
        List<String> placed = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            placed.add(0, StubSession.signInAndPlacePickupOrder(server, PHONE));
        }
        signInOnDevice(server, PHONE);
        HomeActivity activity = StubSession.startHome();
        activity.openOrderHistory();
        OrderHistoryFragment history = (OrderHistoryFragment) StubSession.shown(activity);
        StubSession.waitFor(() -> orderIds(history).size() == 2);

        // Selects the newest order directly through the activity, without a click.
        activity.onOrderSelected(history.adapter.items.get(0));
        assertTrue(StubSession.shown(activity) instanceof OrderDetailsFragment);
        activity.navigateBack();
        // Going back shows the same history fragment instance again.
        assertEquals(history, StubSession.shown(activity));
        // the list loads again on return; wait for any change of its rows
        StubSession.waitFor(() -> orderIds(history).size() != 2);
        assertEquals(placed, orderIds(history));
    }
}
