/*
 * Drives TrackOrderViewModel against a local stub server: the test signs in, places a pickup
 * order, then submits the order number first with the same phone and then with a different one.
 * The helper submit rebuilds the view model's order-status pipeline by hand. Each call detaches
 * the previous source from the mediator before it attaches the new request's LiveData. The first
 * lookup must fill the mediator with the order and leave errorEvent empty. The second must set
 * errorEvent to a 404 with the server's message.
 */
package app.core.common.shared.support.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.common.shared.support.util.OrderRepository;
import app.core.common.shared.support.util.OrderStatusCallback;
import app.core.common.shared.support.util.ViewModelFactoryHelper;
import stubs.server.StubServer;

/**
 * An order is looked up by its number and the phone it was placed with, as the track-order
 * screen submits it; a phone that does not match comes back as the server's failure.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackOrderViewModelTest {

    /**
     * The phone the order is placed with; only a lookup with this phone is expected to find the
     * order.
     */
    private static final String PHONE = "791234568";
    private final StubServer server = new StubServer();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the repository's API calls reach this test's stub server.
        PrefManager.getInstance().setBaseUrl(server.start());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tracksOrderByNumberAndPhoneAndRefusesOtherPhone() throws Exception {
        String orderId = StubSession.signInAndPlacePickupOrder(server, PHONE);
        // A fresh ViewModelStore gives a new view model for every test, built through the factory
        // around a repository over the shared AppComponent.
        TrackOrderViewModel viewModel = new ViewModelProvider(new ViewModelStore(),
                new ViewModelFactoryHelper(new OrderRepository(AppComponent.getInstance()))).get(TrackOrderViewModel.class);

        submit(viewModel, orderId, PHONE);
        // The callback delivers its result asynchronously, so the checks wait until the mediator
        // holds a value.
        StubSession.waitFor(() -> viewModel.orderStatusMediator.getValue() != null);
        OrderInfo order = viewModel.orderStatusMediator.getValue().getData();
        assertEquals(orderId, order.getOrderId());
        assertNotNull(order.getStatus());
        assertNull(viewModel.errorEvent.getValue());

        // Same order number with a different phone: the failure lands in errorEvent rather than in
        // the mediator's data.
        submit(viewModel, orderId, "791111111");
        StubSession.waitFor(() -> viewModel.errorEvent.getValue() != null);
        assertEquals(404, viewModel.errorEvent.getValue().getData().getCode());
        assertEquals("No order matches this number and phone", viewModel.errorEvent.getValue().getData().getMessage());
    }

    /** What the screen's submit does once both fields are valid. */
    private static void submit(TrackOrderViewModel viewModel, String orderId, String phone) {
        // Detaching the earlier source first keeps the previous request's LiveData from feeding
        // the mediator alongside the new one.
        viewModel.orderStatusMediator.removeSource(viewModel.orderStatusSource);
        OrderRepository repository = viewModel.repository;
        MutableLiveData<Result> statusData = new MutableLiveData<>();
        // The country code is fixed and only the number and phone vary; the callback writes its
        // Result into statusData.
        repository.dataManager.apiHolder.apiService.trackOrderStatus(orderId, "+962", phone)
                .enqueue(new OrderStatusCallback(repository, statusData));
        viewModel.orderStatusSource = statusData;
        viewModel.orderStatusMediator.addSource(statusData, viewModel::onOrderStatusResult);
        // A MediatorLiveData only listens to its sources while it has an active observer, so this
        // empty observer is what lets onOrderStatusResult run at all.
        viewModel.orderStatusMediator.observeForever(event -> { });
    }

}
