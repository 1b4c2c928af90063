/*
 * RecyclerView adapter for a paged order history whose rows are orders, plus a loading row of view
 * type 1 at the end while a page is fetched. Taps go through the host, which must be an
 * OrderHistoryFragment: a row tap hands the order to the fragment's own host, and reorder shows
 * the fragment's loader, updates the order through its view model and navigates to the tab the
 * reorder result delivers. Binding fills each order row and shows the timeline header only where
 * the group changes from the row above.
 */
package app.core.common.shared.support.misc;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;
import com.kfc.jordan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OrderHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OrderListItemViewHolder.OrderItemListener {

    /**
     * Mutated in place by removeLoader; items is bound to this same list object when the adapter
     * is built.
     */
    public List<OrderInfo> orders = new ArrayList<>();
    /**
     * openOrder and openOrderDetails cast this to OrderHistoryFragment, so any other Host
     * implementation throws ClassCastException there.
     */
    public final Host host;

    /** The rows under the name the order history screen reads them by. */
    public final List<OrderInfo> items = orders;

    public OrderHistoryAdapter(Host host) { this.host = host; }

    /** A row tapped: the order opens. */
    public void onOrderClick(int pos) {
        openOrder(pos);
    }

    /** The row's reorder tapped: its items go into the cart again. */
    public void onReorderClick(int pos) {
        openOrderDetails(pos);
    }

    /** A page has arrived (or failed): the loading row at the end goes. */
    public void loadNextPage() {
        removeLoader();
    }

    @Override
    public int getItemCount() { return this.orders.size(); }

    @Override
    public int getItemViewType(int position) { return this.orders.get(position).getViewType(); }

    public void openOrder(int pos) {
        // A position at or past the end is ignored.
        if (orders.size() > pos) {
            Host host = this.host;
            OrderInfo item = this.orders.get(pos);
            OrderHistoryFragment fragment = (OrderHistoryFragment) host;
            fragment.host.onOrderSelected(item);
        }
    }

    public void openOrderDetails(int pos) {
        Host host = this.host;
        OrderInfo item = orders.get(pos);
        OrderHistoryFragment fragment = (OrderHistoryFragment) host;
        fragment.showLoader();
        fragment.viewModel.updateOrder(item, 3);
        // Navigation waits for the reorder result, observed with the fragment's view lifecycle
        // owner, and uses the tab index it delivers.
        fragment.viewModel.orderRepository.reorder(item).observe(fragment.getViewLifecycleOwner(), tabIndex -> fragment.onNavigateToTab(tabIndex));
    }

    public void removeLoader() {
        int orderSize = this.orders.size();
        if (orderSize > 0) {
            List<OrderInfo> arrayList = this.orders;
            // Only a trailing loader row is removed, so calling again or with no loader does
            // nothing; with eleven rows and the loader at index 10, index 10 is removed and
            // notified.
            if (arrayList.get(orderSize - 1).getViewType() == 1) {
                this.orders.remove(orderSize - 1);
                notifyItemRemoved(orderSize - 1);
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof OrderListItemViewHolder) {
            OrderInfo dataItem = orders.get(i);
            // True when the row above is in the same timeline group; with groups 1, 1, 3 the
            // header shows at rows 0 and 2 and hides at row 1.
            boolean isHeadingDuplicate = i == 0 || this.orders.get(i - 1).getTypeWrtTimeline() != this.orders.get(i).getTypeWrtTimeline() ? false : true;
            OrderListItemViewHolder itemViewHolder = (OrderListItemViewHolder) holder;
            if (itemViewHolder == null) throw null;
            // Rows with no order or no status are not bound.
            if (dataItem == null || dataItem.getStatus() == null) return;
            itemViewHolder.tvOrderListStatusHeader.setVisibility(isHeadingDuplicate ? 8 : 0);

            if (dataItem.getTypeWrtTimeline() == 2) {
                itemViewHolder.tvOrderListStatusHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clock, 0);
            } else {
                // Cleared explicitly because holders are reused and may still carry the clock icon
                // from a group-2 row.
                itemViewHolder.tvOrderListStatusHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            TextView textView = itemViewHolder.tvOrderListStatusHeader;
            // Group 2 reads as future order, 3 as previous order and any other value as current
            // order.
            textView.setText(dataItem.getTypeWrtTimeline() == 2 ? itemViewHolder.tvOrderListStatusHeader.getContext().getString(R.string.future_order) : dataItem.getTypeWrtTimeline() == 3 ? itemViewHolder.tvOrderListStatusHeader.getContext().getString(R.string.previous_order) : itemViewHolder.tvOrderListStatusHeader.getContext().getString(R.string.current_order));

            // Reset first because the empty-reference branch hides the id, and a reused holder may
            // still be hidden.
            itemViewHolder.tvOrderId.setVisibility(0);
            // Pending orders show a pending-confirmation text in place of the number; other orders
            // without a reference hide the id.
            if (dataItem.getStatus() == OrderInfo.OrderStatus.PENDING) {
                TextView tvOrderId = itemViewHolder.tvOrderId;
                tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
            } else if (TextUtils.isEmpty(dataItem.getuOrderRef())) {
                itemViewHolder.tvOrderId.setVisibility(8);
            } else {
                itemViewHolder.tvOrderId.setText(StringUtils2.formatOrderNumber(itemViewHolder.tvOrderDate.getContext().getString(R.string.order_no), dataItem));
            }

            // Creation time shown as day, short month name and four-digit year.
            itemViewHolder.tvOrderDate.setText(DateConverter.format(dataItem.getCreatedAt(), "dd MMM yyyy"));
            itemViewHolder.tvOrderItemCount.setText(String.format(Locale.ENGLISH, "", new Object[]{Integer.valueOf(dataItem.getItems().size()), dataItem.getItems().size() > 1 ? itemViewHolder.tvOrderItemCount.getContext().getString(R.string.items) : itemViewHolder.tvOrderItemCount.getContext().getString(R.string.item)}));
            TextView textView4 = itemViewHolder.tvOrderItemDesc;
            List<ProductDbDto> list = dataItem.getItems();
            StringBuilder sb = new StringBuilder();
            for (ProductDbDto plist: list) {
                sb.append(String.format(Locale.ENGLISH, "", new Object[]{Integer.valueOf(plist.getQty()), plist.getName()}));
                // A comma goes between items but not after the last.
                if (list.indexOf(plist) != list.size() - 1) {
                    sb.append(",");
                }
            }
            textView4.setText(sb);
            // Price comes from the last entry of the order's amount list, so an empty list throws;
            // currency comes from the stored preferences.
            itemViewHolder.tvOrderPrice.setText(String.format(ResourceProvider.Instance.from(App.appContext).getString(R.string.txt_product_price), StringUtils2.formatPrice(dataItem.getAmount().get(dataItem.getAmount().size() - 1).getAmount()), AppComponent.getInstance().prefManager.getCurrency()));
            itemViewHolder.tvOrderStatus.setText(dataItem.getStatus().getSt());

            // Reorder styling needs a delivered order, reorder enabled in preferences as 1, and
            // the order's menu and menu template ids matching the stored ones; the two branches
            // swap the GONE (8) and VISIBLE (0) values passed.
            if (dataItem.getStatus() == OrderInfo.OrderStatus.DELIVERED && PrefManager.getInstance().getEnableReorder() == 1 && PrefManager.getInstance().getMenuId() == dataItem.getMenuId() && PrefManager.getInstance().getMenuTempId() == dataItem.getMenuTemplateId()) {
                itemViewHolder.bindOrderStatus(R.color.colorDeliverStatusText, 8, 0);
            } else {
                itemViewHolder.bindOrderStatus(R.color.colorPrimary, 0, 8);
            }

            String orderType = dataItem.getOrderType();
            int orderTypeCode = -1;
            // Unlisted order types leave the code at -1, so no icon or order-type label is bound.
            switch (orderType) {
                case "DINEIN":
                    orderTypeCode = 1;
                    break;
                case "DELIVERY":
                    orderTypeCode = 0;
                    break;
                case "PICKUP":
                    orderTypeCode = 2;
                    break;
                case "DRIVETHRU":
                    orderTypeCode = 3;
                    break;
            }

            if (orderTypeCode == 0) {
                itemViewHolder.ivOrderType.setImageResource(R.drawable.ic_my_order);
                itemViewHolder.bindFutureDate(ResourceProvider.Instance.from(App.appContext).getString(R.string.delivery), dataItem.getAdvanceTime(), dataItem.getTypeWrtTimeline());
            } else if (orderTypeCode == 1) {
                itemViewHolder.ivOrderType.setImageResource(R.drawable.dine_in_icon);
                itemViewHolder.bindFutureDate(ResourceProvider.Instance.from(App.appContext).getString(R.string.dine_in), dataItem.getAdvanceTime(), dataItem.getTypeWrtTimeline());
            } else if (orderTypeCode == 2) {
                // Pickup shows the carhop icon and label only when the address subtype equals
                // CARHOP ignoring case; a missing address or subtype falls back to self-pickup.
                if (dataItem.getAddress() == null || StringUtils2.isEmpty(dataItem.getAddress().addressSubType) || !dataItem.getAddress().addressSubType.equalsIgnoreCase("CARHOP")) {
                    itemViewHolder.ivOrderType.setImageResource(R.drawable.pickup_icon);
                    itemViewHolder.bindFutureDate(ResourceProvider.Instance.from(App.appContext).getString(R.string.self_pickup), dataItem.getAdvanceTime(), dataItem.getTypeWrtTimeline());
                } else {
                    itemViewHolder.ivOrderType.setImageResource(R.drawable.group_2);
                    itemViewHolder.bindFutureDate(ResourceProvider.Instance.from(App.appContext).getString(R.string.carhop), dataItem.getAdvanceTime(), dataItem.getTypeWrtTimeline());
                }
            } else if (orderTypeCode == 3) {
                itemViewHolder.ivOrderType.setImageResource(R.drawable.drive_thru_icon);
                itemViewHolder.bindFutureDate(ResourceProvider.Instance.from(App.appContext).getString(R.string.s_drive_thru), dataItem.getAdvanceTime(), dataItem.getTypeWrtTimeline());
            }

            itemViewHolder.tvOrderId.invalidate();
            // The width adjustment is queued on the view instead of run now, so it happens after
            // this bind returns.
            itemViewHolder.tvOrderId.post(itemViewHolder::adjustOrderIdWidth);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 inflates the page loader; any other value inflates an order row with this
        // adapter as its click listener.
        return viewType != 1 ? new OrderListItemViewHolder(StringUtils.inflateView(parent, R.layout.item_order_list, parent, false), this) : new PageLoaderViewHolder(StringUtils.inflateView(parent, R.layout.item_page_loader, parent, false));
    }

    public interface Host {
    }
}
