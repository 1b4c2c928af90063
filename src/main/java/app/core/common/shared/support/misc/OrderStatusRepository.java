/*
 * Polls the server for an order's latest status and mirrors it into the local pending-order table
 * and shared preferences. fetchLatestOrderStatus enqueues one request, and on success it saves the
 * single-click payment flag. While the order is pending, it schedules itself again after the
 * server's nextPing seconds. Otherwise it writes the new status to the stored order or, if none is
 * stored, fetches the full order info. Scheduled work is kept in one CompositeDisposable that
 * disposeAll cancels; once that container is disposed, anything added to it later is disposed at
 * once.
 */
package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import android.text.TextUtils;
import android.util.Log;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.OrderSatusModel;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

public class OrderStatusRepository extends BaseRepository {

    /**
     * Both fields hold the same AppComponent passed to the constructor.
     */
    public AppComponent repositories;
    public AppComponent appComponent;
    /**
     * Holds the delayed re-polls, the delayed removal and the status-update work so disposeAll can
     * cancel them.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public OrderStatusRepository(AppComponent repositories) {
        super(repositories);
        this.repositories = repositories;
        this.appComponent = repositories;
    }

    /** The status poll of the order-status screen, with its failures reported to failureLiveData. */
    public void fetchOrderStatus(String orderId, MutableLiveData<Event<FailureResponse>> failureLiveData) {
        fetchLatestOrderStatus(orderId, failureLiveData);
    }

    /**
     * Cancels all work held in disposables; the container cannot be reused afterwards.
     */
    public void disposeAll() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
    }

    /**
     * Each call makes one request. Repeat polling comes only from the success branch calling this
     * method again. The chain therefore stops when the status leaves PENDING, when a response
     * fails, or when the disposables are disposed.
     */
    public void fetchLatestOrderStatus(String orderId, MutableLiveData<Event<FailureResponse>> failureLiveData) {
        repositories.apiHolder.apiService.getLatestOrderStatus(orderId).enqueue(new NetworkCallback<OrderSatusModel>() {

            @Override
            public void onResponse(Result<OrderSatusModel> response) {
                if (response.isSuccessful()) {
                    OrderSatusModel orderInfo = response.getData();
                    Log.e("OrderStatusRepo", "LatestOrderStatus: " + orderInfo.getPaymentSingleClick().getSingleClickCheckout());
                    PrefManager prefManager = PrefManager.getInstance();
                    boolean singleClickCheckout=orderInfo.getPaymentSingleClick().getSingleClickCheckout();
                    // Saved with apply, which writes asynchronously, on every successful response,
                    // whether the order is pending or not.
                    prefManager.preferences.edit().putBoolean("SINGLE_PAY_ORDER", singleClickCheckout).apply();
                    if (orderInfo.getStatus() == OrderInfo.OrderStatus.PENDING) {
                         // Waits getNextPing() seconds on the background scheduler, then calls
                         // this method again with the same id and failure target; nextPing 5 means
                         // a re-poll five seconds later.
                         Disposable disposable =
                            Observable.just(orderId).delay(orderInfo.getNextPing(), TimeUnit.SECONDS).subscribeOn(
                                IoScheduler.background).subscribe(orderId1 -> {
                                fetchLatestOrderStatus(orderId1, failureLiveData);
                            }, Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        disposables.add(disposable);
                        //To maintain visa coupon amount
                        Completable.fromAction(()->updateOrderAmount(orderId, response)).subscribeOn(IoScheduler.background)
                                .subscribe(() -> {}, Throwable::printStackTrace);
                    } else {
                         // Any status other than PENDING is written to the database off the
                         // calling thread.
                         Disposable fdis = Completable.fromAction(()->updateOrderStatus(orderId, response, failureLiveData)).subscribeOn(IoScheduler.background)
                                .subscribe(() -> {}, Throwable::printStackTrace);
                        disposables.add(fdis);
                    }
                } else {
                    // A 401 is posted to failureLiveData as a one-shot Event, and no further
                    // polling is scheduled.
                    if (response.getFailureResponse().getCode() == 401) {
                        failureLiveData.postValue(new Event<FailureResponse>(response.getFailureResponse()));
                    } else {
                        // Any other failure waits 20 seconds and then deletes the stored pending
                        // order; observeOn moves that delete to the main thread.
                        Disposable disposable = Observable.just(orderId)
                                .subscribeOn(IoScheduler.background)
                                .delay(20, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(orderInfo -> {
                                    removeOrder(orderInfo);
                                }, Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        disposables.add(disposable);
                    }
                }
            }

            // Rewrites the stored order only when something changed: the status differs, the
            // response names a store with a different id, or the stored order has no order
            // reference yet. When no row exists, it requests the full order info instead, which
            // OrderInfoCallback handles.
            public void updateOrderStatus(String orderId, Result<OrderSatusModel> response, MutableLiveData<Event<FailureResponse>> failureLiveData) throws Exception {
                PendingOrderUIDTO order = ((PendingOrderDao)repositories.database.getPendingOrderDataSource()).getPendingOrder(orderId);
                if (order != null) {
                    if (order.getStatus() != response.getData().getStatus() ||
                            (response.getData().getStore()!=null &&order.getOrderInfo().getStore().getStoreId()!= response.getData().getStore().getStoreId())||
                            TextUtils.isEmpty(order.getOrderInfo().getuOrderRef())) {
                        order.setStatus(response.getData().getStatus());
                        order.getOrderInfo().setStatus(response.getData().getStatus());
                        order.getOrderInfo().setuOrderRef(response.getData().getuOrderRef());
                        if (response.getData().getStore()!=null) {
                            order.getOrderInfo().setStore(response.getData().getStore());
                        }
                        // The amount list is replaced only for a visa coupon order (flag 1) when
                        // both lists are non-null and differ in size; for example, 2 stored
                        // entries and 3 in the response cause a replace.
                        if(response.getData().getIsVisaCoupon()==1 &&
                                response.getData().getAmount()!=null &&
                                order.getOrderInfo().getAmount()!=null &&
                                response.getData().getAmount().size()!=order.getOrderInfo().getAmount().size()){
                            order.getOrderInfo().setAmount(response.getData().getAmount());
                        }
                        ((PendingOrderDao)repositories.database.getPendingOrderDataSource()).insert(order);
                    }
                } else {
                    repositories.apiHolder.apiService.getOrderInfo(orderId)
                            .enqueue(new OrderInfoCallback(OrderStatusRepository.this, failureLiveData));
                }
            }

            // Runs on every pending poll. Unlike updateOrderStatus, it reinserts the stored order
            // even when the amount is unchanged. It does nothing when no row exists.
            public void updateOrderAmount(String orderId, Result<OrderSatusModel> response) throws Exception {
                PendingOrderUIDTO order = ((PendingOrderDao)repositories.database.getPendingOrderDataSource()).getPendingOrder(orderId);
                if (order != null) {
                    if(response.getData().getIsVisaCoupon()==1 &&
                            response.getData().getAmount()!=null &&
                            order.getOrderInfo().getAmount()!=null &&
                            response.getData().getAmount().size()!=order.getOrderInfo().getAmount().size()){
                        order.getOrderInfo().setAmount(response.getData().getAmount());
                    }
                    ((PendingOrderDao)repositories.database.getPendingOrderDataSource()).insert(order);
                }
            }

            // The parameter is the order id carried through the delayed Observable.
            public void removeOrder(String orderInfo) throws Exception {
                ((PendingOrderDao)repositories.database.getPendingOrderDataSource()).deleteOrder(orderInfo);
            }

        });
    }

    /**
     * Builds a pending-order row from a full OrderInfo, copying its id, timestamps and status, and
     * marks it placed with 1 before inserting it.
     */
    public void saveOrderInfo(OrderInfo orderInfo) throws Exception {
        PendingOrderUIDTO pendingOrderUIDTO = new PendingOrderUIDTO();
        pendingOrderUIDTO.setOrderInfo(orderInfo);
        pendingOrderUIDTO.setCreatedAt(orderInfo.getCreatedAt());
        pendingOrderUIDTO.setUpdatedAt(orderInfo.getUpdatedAt());
        pendingOrderUIDTO.setOrderId(orderInfo.getId());
        pendingOrderUIDTO.setStatus(orderInfo.getStatus());
        pendingOrderUIDTO.setOrderPlaced(1);
       ((PendingOrderDao)repositories.database.getPendingOrderDataSource()).insert(pendingOrderUIDTO);
    }

    @Override
    public AppComponent getRepoComponents() {
        return repositories;
    }
}
