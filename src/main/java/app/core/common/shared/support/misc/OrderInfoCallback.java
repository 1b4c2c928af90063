/*
 * On a successful answer with data, stores the order on the IoScheduler.io scheduler and leaves
 * the screen update to the database observers. Otherwise it posts the failure, if there is one, as
 * a one-shot event.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

/**
 * The full order fetched for a status poll whose order is not stored on the device: it is stored
 * as a placed order, so the screen's row observer picks it up; a failure goes to the screen.
 */
public class OrderInfoCallback extends NetworkCallback<OrderInfo> {

    public final OrderStatusRepository repository;
    public final MutableLiveData<Event<FailureResponse>> failureLiveData;

    public OrderInfoCallback(OrderStatusRepository repository, MutableLiveData<Event<FailureResponse>> failureLiveData) {
        this.repository = repository;
        this.failureLiveData = failureLiveData;
    }

    @Override
    public void onResponse(Result<OrderInfo> result) {
        if (result.isSuccessful() && result.getData() != null) {
            // The write runs off the calling thread; the empty success handler leaves the update
            // to the row observers, and errors are only printed.
            SingleTask.fromAction(() -> repository.saveOrderInfo(result.getData()))
                    .subscribeOn(IoScheduler.io)
                    .subscribe(() -> { }, Throwable::printStackTrace);
        } else if (result.getFailureResponse() != null) {
            // postValue works from any thread; a failed result with no FailureResponse is dropped.
            failureLiveData.postValue(new Event<>(result.getFailureResponse()));
        }
    }
}
