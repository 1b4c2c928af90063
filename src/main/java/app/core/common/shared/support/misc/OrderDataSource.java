package app.core.common.shared.support.misc;

import com.sydevan.me.data.db.entity.ProductDbDto;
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
