/*
 * Holds the order-status screen's state on top of InstructionsViewModel. The screen pushes each
 * change of the stored order into pendingOrder through onPendingOrderChanged. The country settings
 * are read straight from the shared preferences of the repository's app component. Screen views
 * and delivery-breakup clicks go through inherited trackers. Order statuses become an
 * "OrderStatus" analytics event labelled with screenName, so setScreenName should run before
 * logOrderStatus.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.checkoutApi.Amount;

/**
 * The state of the order-status (thank-you) screen: the placed order as stored on the device
 * (pendingOrder, fed by its table row), the failures of the status polls (requestTag), and the
 * country's pending-timeout and scheduled-order settings.
 */
public class OrderStatusViewModel extends InstructionsViewModel {

    /**
     * Both repository fields hold the same object given to the constructor, which super receives
     * as well.
     */
    public final OrderStatusRepository repository;
    public final OrderStatusRepository baseRepository;
    /** Where the status polls of this screen report their failures. */
    public final MutableLiveData<Event<FailureResponse>> requestTag;
    public final MediatorLiveData<Event<PendingOrderUIDTO>> pendingOrder = new MediatorLiveData<>();
    public String screenName;
    public String screenTitle;

    public OrderStatusViewModel(OrderStatusRepository repository) {
        super(repository);
        this.repository = repository;
        this.baseRepository = repository;
        // requestTag is the inherited failureEvents object itself, so failures the base class
        // posts reach observers of requestTag.
        this.requestTag = failureEvents;
    }

    public void init(Activity activity, String screenClass) {
        trackScreenView(activity, screenClass);
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setScreenTitle(String screenTitle) {
        this.screenTitle = screenTitle;
    }

    public void onPendingOrderChanged(PendingOrderUIDTO order) {
        // A new Event wraps every change, even when the same order arrives twice; setValue means
        // this must run on the main thread.
        pendingOrder.setValue(new Event<>(order));
    }

    /** Scheduled (advance) orders are offered in this country. */
    public boolean isScheduledEnabled() {
        // Defaults to true when the key was never stored, so scheduled orders are offered until
        // the settings turn them off.
        return repository.appComponent.prefManager.preferences.getBoolean("ADVANCE_ORDER_ENABLED", true);
    }

    /** A pending order is given up on after orderPendingTime minutes, when that is set. */
    public boolean isPendingTimeoutEnabled() {
        // A missing key reads as 0 and counts as disabled, and so does any negative value.
        return repository.appComponent.prefManager.preferences.getInt("orderPendingTime", 0) > 0;
    }

    public boolean isPendingTimedOut(long createdAt) {
        // The int is widened to long before the multiply, so large minute values cannot overflow;
        // createdAt must be epoch milliseconds, like currentTimeMillis.
        long minutes = repository.appComponent.prefManager.preferences.getInt("orderPendingTime", 0);
        // Example: orderPendingTime 15 gives 900000 ms, so an order created 16 minutes ago is
        // timed out. With the setting at 0, any elapsed time counts; isPendingTimeoutEnabled tells
        // that case apart.
        return System.currentTimeMillis() - createdAt > minutes * 60_000L;
    }

    public void logDeliveryBreakupClick(Amount amount, String page) {
        trackDeliveryClickOrder(amount, page);
    }

    public void logOrderStatus(String orderId, String status) {
        Bundle bundle = new Bundle();
        // screenName stays null if setScreenName was never called, and the event is then logged
        // without a category.
        bundle.putString("EventCategory", screenName);
        bundle.putString("EventAction", status);
        bundle.putString("EventLabel", orderId);
        App.analytics.logEvent("OrderStatus", bundle);
    }
}
