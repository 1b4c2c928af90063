package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;

import com.kfc.jordan.R;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.feedback.FeedbackFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubServer;

/**
 * P7 on the screen: the feedback form opened after a low rating of an order shows the order; with
 * a description typed it is sent, the host hears the stars and that the form was filled, and the
 * backend has the feedback (a second rating of the order is refused).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderFeedbackFlowTest {

    /** Hosts the form as home does after "rate this order": the order and stars in its arguments. */
    public static class Host extends BaseActivity2 implements FeedbackFragment.FeedbackCallback {
        static OrderInfo order;
        FeedbackFragment fragment;
        Integer rated;
        boolean complete;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(View.generateViewId());
            setContentView(container);
            fragment = new FeedbackFragment();
            Bundle args = new Bundle();
            args.putFloat("rating", 2f);
            args.putParcelable("order", order);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commitNow();
        }

        @Override public void onRated(int rating, boolean isFormComplete) { rated = rating; complete = isFormComplete; }
        @Override public void onClose() { }
        @Override public void onChangeOrder(String orderId) { }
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

    @Test
    public void sendsTheFeedbackOfTheOrder() throws Exception {
        String orderId = StubSession.signInAndPlacePickupOrder(server, "791234571");
        Host.order = StubSession.await(ApiHolder.getInstance().apiService.getOrderInfo(orderId)).getData();
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        FeedbackFragment form = activity.fragment;
        assertEquals(View.VISIBLE, form.rlOrderView.getVisibility());
        assertEquals(View.GONE, form.tvChange.getVisibility());
        assertTrue(form.btnSend.isEnabled());

        form.etDescription.setText("The fries were cold");
        form.btnSend.performClick();
        StubSession.waitFor(() -> activity.rated != null);
        assertEquals(Integer.valueOf(2), activity.rated);
        assertFalse(activity.complete);

        LiveData<Event<Result>> again = new FeedbackViewModel(AppComponent.getInstance()).submitFeedback(5, "", "", Host.order);
        again.observeForever(event -> { });
        StubSession.waitFor(() -> again.getValue() != null);
        assertEquals("You have already rated this order", again.getValue().getData().getFailureResponse().getMessage());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
