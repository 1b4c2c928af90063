/*
 * Drives the feedback screens from HomeActivity against a per-test StubServer. The first test
 * places an order, opens the form for it with a rating of 2, sends a description, then calls
 * FeedbackViewModel directly to see a second rating refused. The second test places two orders for
 * one phone, looks each up until it counts as delivered, signs in on the device and opens feedback
 * from the side menu. The form shows the latest order; "change" opens OrderSelectionFragment, and
 * picking the older order opens a second form, whose orderId and back stack are then checked.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * In home: the feedback form opened after a low rating of an order shows the order; with
 * a description typed it is sent and closes, and the backend has the feedback (a second rating of
 * the order is refused). The side menu's form rates the latest order; "change" lists the user's
 * orders and a picked one gets a form of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFeedbackFlowTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        PrefManager prefs = PrefManager.getInstance();
        prefs.setBaseUrl(server.start());
        // Country and language are set before any screen opens; the texts compared below are
        // English.
        prefs.setCountry("JO");
        prefs.setLanguage("En");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTheFeedbackOfTheOrder() throws Exception {
        String orderId = StubSession.signInAndPlacePickupOrder(server, "791234571");
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        HomeActivity activity = StubSession.startHome();
        // The rating is passed as 2f with the order, and the form then shows that order's view
        // with "change" hidden and send enabled.
        activity.openFeedbackForm(2f, order);
        FeedbackFragment form = (FeedbackFragment) StubSession.shown(activity);
        assertEquals(View.VISIBLE, form.rlOrderView.getVisibility());
        assertEquals(View.GONE, form.tvChange.getVisibility());
        assertTrue(form.btnSend.isEnabled());

        form.etDescription.setText("The fries were cold");
        form.btnSend.performClick();
        // Sending closes the form once the server answers, so this waits until another fragment is
        // shown.
        StubSession.waitFor(() -> !(StubSession.shown(activity) instanceof FeedbackFragment));
        assertFalse(StubSession.shown(activity) instanceof FeedbackFragment);

        // The same order rated again, with rating 5 and empty texts, straight through the view
        // model.
        LiveData<Event<Result>> again = new FeedbackViewModel(AppComponent.getInstance()).submitFeedback(5, "", "", order);
        // An empty observer that never detaches keeps the LiveData active without a lifecycle, so
        // its value is filled.
        again.observeForever(event -> { });
        StubSession.waitFor(() -> again.getValue() != null);
        assertEquals("You have already rated this order", again.getValue().getData().getFailureResponse().getMessage());
        // Runs what is left on the main looper before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksAnotherOrderToRate() throws Exception {
        // Both orders belong to one phone, so the picker lists both.
        String older = StubSession.signInAndPlacePickupOrder(server, "791234573");
        String latest = StubSession.signInAndPlacePickupOrder(server, "791234573");
        // only delivered orders are offered for feedback: each look-up moves an order one step on
        for (int i = 0; i < 4; i++) {
            StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(older));
            StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(latest));
        }
        OrderHistoryFlowTest.signInOnDevice(server, "791234573");
        HomeActivity activity = StubSession.startHome();
        activity.openFeedback();
        FeedbackFragment form = (FeedbackFragment) StubSession.shown(activity);
        // With no order passed, the form loads the latest one by itself.
        StubSession.waitFor(() -> latest.equals(form.orderId));
        assertEquals(latest, form.orderId);

        form.tvChange.performClick();
        OrderSelectionFragment picker = (OrderSelectionFragment) StubSession.shown(activity);
        // Orders are newest first, so the older one is at position 1.
        StubSession.waitFor(() -> picker.adapter.orders.size() == 2);
        assertEquals(older, picker.adapter.orders.get(1).getOrderId());
        // The list is measured and laid out by hand so position 1 gets a bound holder to click.
        RecyclerView list = picker.rvOrderList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        StubSession.waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        ((OrderSelectionItemViewHolder) list.findViewHolderForAdapterPosition(1)).clOrderContainer.performClick();

        StubSession.waitFor(() -> StubSession.shown(activity) instanceof FeedbackFragment);
        FeedbackFragment picked = (FeedbackFragment) StubSession.shown(activity);
        assertEquals(older, picked.orderId);
        assertEquals(View.GONE, picked.tvChange.getVisibility());
        // Picking an order leaves one entry on the back stack.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
