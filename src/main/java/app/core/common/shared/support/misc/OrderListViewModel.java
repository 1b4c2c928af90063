package app.core.common.shared.support.misc;

import android.app.Activity;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;

public class OrderListViewModel extends InstructionsViewModel {

    public MediatorLiveData<OrderListModel> orderListLiveData;
    public final OrderDataSource repository3;
    /** The same list and failures under the names the screens read them by. */
    public final MediatorLiveData<OrderListModel> orderList;
    public final MutableLiveData<Event<FailureResponse>> errorLiveData;
    /** The repository under the names the screens reach it by (reorder, product details). */
    public final OrderDataSource orderRepository;
    public final OrderDataSource orderDataSource;
    public String screenName;
    public String source;

    public OrderListViewModel(OrderDataSource repository3) {
        super(repository3);
        orderListLiveData = new MediatorLiveData<>();
        this.repository3 = repository3;
        orderList = orderListLiveData;
        errorLiveData = failureEvents;
        orderRepository = repository3;
        orderDataSource = repository3;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isLoggedIn() {
        return isOrderListEmpty();
    }

    public void loadOrders() {
        loadOrders(1);
    }

    /** The orders waiting for feedback, for the feedback form. */
    public void loadOrdersList() {
        orderListLiveData.addSource(repository3.getOrderFeedbackList(), this::handleOrderListResult);
    }

    public void loadOrders(int page) {
        orderListLiveData.addSource(repository3.getOrderList(page),
                this::handleOrderListResponse);

    }

    public boolean isOrderListEmpty(){
        return repository3.isLoggedIn() && !repository3.isGuestUser();
    }

    public void handleOrderListResult(Result result) {
        if (result.isSuccessful()) {
            orderListLiveData.setValue((OrderListModel) result.getData());
        } else {
            failureEvents.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public void handleOrderListResponse(Result result) {
        if (result.isSuccessful()) {
            orderListLiveData.setValue((OrderListModel) result.getData());
        } else {
            failureEvents.setValue(new Event<>(result.getFailureResponse()));
        }
    }


    /** Logs the screen view (screen_view) with the activity's class. */
    public void initialize(Activity activity, String screenClass) {
        trackScreenView(activity, screenClass);
    }

    public void trackScreen(Activity activity, String screenClass) {
        trackScreenView(activity, screenClass);
    }

    /** Logs the screen's own view event (screen_view_custom). */
    public void trackScreenView(String screenName) {
        trackCustomScreenView(screenName);
    }

    public void logScreenView(String screenName) {
        trackCustomScreenView(screenName);
    }

    /** Logs a reorder (3: from the order history) of this order. */
    public void updateOrder(OrderInfo order, int source) {
        trackReorder(order, source);
    }

    /** Logs a tap on a bill's delivery-fee info. */
    public void trackBillingClick(Amount amount, String page) {
        trackDeliveryClickOrder(amount, page);
    }
}
