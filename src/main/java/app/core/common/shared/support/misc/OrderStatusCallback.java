/*
 * Keeps one order's status in the local order table in step with the server. Each successful
 * response starts two subscriptions. One updates the database on the IO scheduler. The other,
 * after getNextPing seconds, sends a new status request with a fresh OrderStatusCallback for the
 * same uid, so polling repeats until a response is not successful. Both subscriptions go into
 * outer.disposables, so clearing that container stops any pending update and poll. Errors in
 * either are printed, not rethrown.
 */
package app.core.common.shared.support.misc;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.core.common.shared.support.util.OrderRepository;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class OrderStatusCallback extends NetworkCallback<OrderSatusModel> {

    public final OrderRepository outer;
    public final String orderUid;

    public OrderStatusCallback(OrderRepository outer, String orderUid) {
        this.outer = outer;
        this.orderUid = orderUid;
    }

    public void updateOrderStatus(String orderUid, Result<OrderSatusModel> result) throws Exception {
        PendingOrderUIDTO orderDTO = ((PendingOrderDao_Impl) outer.dataManager.database.getOrderDao()).findPlacedOrderById(orderUid);
        if (orderDTO == null) return;
        // Example: a stored status of 2 and a response status of 3 count as a change without
        // checking the store. With equal statuses, a non-null response store whose id differs from
        // the stored one triggers the write instead.
        boolean statusChanged = orderDTO.getStatus() != result.getData().getStatus();
        // The store is only compared when the status is unchanged
        boolean storeChanged = !statusChanged && result.getData().getStore() != null
                && orderDTO.getOrderInfo().getStore().getStoreId() != result.getData().getStore().getStoreId();
        // When neither has changed nothing is written, so identical responses cost one lookup
        // each.
        if (!statusChanged && !storeChanged) return;
        orderDTO.setStatus(result.getData().getStatus());
        orderDTO.getOrderInfo().setStatus(result.getData().getStatus());
        orderDTO.getOrderInfo().setuOrderRef(result.getData().getuOrderRef());
        OrderInfo info = orderDTO.getOrderInfo();
        if (info != null && result.getData().getStore() != null) {
            info.setStore(result.getData().getStore());
            orderDTO.setOrderInfo(info);
        }
        ((PendingOrderDao_Impl) outer.dataManager.database.getOrderDao()).insert(orderDTO);
    }

    /**
     * Runs on the main thread because of the observeOn in onResponse.
     */
    public void pollOrderStatus(String orderUid) throws Exception {
        this.outer.dataManager.apiHolder.apiService.getLatestOrderStatus(orderUid)
                .enqueue(new OrderStatusCallback(this.outer, orderUid));
    }

    @Override
    public void onResponse(Result<OrderSatusModel> result) {
        // An unsuccessful response schedules no further poll, which ends the loop.
        if (!result.isSuccessful()) return;
        Disposable updateDb = SingleTask.fromAction(() -> updateOrderStatus(orderUid, result))
                .subscribeOn(IoScheduler.io)
                .subscribe(Functions.EMPTY_ACTION, Throwable::printStackTrace);
        outer.disposables.add(updateDb);

        Disposable poll = Observable.just(orderUid)
                .delay(result.getData().getNextPing(), TimeUnit.SECONDS)
                .subscribeOn(IoScheduler.io)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::pollOrderStatus, Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        outer.disposables.add(poll);
    }
}
