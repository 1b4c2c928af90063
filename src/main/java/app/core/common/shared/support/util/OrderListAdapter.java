/*
 * Feeds a RecyclerView with OrderInfo rows of two view types: type 1 is the page-loader row at the
 * list's end, and any other type is a selectable order row. Binding fills an order row and wires
 * its radio button to the row holder, which calls onItemSelected. That method stores the chosen
 * id, redraws every row so only one stays checked, and passes the order to the host. reloadFooter
 * drops the loader row once a page request ends.
 */
package app.core.common.shared.support.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderSelectionItemViewHolder;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.AppComponent;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.PageLoaderViewHolder;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils;
import app.core.common.shared.support.misc.StringUtils2;

/**
 * The orders of the order picker (which order the feedback is about), page by page, with a radio
 * button on each row: the order picked goes back to the host, and the row of the order the
 * feedback was about stays checked.
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements OrderSelectionItemViewHolder.OrderSelectionListener {

    /**
     * Cast to OrderSelectionFragment in onItemSelected to reach its host.
     */
    public final Listener listener;
    /**
     * Filled by the owning screen; its last element may be a loader row of view type 1.
     */
    public final List<OrderInfo> orders = new ArrayList<>();
    /** The id of the checked order. */
    public String selectedOrderId;

    /**
     * selectedOrderId may be null, in which case no row starts checked.
     */
    public OrderListAdapter(Listener listener, String selectedOrderId) {
        this.listener = listener;
        this.selectedOrderId = selectedOrderId;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        return orders.get(position).getViewType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 gets an order row holder that reports selections to this
        // adapter.
        return viewType != 1
                ? new OrderSelectionItemViewHolder(StringUtils.inflateView(parent, R.layout.item_order_selection, parent, false), this)
                : new PageLoaderViewHolder(StringUtils.inflateView(parent, R.layout.item_page_loader, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Loader rows have nothing to bind.
        if (!(viewHolder instanceof OrderSelectionItemViewHolder)) {
            return;
        }
        OrderSelectionItemViewHolder holder = (OrderSelectionItemViewHolder) viewHolder;
        OrderInfo order = orders.get(position);
        // The status drives both the order-number line and the status text, so nothing is bound
        // without it.
        if (order == null || order.getStatus() == null) {
            return;
        }
        // Pending orders show the pending label instead of a number; other orders show the
        // formatted reference, or hide the line when there is none.
        if (order.getStatus() == OrderInfo.OrderStatus.PENDING) {
            holder.tvOrderId.setVisibility(View.VISIBLE);
            holder.tvOrderId.setText(holder.tvOrderId.getContext().getString(R.string.pending_confirmation));
        } else if (StringUtils2.isNullOrEmpty(order.getuOrderRef())) {
            holder.tvOrderId.setVisibility(View.GONE);
        } else {
            holder.tvOrderId.setVisibility(View.VISIBLE);
            holder.tvOrderId.setText(StringUtils2.formatOrderNumber(holder.tvOrderId.getContext().getString(R.string.order_no), order));
        }
        holder.tvOrderDate.setText(DateConverter.format(order.getCreatedAt(), "dd MMM yyyy"));
        // Example: 3 items gives "3" with the plural string; 1 item gives "1" with the singular
        // one.
        int count = order.getItems() == null ? 0 : order.getItems().size();
        holder.tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", count,
                count > 1 ? holder.tvOrderItemCount.getContext().getString(R.string.items) : holder.tvOrderItemCount.getContext().getString(R.string.item)));
        if (order.getItems() != null) {
            holder.tvOrderItemDesc.setText(OrderSelectionItemViewHolder.joinProductNames(order.getItems()));
        }
        // The price shown is the amount of the list's last entry, formatted with the app
        // component's currency.
        if (order.getAmount() != null && order.getAmount().size() > 0) {
            holder.tvOrderPrice.setText(String.format(ResourceProvider.Companion.get(App.appContext).getString(R.string.txt_product_price),
                    StringUtils2.formatPrice(order.getAmount().get(order.getAmount().size() - 1).getAmount()), AppComponent.get().currency.getCurrency()));
        }
        holder.tvOrderStatus.setText(order.getStatus().getSt());
        holder.tvOrderStatus.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(
                order.getStatus() == OrderInfo.OrderStatus.DELIVERED ? R.color.colorDeliverStatusText : R.color.colorPrimary));
        // The listener is cleared first so that setChecked on a recycled holder does not fire the
        // previous order's callback.
        holder.rbSelection.setOnCheckedChangeListener(null);
        holder.rbSelection.setChecked(selectedOrderId != null && selectedOrderId.equals(order.getOrderId()));
        holder.rbSelection.setOnCheckedChangeListener((button, checked) -> holder.onSelectionChanged(order, button, checked));
        // Posted so the layout adjustment runs after the row has been measured.
        holder.consRootOrderId.post(holder::adjustSelectionLayout);
    }

    /** A row checked: it becomes the only checked one and its order goes back to the host. */
    @Override
    public void onItemSelected(int position, String newSelection) {
        // Stale or out-of-range positions, such as NO_POSITION (-1) from a row being removed, are
        // ignored.
        if (newSelection == null || position == RecyclerView.NO_POSITION || position >= orders.size()) {
            return;
        }
        selectedOrderId = newSelection;
        // A full redraw is needed because the previously checked row may be anywhere in the list.
        notifyDataSetChanged();
        OrderInfo order = orders.get(position);
        ((OrderSelectionFragment) listener).host.onOrderClicked(order, order.getOrderType());
    }

    /** A page has arrived (or failed): the loading row at the end goes. */
    public void reloadFooter() {
        // Only a trailing row of view type 1 is removed; an empty list, or one ending in a real
        // order, is left alone.
        int size = orders.size();
        if (size > 0 && orders.get(size - 1).getViewType() == 1) {
            orders.remove(size - 1);
            notifyItemRemoved(size - 1);
        }
    }

    /** The screen the picker's rows report to. */
    public interface Listener {
    }
}
