package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kfc.jordan.R;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.OrderConstants;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * P10 on the screen: a number of the wrong length is refused with the invalid-number message and
 * no lookup; the order number with the phone it was placed with opens the order's tracking.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackOrderFlowTest {

    /** Hosts the screen as the home screen does: one container and the TrackOrderHost calls. */
    public static class Host extends BaseActivity2 implements TrackOrderFragment.TrackOrderHost {
        OrderInfo tracked;
        TrackOrderFragment fragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            fragment = new TrackOrderFragment();
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        }

        @Override public void openOrderStatus(OrderInfo order, OrderInfo.OrderStatus status) { }
        @Override public void openOrderTracking(OrderInfo orderInfo) { tracked = orderInfo; }
        @Override public void openOrderForType(OrderConstants.TrackOrderFor orderFor, OrderInfo info) { }
        @Override public void goBack() { }
    }

    private static final String PHONE = "791234569";
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager.getInstance().setBaseUrl(server.start());
        PrefManager.getInstance().setPhoneCode("+962");
        PrefManager.getInstance().setPhoneLength(9);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void refusesShortNumberThenTracksOrder() throws Exception {
        String orderId = StubSession.signInAndPlacePickupOrder(server, PHONE);
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        TrackOrderFragment fragment = activity.fragment;

        fragment.etOrderId.setText(orderId);
        fragment.etMobileNumber.setText("7912");
        fragment.btnSubmit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PrefManager.getInstance().getInvalidMobileError(), String.valueOf(fragment.tilMobileNum.getError()));
        assertNull(activity.tracked);

        fragment.etMobileNumber.setText(PHONE);
        fragment.btnSubmit.performClick();
        StubSession.waitFor(() -> activity.tracked != null);
        assertNotNull(activity.tracked);
        assertEquals(orderId, activity.tracked.getOrderId());
    }
}
