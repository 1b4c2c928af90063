package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.OTPRequestModel;
import com.sydevan.me.data.model.OTPVerificationRequestModel;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * P4 and P5: the order history lists the user's orders newest first, five to a
 * page, and asks for the next page when the list is scrolled to its end; a tapped order opens its
 * details with its items; "reorder" on a row puts its items into the cart and leads to the cart tab.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryFlowTest {

    /** Hosts the screens as the home screen does: one container, the history and details host calls. */
    public static class Host extends BaseActivity2 implements OrderHistoryFragment.OrderHistoryHost,
            OrderDetailsFragment.BackListener {
        int container;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(View.generateViewId());
            container = frame.getId();
            setContentView(frame);
            show(new OrderHistoryFragment(), OrderHistoryFragment.class.getSimpleName());
        }

        void show(Fragment fragment, String tag) {
            getSupportFragmentManager().beginTransaction().replace(container, fragment, tag).addToBackStack(tag).commit();
        }

        @Override public void onOrderSelected(OrderInfo order) {
            OrderDetailsFragment fragment = new OrderDetailsFragment();
            Bundle args = new Bundle();
            args.putParcelable("data", order);
            fragment.setArguments(args);
            show(fragment, OrderDetailsFragment.class.getSimpleName());
        }
        @Override public void closeScreen() { }
        @Override public void openMenu() { }
        @Override public void openLogin() { }
        @Override public void navigateToTab(int tab) { this.tab = tab; }
        Integer tab;
        @Override public void onBackClicked() { }
    }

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
        String otpId = StubSession.await(api.apiService.sendOTP(
                new OTPRequestModel(phone, "+962", "JO", "PHONE", "OTP", ""))).getData().getOtpid();
        retrofit2.Response<BaseResponse<UserModel>> verified = api.apiService.verifyOtp(
                new OTPVerificationRequestModel(server.lastOtp(phone), 0, "JO", 0, otpId, "OTP")).execute();
        PrefManager.getInstance().setAccessToken(verified.headers().get("accessToken"));
    }

    private static List<String> orderIds(OrderHistoryFragment fragment) {
        List<String> ids = new ArrayList<>();
        for (OrderInfo order : fragment.adapter.items) {
            if (order.getViewType() != 1) ids.add(order.getOrderId());
        }
        return ids;
    }

    @Test
    public void listsOrdersPageByPageAndOpensOne() throws Exception {
        List<String> placed = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            placed.add(0, StubSession.signInAndPlacePickupOrder(server, PHONE));
        }
        signInOnDevice(server, PHONE);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OrderHistoryFragment history = (OrderHistoryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(OrderHistoryFragment.class.getSimpleName());

        StubSession.waitFor(() -> orderIds(history).size() == 5);
        assertEquals(placed.subList(0, 5), orderIds(history));
        assertEquals(2, history.pagingState.nextPage);

        RecyclerView list = history.rvOrderList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        history.pagingState.onScrolled(list, 0, 50);
        StubSession.waitFor(() -> orderIds(history).size() == 6 && !history.pagingState.loading);
        assertEquals(placed, orderIds(history));
        assertEquals(-1, history.pagingState.nextPage);
        assertEquals(6, history.adapter.getItemCount());

        list.layout(0, 0, 1080, 20000);
        StubSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        ((OrderListItemViewHolder) list.findViewHolderForAdapterPosition(0)).clOrderContainer.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment top = activity.getSupportFragmentManager().findFragmentByTag(OrderDetailsFragment.class.getSimpleName());
        assertTrue(top instanceof OrderDetailsFragment);
        OrderDetailsFragment details = (OrderDetailsFragment) top;
        assertEquals(placed.get(0), details.orderInfo.getOrderId());
        StubSession.waitFor(() -> details.adapter.getItemCount() > 0);
        assertEquals(details.orderInfo.getItems().size(), details.adapter.getItemCount());
    }

    @Test
    public void reordersAnOrderIntoTheCart() throws Exception {
        String orderId = StubSession.signInAndPlacePickupOrder(server, PHONE);
        OrderInfo order = null;
        for (int i = 0; i < 4; i++) {
            order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        }
        assertEquals(OrderInfo.OrderStatus.DELIVERED, order.getStatus());
        // reorder is on for the country, and the order was made from the menu in use
        PrefManager prefs = PrefManager.getInstance();
        prefs.preferences.edit().putInt(PrefManager.KEY_ENABLE_REORDER, 1).apply();
        prefs.setMenuId(order.getMenuId());
        prefs.setMenuTempId(order.getMenuTemplateId());
        signInOnDevice(server, PHONE);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        OrderHistoryFragment history = (OrderHistoryFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(OrderHistoryFragment.class.getSimpleName());
        StubSession.waitFor(() -> orderIds(history).size() == 1);
        RecyclerView list = history.rvOrderList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        StubSession.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);

        OrderListItemViewHolder row = (OrderListItemViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.tvReorder.getVisibility());
        row.tvReorder.performClick();
        StubSession.waitFor(() -> activity.tab != null);
        assertEquals(Integer.valueOf(3), activity.tab);
        AtomicReference<List<CartItem>> cart = new AtomicReference<>();
        Thread read = new Thread(() -> cart.set(AppComponent.getInstance().database.cartDao().getAll()));
        read.start();
        read.join();
        assertEquals(1, cart.get().size());
        assertEquals(5, cart.get().get(0).quantity);
    }
}
