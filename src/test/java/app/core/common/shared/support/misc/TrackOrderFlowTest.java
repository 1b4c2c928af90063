/*
 * Tests the track-order screen against the stub backend. An order is placed over raw HTTP for a
 * phone, then looked up on the screen by order number and phone. A short phone number must be
 * refused before any lookup, and the right one opens the tracking screen. The stub moves a tracked
 * order on from confirmed to being prepared to ready, which the refresh check relies on.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydevan.me.data.model.checkoutApi.OrderInfo.OrderStatus;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * On the screen: a number of the wrong length is refused with the invalid-number message and
 * no lookup; the order number with the phone it was placed with opens the order's tracking. On
 * the tracking of an order placed elsewhere, Refresh shows the status the server has moved it to.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackOrderFlowTest {

    /**
     * Nine digits, matching the phone length set in setUp.
     */
    private static final String PHONE = "791234569";
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        StubSession.pointAtJordan(server);
        // The phone code and the length of 9 are what the screen checks the number against.
        PrefManager.getInstance().setPhoneCode("+962");
        PrefManager.getInstance().setPhoneLength(9);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusesShortNumberThenTracksOrder() throws Exception {
        // The order is placed with this phone, so only this number opens its tracking.
        String orderId = StubSession.signInAndPlacePickupOrder(server, PHONE);
        HomeActivity activity = StubSession.startHome();
        // Opens track order straight from the activity; the second test reaches it through the
        // side menu.
        activity.openTrackOrder();
        TrackOrderFragment fragment = (TrackOrderFragment) StubSession.shown(activity);

        fragment.etOrderId.setText(orderId);
        // Four digits against the required nine, so the entry is refused.
        fragment.etMobileNumber.setText("7912");
        fragment.btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows the invalid-number text taken from the preferences.
        assertEquals(PrefManager.getInstance().getInvalidMobileError(), String.valueOf(fragment.tilMobileNum.getError()));
        // The screen has not moved on, so no lookup opened the tracking.
        assertTrue(StubSession.shown(activity) instanceof TrackOrderFragment);

        fragment.etMobileNumber.setText(PHONE);
        fragment.btnSubmit.performClick();
        // The lookup answers asynchronously; the tracking screen replaces the form once it does.
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof TrackOrderStatusFragment);
        TrackOrderStatusFragment tracking = (TrackOrderStatusFragment) StubSession.shown(activity);
        // The tracking screen holds the order that was placed.
        assertEquals(orderId, tracking.order.getOrderId());
    }

    @Test
    public void refreshShowsTheNextStatusOfAnOrderTrackedByNumber() throws Exception {
        // A separate phone, so this order is not mixed up with the first test's.
        String orderId = StubSession.signInAndPlacePickupOrder(server, "785550142");
        HomeActivity activity = StubSession.startHome();
        // Row 0 of the side menu is the entry that opens track order.
        StubSession.openSideMenuRow(activity, 0);
        TrackOrderFragment fragment = (TrackOrderFragment) StubSession.shown(activity);
        fragment.etOrderId.setText(orderId);
        fragment.etMobileNumber.setText("785550142");
        fragment.btnSubmit.performClick();
        // the lookup finds it confirmed; the tracking screen asks for its status, being prepared
        StubSession.waitFor(() -> StubSession.shown(activity) instanceof TrackOrderStatusFragment
                && ((TrackOrderStatusFragment) StubSession.shown(activity)).order.getStatus() == OrderStatus.BEING_PREPARED);
        TrackOrderStatusFragment tracking = (TrackOrderStatusFragment) StubSession.shown(activity);
        // Once the tracking screen has asked for the status, it shows being prepared, with its
        // title text.
        assertEquals(OrderStatus.BEING_PREPARED, tracking.order.getStatus());
        assertEquals("Being prepared", tracking.tvOrderPreparationTitle.getText().toString());

        // Refresh asks the server again, and the stub has moved the order on to ready.
        tracking.tvRefresh.performClick();
        // The status changes only when the refresh answers, so this waits for READY.
        StubSession.waitFor(() -> tracking.order.getStatus() == OrderStatus.READY);
        assertEquals(OrderStatus.READY, tracking.order.getStatus());
        // The title follows the new status.
        assertEquals("Food is ready", tracking.tvOrderPreparationTitle.getText().toString());
    }
}
