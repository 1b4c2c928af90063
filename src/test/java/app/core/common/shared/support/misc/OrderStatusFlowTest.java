package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.kfc.jordan.R;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * P9: the thank-you page of a placed order, kept on the device as checkout keeps it, asks the
 * backend for the order's status; the order has moved on (being prepared), the stored order follows
 * and the page says it is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusFlowTest {

    /** Hosts the page as home does after checkout: the order in its arguments, with its id. */
    public static class Host extends BaseActivity2 implements OrderStatusFragment.OrderStatusListener {
        static OrderInfo order;
        OrderStatusFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            fragment = OrderStatusFragment.newInstance(order, false, false);
            fragment.getArguments().putString("orderId", order.getOrderId());
            fragment.getArguments().putBoolean("isClearBackStack", true);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        }

        @Override public void openFeedbackForm(float rating, OrderInfo orderInfo) { }
        @Override public void callStore(String phone) { }
        @Override public void openOrderTracking(String orderId, OrderInfo.OrderStatus orderStatus) { }
        @Override public void openCustomerCare(boolean checkFeedback, boolean checkedConsent) { }
        @Override public void goHome() { }
        @Override public void navigateBack() { }
        @Override public void closeScreen() { }
        @Override public void onBackClicked() { }
        @Override public void closeLocationScreen() { }
        @Override public void onFragmentSwitched(String tag) { }
        @Override public void setCurrentFragment(String tag) { }
    }

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager.getInstance().setBaseUrl(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static PendingOrderUIDTO stored(String orderId) throws Exception {
        AtomicReference<PendingOrderUIDTO> row = new AtomicReference<>();
        Thread read = new Thread(() -> row.set(AppComponent.getInstance().database.getPendingOrderDataSource().getPendingOrder(orderId)));
        read.start();
        read.join();
        return row.get();
    }

    @Test
    public void showsTheOrderMovingOn() throws Exception {
        String orderId = StubSession.signInAndPlacePickupOrder(server, "791234572");
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        order.setStatus(OrderInfo.OrderStatus.PENDING);
        Thread save = new Thread(() -> {
            try {
                new OrderStatusRepository(AppComponent.getInstance()).saveOrderInfo(order);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        save.start();
        save.join();
        Host.order = order;

        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        String confirmed = activity.getString(R.string.order_confirmed);
        StubSession.waitFor(() -> confirmed.equals(activity.fragment.tvStatus.getText().toString()));
        assertEquals(confirmed, activity.fragment.tvStatus.getText().toString());
        // the detail lookup above and the page's poll each moved the order one step on
        assertEquals(OrderInfo.OrderStatus.BEING_PREPARED, stored(orderId).getStatus());
    }
}
