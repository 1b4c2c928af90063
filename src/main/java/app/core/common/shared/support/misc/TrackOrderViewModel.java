/*
 * Holds the track-order screens' LiveData and turns repository Results into it: each success goes
 * to a screen-specific LiveData, while every failure lands on errorEvent, which is also exposed as
 * ratingResult. A number-and-phone lookup is answered through onOrderStatusResult, which also ends
 * the loading state; live tracking is answered through handleOrder and handleStatus. The screen
 * name must be set before init or trackScreen, because it is read when the screen_view event is
 * logged.
 */
package app.core.common.shared.support.misc;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.App;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.ValidationError;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.ArrayList;
import java.util.List;

import app.core.common.shared.support.util.OrderRepository;

/**
 * The state of the track-order screen: the field errors, the order found for a number and phone
 * (through orderStatusMediator, fed by the latest lookup only), its failure, and the orders placed
 * on this device.
 */
public class TrackOrderViewModel extends ViewModel {

    public final OrderRepository repository;
    public final MutableLiveData<Event<ValidationError>> orderIdError = new MutableLiveData<>();
    public final MutableLiveData<Event<ValidationError>> mobileError = new MutableLiveData<>();
    /**
     * This class only ever posts FALSE here, once per lookup answer.
     */
    public final MutableLiveData<Event<Boolean>> loading = new MutableLiveData<>();
    public final MutableLiveData<Event<FailureResponse>> errorEvent = new MutableLiveData<>();
    public final MediatorLiveData<Event<OrderInfo>> orderStatusMediator = new MediatorLiveData<>();
    /** The lookup the mediator listens to; a new lookup replaces it. */
    public LiveData<Result> orderStatusSource;
    public final MediatorLiveData<List<OrderInfo>> pendingOrders = new MediatorLiveData<>();
    public String screenName;
    public String screenClass;
    public String source;
    /** The order followed on the live-tracking screen, and its status as the polls give it. */
    public final MediatorLiveData<OrderInfo> orderLiveData = new MediatorLiveData<>();
    public final MediatorLiveData<Event<OrderInfo.OrderStatus>> statusData = new MediatorLiveData<>();
    /** The status lookup statusData listens to; a new lookup replaces it. */
    public LiveData<Result> statusSource;
    /** The failures of the live-tracking lookups (the same events as errorEvent). */
    public final MutableLiveData<Event<FailureResponse>> ratingResult = errorEvent;

    public TrackOrderViewModel(OrderRepository repository) {
        this.repository = repository;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** Logs the screen view under the screen name, with the screen's class. */
    public void init(Activity activity, String screenClass) {
        this.screenClass = screenClass;
        Bundle bundle = new Bundle();
        // screenName is read now, so setScreenName must come first; otherwise screen_name is
        // logged as null.
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenClass);
        App.analytics.logEvent("screen_view", bundle);
    }

    /** The answer of a lookup: the order, or the server's failure. */
    public void onOrderStatusResult(Result result) {
        // Loading ends before the branch, so the spinner stops on success and on failure alike.
        loading.setValue(new Event<>(Boolean.FALSE));
        if (result.isSuccessful()) {
            // The data is cast to OrderInfo; any other payload type throws ClassCastException
            // here.
            orderStatusMediator.setValue(new Event<>((OrderInfo) result.getData()));
        } else {
            errorEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    /** The orders placed on this device, newest first as the query gives them. */
    public void onPendingOrdersLoaded(List<PendingOrderUIDTO> orders) {
        List<OrderInfo> infos = new ArrayList<>();
        // A null list yields an empty list and rows without order info are skipped, so observers
        // never get null: three rows with one missing info give two orders.
        if (orders != null) {
            for (PendingOrderUIDTO order : orders) {
                if (order.getOrderInfo() != null) {
                    infos.add(order.getOrderInfo());
                }
            }
        }
        pendingOrders.setValue(infos);
    }

    public void trackScreen(Activity activity, String screenClass) {
        // Delegates to init, so the same screen_view event is logged.
        init(activity, screenClass);
    }

    public void setTrackingName(String name) {
        setSource(name);
    }

    /** The live tracking (map and status steps) is switched off for the country. */
    public boolean isTrackingDisabled() {
        // Reads TRACKING_DISABLED from the repository's preferences with a false default, so
        // tracking stays on when the flag was never stored.
        return repository.prefHelper.preferences.getBoolean("TRACKING_DISABLED", false);
    }

    public void handleOrder(Result result) {
        if (result.isSuccessful()) {
            // Unlike onOrderStatusResult, this neither touches loading nor wraps the order in an
            // Event.
            orderLiveData.setValue((OrderInfo) result.getData());
        } else {
            errorEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }

    public void handleStatus(Result result) {
        // A success carrying no data changes nothing and only a failure reaches errorEvent, so a
        // poll without news leaves statusData at its last value.
        if (result.isSuccessful() && result.getData() != null) {
            statusData.setValue(new Event<>(((OrderSatusModel) result.getData()).getStatus()));
        } else if (!result.isSuccessful()) {
            errorEvent.setValue(new Event<>(result.getFailureResponse()));
        }
    }
}
