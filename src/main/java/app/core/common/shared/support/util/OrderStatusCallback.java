/*
 * Adapts a NetworkCallback for an OrderInfo request into LiveData updates, writing each Result,
 * success or failure, unchanged into statusData.
 */
package app.core.common.shared.support.util;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * Hands the answer of an order lookup (track by order number and phone) to the screen's
 * LiveData: the order on success, the server's failure otherwise.
 */
public class OrderStatusCallback extends NetworkCallback<OrderInfo> {

    public final OrderRepository repository;
    public final MutableLiveData<Result> statusData;

    public OrderStatusCallback(OrderRepository repository, MutableLiveData<Result> statusData) {
        this.repository = repository;
        this.statusData = statusData;
    }

    @Override
    public void onResponse(Result<OrderInfo> result) {
        // setValue, unlike postValue, must run on the main thread, and it notifies active
        // observers at once.
        statusData.setValue(result);
    }
}
