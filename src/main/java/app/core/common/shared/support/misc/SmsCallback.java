/*
 * Network callback that passes the SMS status request's Result, successful or not, to the screen's
 * live data.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

/**
 * Hands the answer to "send me the order status by SMS" to the screen.
 */
public class SmsCallback extends NetworkCallback<Void> {

    public final OrderStatusRepository repository;
    public final MutableLiveData<Result> smsStatus;

    public SmsCallback(OrderStatusRepository repository, MutableLiveData<Result> smsStatus) {
        this.repository = repository;
        this.smsStatus = smsStatus;
    }

    @Override
    public void onResponse(Result<Void> result) {
        // The body is Void, so the observer can only check success or the failure it carries.
        smsStatus.setValue(result);
    }
}
