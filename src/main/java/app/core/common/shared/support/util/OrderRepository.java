/*
 * Serves track-order data as LiveData. getOrder prefers the pending-order row stored on the device
 * and falls back to a single API detail request, while getOrderStatus always asks the API once.
 * dataManager, localStore and networkModule all point at the same AppComponent, so they are
 * interchangeable. Network answers arrive through NetworkCallback and are set as they are,
 * failures included.
 */
package app.core.common.shared.support.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;

import app.core.common.shared.support.misc.ApiHolder;
import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.PendingOrderDao;
import com.sydevan.me.data.model.PendingOrderUIDTO;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The orders of the track-order screen: the API (dataManager.apiHolder), the pending orders kept
 * on the device (dataManager.database) and the preferences (localStore.prefManager).
 */
public class OrderRepository {

    public final AppComponent dataManager;
    public final AppComponent localStore;
    public final AppComponent networkModule;
    public final PrefManager prefHelper;
    /** The status polls and their database writes, stopped together. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public OrderRepository(AppComponent appComponent) {
        this.dataManager = appComponent;
        this.localStore = appComponent;
        this.networkModule = appComponent;
        this.prefHelper = appComponent.prefManager;
        // brings the API client onto the base URL of the preferences
        ApiHolder.getInstance();
    }

    /**
     * The order as kept on the device, followed as the status polls (refresh) keep it in step; an
     * order not kept here is the order-service detail, once.
     */
    public LiveData<Result> getOrder(String orderId) {
        // The mediator lets the stored row be replaced by a network answer without the caller
        // subscribing again.
        MediatorLiveData<Result> order = new MediatorLiveData<>();
        LiveData<PendingOrderUIDTO> stored = ((PendingOrderDao) dataManager.database.getPendingOrderDataSource()).observePlacedOrderById(orderId);
        order.addSource(stored, row -> {
            // While the device holds the order, every change to its row is pushed out as a new
            // Result.
            if (row != null && row.getOrderInfo() != null) {
                order.setValue(new Result<>(row.getOrderInfo()));
                return;
            }
            // The source is dropped before the request so that a second empty emission cannot
            // start another call; from then on only the network answer is delivered.
            order.removeSource(stored);
            dataManager.apiHolder.apiService.getOrderInfo(orderId).enqueue(new NetworkCallback<OrderInfo>() {
                @Override
                public void onResponse(Result<OrderInfo> result) {
                    order.setValue(result);
                }
            });
        });
        return order;
    }

    /** The order's latest status, once. */
    public LiveData<Result> getOrderStatus(String orderId) {
        // Each call makes a new LiveData and a new request; nothing is cached between calls.
        MutableLiveData<Result> status = new MutableLiveData<>();
        dataManager.apiHolder.apiService.getLatestOrderStatus(orderId).enqueue(new NetworkCallback<OrderSatusModel>() {
            @Override
            public void onResponse(Result<OrderSatusModel> result) {
                status.setValue(result);
            }
        });
        return status;
    }
}
