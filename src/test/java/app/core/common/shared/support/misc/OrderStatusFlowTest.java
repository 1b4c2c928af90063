/*
 * Robolectric flow tests of the order status page and the live tracking screen, run against a
 * StubServer. setUp points the preferences at the freshly started server with country and language
 * before any screen opens, and tearDown stops the server. openStatusPage signs in, places a pickup
 * order, fetches its details, saves them locally as PENDING and opens the page, then returns only
 * once the status text reads confirmed. The tests then check the page's views, the status of the
 * stored row, and the tracking screen reached from the page.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.kfc.jordan.R;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import app.code.main.shared.common.util.CountryUtils;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * The thank-you page of a placed order, kept on the device as checkout keeps it, asks the
 * backend for the order's status; the order has moved on (being prepared), the stored order follows
 * and the page says it is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatusFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        // The base URL comes from server.start(), so every request in the test goes to this test's
        // own stub server.
        prefs.setBaseUrl(server.start());
        prefs.setCountry("JO");
        prefs.setLanguage("En");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Runs the read on a new thread and joins it before returning, so the caller gets the finished
     * result; the AtomicReference carries the row from that thread back to the test.
     */
    private static PendingOrderUIDTO stored(String orderId) throws Exception {
        AtomicReference<PendingOrderUIDTO> row = new AtomicReference<>();
        Thread read = new Thread(() -> row.set(AppComponent.getInstance().database.getPendingOrderDataSource().getPendingOrder(orderId)));
        read.start();
        read.join();
        return row.get();
    }

    /** A placed order kept on the device as checkout keeps it, and its status page opened in home. */
    private OrderStatusFragment openStatusPage(HomeActivity activity, String phone) throws Exception {
        String orderId = StubSession.signInAndPlacePickupOrder(server, phone);
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        // The status is forced to PENDING before saving, so the page starts from pending and any
        // later status must come from the backend.
        order.setStatus(OrderInfo.OrderStatus.PENDING);
        Thread save = new Thread(() -> {
            try {
                // Checked exceptions from saveOrderInfo are rethrown unchecked because a Runnable
                // body cannot throw them.
                new OrderStatusRepository(AppComponent.getInstance()).saveOrderInfo(order);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        save.start();
        save.join();
        // Opens the page with the same PENDING status that was just saved, so the page and the
        // stored row start out in agreement.
        activity.openOrderStatus(order, OrderInfo.OrderStatus.PENDING);
        OrderStatusFragment page = (OrderStatusFragment) StubSession.shown(activity);
        String confirmed = activity.getString(R.string.order_confirmed);
        // Polls until the status text equals the confirmed string, so callers always receive a
        // page that has already had its first status update.
        StubSession.waitFor(() -> confirmed.equals(page.tvStatus.getText().toString()));
        return page;
    }

    @Test
    public void showsTheOrderMovingOn() throws Exception {
        HomeActivity activity = StubSession.startHome();
        OrderStatusFragment page = openStatusPage(activity, "791234572");
        // The order id is read back from the page rather than from the helper, so the later row
        // lookup uses the id the page itself works with.
        String orderId = page.orderId;
        assertEquals(activity.getString(R.string.order_confirmed), page.tvStatus.getText().toString());
        // the confirmed order's page shows its status, not the failed order's title
        assertTrue(page.tvStatus.isShown());
        assertEquals(activity.getString(R.string.oops_the_order_failed), page.tvErrorStatusTitle.getText().toString());
        assertFalse(page.tvErrorStatusTitle.isShown());
        // the detail lookup above and the page's poll each moved the order one step on
        assertEquals(OrderInfo.OrderStatus.BEING_PREPARED, stored(orderId).getStatus());
    }

    /**
     * "track order" on the page opens the live tracking: the order, its store on the map, how
     * it is paid and its price; refresh asks the backend again and shows the status that comes back.
     */
    @Test
    public void tracksTheOrderLive() throws Exception {
        // the configuration as fetched at start (its country constants name the payment methods)
        ApiHolder.getInstance();
        // Re-fetches the configuration and waits for the country constants, because the bill
        // labels and the payment method name below come from them.
        new BaseRepository(AppComponent.getInstance()).resetConfig();
        StubSession.waitFor(() -> CountryUtils.getCountryConstants() != null);
        HomeActivity activity = StubSession.startHome();
        OrderStatusFragment page = openStatusPage(activity, "791234574");
        // the cash order's bill under the config's labels, no code
        java.util.List<String> labels = new java.util.ArrayList<>();
        // Collects the tv_item_info text of each bill row in child order, so the assertion below
        // checks both the labels and their order.
        for (int i = 0; i < page.llBillingContainer.getChildCount(); i++) labels.add(((android.widget.TextView) page.llBillingContainer.getChildAt(i).findViewById(R.id.tv_item_info)).getText().toString());
        assertEquals(java.util.Arrays.asList("Subtotal", "Tax (included)", "Total"), labels);
        // Only the prefix is checked, so the amount that follows it does not matter.
        assertTrue(((android.widget.TextView) page.llBillingContainer.findViewById(R.id.tv_vat_info)).getText().toString().startsWith("VAT included: "));
        // Tapping track order replaces the page with the tracking fragment, which shown() then
        // returns.
        page.tvTrackOrder.performClick();
        TrackOrderStatusFragment tracking = (TrackOrderStatusFragment) StubSession.shown(activity);
        // The tracking screen fills order asynchronously, so nothing on it is read before order is
        // set.
        StubSession.waitFor(() -> tracking.order != null);
        assertEquals(page.orderId, tracking.order.getOrderId());
        assertEquals(tracking.order.getStore().getAddress(), tracking.tvStoreAddress.getText().toString());
        // Exactly one marker is expected: the order's store.
        assertEquals(1, tracking.markers.size());
        assertTrue(tracking.tvOrderId.getText().toString().contains(tracking.order.getuOrderRef()));
        assertEquals("Cash", tracking.tvPaymentMethodName.getText().toString());
        assertTrue(tracking.tvOrderPrice.getText().toString().endsWith(StringUtils2.formatPrice(tracking.order.getPayment().getAmount())));

        // ready (home looked at the order again on the way back); refresh: the backend has it delivered
        StubSession.waitFor(() -> tracking.order.getStatus() == OrderInfo.OrderStatus.READY);
        assertEquals(activity.getString(R.string.food_is_ready), tracking.tvOrderPreparationTitle.getText().toString());
        // Refresh asks the backend again; once the order is delivered, the refresh control's text
        // switches to the home string, and the last assertion checks that.
        tracking.tvRefresh.performClick();
        StubSession.waitFor(() -> tracking.order.getStatus() == OrderInfo.OrderStatus.DELIVERED);
        assertEquals(activity.getString(R.string.home), tracking.tvRefresh.getText().toString());
    }
}
