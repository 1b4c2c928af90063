/*
 * Exercises the feedback view model against a stub server. After signing in and placing a pickup
 * order, the test fetches that order's info and submits feedback on it twice. Each submission
 * returns LiveData, which is observed forever so it is active and publishes a result that the test
 * polls for. The first result must be a 200 success, and the second, for the same order, must fail
 * with the server's message.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * Feedback on an order (stars, reason, text) is sent and accepted with 200; the same order
 * rated again comes back with the server's refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackViewModelTest {

    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // The stub server's URL goes into preferences before any request, so the calls made below
        // go to it.
        PrefManager.getInstance().setBaseUrl(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsFeedbackOnceAndRefusesSecondRating() throws Exception {
        // The order id comes from a signed-in user's placed pickup order, and its full info is
        // fetched synchronously so the view model gets a real order.
        String orderId = StubSession.signInAndPlacePickupOrder(server, "791234569");
        OrderInfo order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        FeedbackViewModel viewModel = new FeedbackViewModel(AppComponent.getInstance());

        LiveData<Event<Result>> sent = viewModel.submitFeedback(4, "Hot and fresh", "Taste", order);
        // LiveData that starts its work only when active needs an observer; the empty one is there
        // so getValue eventually returns a value.
        sent.observeForever(event -> { });
        StubSession.waitFor(() -> sent.getValue() != null);
        assertTrue(sent.getValue().getData().isSuccessful());
        assertEquals(200, sent.getValue().getData().getStatusCode());

        // Different stars and text but the same order, so the refusal can depend only on the order
        // having been rated.
        LiveData<Event<Result>> again = viewModel.submitFeedback(2, "Cold", "Taste", order);
        again.observeForever(event -> { });
        StubSession.waitFor(() -> again.getValue() != null);
        assertFalse(again.getValue().getData().isSuccessful());
        assertEquals("You have already rated this order", again.getValue().getData().getFailureResponse().getMessage());
    }
}
