package app.core.common.shared.support.misc;

import androidx.lifecycle.MediatorLiveData;

import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.order.OrderListModel;

public class OrderListViewModel extends InstructionsViewModel {

    public MediatorLiveData<OrderListModel> orderListLiveData;
    public final OrderDataSource repository3;

    public OrderListViewModel(OrderDataSource repository3) {
        super(repository3);
        orderListLiveData = new MediatorLiveData<>();
        this.repository3 = repository3;
    }

    public void loadOrders() {
        orderListLiveData.addSource(repository3.getOrderList(),
                this::handleOrderListResponse);

    }

    public boolean isOrderListEmpty(){
        return repository3.isLoggedIn() && repository3.isGuestUser();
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

}
