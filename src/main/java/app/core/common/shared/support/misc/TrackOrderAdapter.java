/*
 * Shows a list of orders plus a paging loader row in a RecyclerView, with the list held by the
 * diffing base adapter. Each item reports its own view type: 1 builds a loader row, and any other
 * value builds an order row bound through bindOrder. Order rows call back into the adapter with
 * their position. For type-0 items the adapter copies the reference id or hands the order and its
 * status to the fragment. mergeNewOrders replaces the head of the list with a new page while
 * keeping the older tail.
 */
package app.core.common.shared.support.misc;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderListViewHolder;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;

public class TrackOrderAdapter extends DiffListAdapter<OrderInfo, RecyclerView.ViewHolder> implements
        TrackOrderListViewHolder.OrderCallback {

    /**
     * Must be a TrackOrderFragment, because every use casts it to one; another implementation
     * fails with ClassCastException.
     */
    public OrderActionListener listener;

    /**
     * Declares no methods; it only types the constructor's listener argument.
     */
    public interface OrderActionListener{

    }
    public TrackOrderAdapter(ItemDiffCallback diffCallback, OrderActionListener listener) {
        super(diffCallback);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item, so loader rows are ordinary OrderInfo entries whose type is 1.
        return getCurrentList().get(position).getViewType();
    }

    public void mergeNewOrders(List<OrderInfo> data) {
        // Example: with 5 current items and 3 new ones, the result is the 3 new items followed by
        // current items 3 and 4, so the size stays 5. An empty current list, or data of equal or
        // larger size, simply replaces everything.
        if (getCurrentList().size() > 0 && data.size() < getCurrentList().size()) {
            // keep the trailing items of the current list after the new data
            List<OrderInfo> newList = new ArrayList<>(getCurrentList().subList(data.size(), getCurrentList().size()));
            newList.addAll(0, data);
            super.submitList(newList);
        } else {
            super.submitList(data);
        }
    }

    public void copyOrderId(int position) {
        // Only order rows of type 0 act; pending orders and orders with no status copy nothing.
        if (getCurrentList().get(position).getViewType() == 0) {
            if (getCurrentList().get(position).getStatus() != null &&
                    getCurrentList().get(position).getStatus() != OrderInfo.OrderStatus.PENDING) {
                // Copies the reference id under the order_id label through the app-wide context.
                UiUtilsKt.copyToClipboard(((TrackOrderFragment) listener).getString(R.string.order_id), OrderInfo.getSdmOrderReferenceId(getCurrentList().get(position)), App.appContext);
            }
        }
    }

    public void openOrderDetail(int position) {
        // Detail and tracking both route to the fragment's status handler with the same order and
        // status.
        if (getCurrentList().get(position).getViewType() == 0) {
            ((TrackOrderFragment) listener).handleOrderStatus(getCurrentList().get(position), getCurrentList().get(position).getStatus());
        }
    }

    public void openOrderTracking(int position) {
        if (getCurrentList().get(position).getViewType() == 0) {
            ((TrackOrderFragment) listener).handleOrderStatus(getCurrentList().get(position), getCurrentList().get(position).getStatus());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type other than 1, including 0, gets an order row.
        if (viewType != 1) {
            return new TrackOrderListViewHolder(StringUtils.inflate(viewGroup, R.layout.item_order_list, viewGroup, false), this);
        } else {
            return new PageLoaderViewHolder(StringUtils.inflate(viewGroup, R.layout.item_page_loader, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TrackOrderListViewHolder) {

            TrackOrderListViewHolder viewHolder = (TrackOrderListViewHolder) holder;

            OrderInfo order = getCurrentList().get(position);

            if (position != 0) {
                if ((getCurrentList().get(position - 1).getStatus() == OrderInfo.OrderStatus.DELIVERED
                        && getCurrentList().get(position).getStatus() == OrderInfo.OrderStatus.DELIVERED)
                        || getCurrentList().get(position - 1).getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                } else if (getCurrentList().get(position).getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                }
            }

            // A full bind passes no payloads.
            viewHolder.bindOrder(order, null);
        }
    }

    @Override
    public void submitList(List<OrderInfo> list) {
        super.submitList(list);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base handling runs first, then the order row is bound again with the payloads.
        super.onBindViewHolder(holder, position, payloads);
        if (holder instanceof TrackOrderListViewHolder) {

            TrackOrderListViewHolder viewHolder = (TrackOrderListViewHolder) holder;

            OrderInfo order = getCurrentList().get(position);

            if (position != 0) {
                if ((getCurrentList().get(position - 1).getStatus() == OrderInfo.OrderStatus.DELIVERED
                        && getCurrentList().get(position).getStatus() == OrderInfo.OrderStatus.DELIVERED)
                        || getCurrentList().get(position - 1).getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                } else if (getCurrentList().get(position).getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                }
            }

            viewHolder.bindOrder(order, (List) payloads);
        }
    }
}
