package app.core.common.shared.support.misc;

import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.preference.PrefManager;

import java.util.ArrayList;

public class OrderDataSource extends BaseRepository {

    public AppComponent host;
    public int viewType;

    public OrderDataSource(AppComponent application1) {
        super(application1);
        this.host = application1;
        viewType = 1;
    }

    public final Result<OrderListModel> createLoadingOrderResult() {
        OrderListModel orderDir = new OrderListModel();

        orderDir.setLoading(true);

        ArrayList<OrderInfo> orderInfos = new ArrayList<>();
        OrderInfo orderInfo1 = new OrderInfo();
        orderInfo1.setViewType(1);
        orderInfos.add(orderInfo1);

        orderDir.setOrderList(orderInfos);


        Result<OrderListModel> result = new Result<>(orderDir, Result.Status.SUCCESS);
        return result;
    }

    /**
     * One page of the signed-in user's orders (all of them, not only the active ones), with the
     * product names taken from the stored menu. A later page is preceded by the loading row.
     */
    public MutableLiveData<Result<OrderListModel>> getOrderList(int page) {
        MutableLiveData<Result<OrderListModel>> response = new MutableLiveData<>();
        if (page > 1) {
            response.setValue(createLoadingOrderResult());
        }
        host.apiHolder.apiService.getOrderList(page, 0).enqueue(orderListCallback(response));
        return response;
    }

    /** The first page of the delivered orders that still wait for feedback. */
    public MutableLiveData<Result<OrderListModel>> getOrderFeedbackList() {
        MutableLiveData<Result<OrderListModel>> response = new MutableLiveData<>();
        host.apiHolder.apiService.getOrderFeedbackList(1, 0, "feedback").enqueue(orderListCallback(response));
        return response;
    }

    public NetworkCallback<OrderListModel> orderListCallback(MutableLiveData<Result<OrderListModel>> response) {
        return new NetworkCallback<OrderListModel>() {
            @Override
            public void onResponse(Result<OrderListModel> result) {
                if (result.isSuccessful() && result.getData() != null && result.getData().getOrderList() != null) {
                    loadOrderItems(result, response);
                } else {
                    response.setValue(result);
                }
            }
        };
    }

    public boolean isLoggedIn() {
        return hasSession();
    }

    public boolean isGuestUser() {
        return host.prefManager.getGuestStatus() == 1;
    }

    /** Fills the cart with this order's items again; the answer says whether some were left out (1) or not (2). */
    public MutableLiveData<Integer> reorder(OrderInfo order) {
        return saveReorderValues(order);
    }

    /** The ordered product as the stored menu has it (name, image), else as the order gave it. */
    public ProductDbDto loadProductDetails(ProductDbDto product) throws Exception {
        return resolveProduct(product);
    }

    public ProductDbDto resolveProduct(ProductDbDto prod) throws Exception {
        ProductDbDto orignal = host.database.productDao().getProductByIdAndLang(
                prod.getId(),
                StringUtils.buildLangMenuKey(
                        PrefManager.getInstance().getLanguage(),
                        String.valueOf(prod.getMenuId())
                )
        );
        if (orignal == null) {
            return prod;
        }

        return orignal;
    }

}
