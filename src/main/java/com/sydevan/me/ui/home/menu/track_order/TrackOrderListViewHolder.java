/*
 * Shows one order in the track-order list. The constructor binds the views and routes three
 * gestures to the adapter by row position: a tap on the row, a long press on the order id and a
 * tap on the track label. bindOrder fills the views from an OrderInfo: status colour, order id
 * text, date, item count and list, the last price, and an icon and optional schedule line for each
 * order type. It then posts updateOrderIdLayout, which measures the id and the date on screen and
 * rewires the id's ConstraintLayout constraints so that a long id stops before the date. Views are
 * reused across rows, so any value a bind leaves unset keeps what the previous row set.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import java.util.List;
import java.util.Locale;

import app.core.common.shared.support.misc.AppComponent;
import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.ConstraintSetEditor;
import app.core.common.shared.support.misc.DateConverter;
import app.core.common.shared.support.misc.ResourceProvider;
import app.core.common.shared.support.misc.StringUtils2;
import app.core.common.shared.support.misc.TrackOrderAdapter;

/**
 * <p>
 * <b>
 * TrackOrderListViewHolder class
 * </b>
 * <p>
 * TrackOrderListViewHolder Class is used where TrackOrderAdapter is used
 */
public class TrackOrderListViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each field is filled by the binding class from the view with the matching id, during the
     * constructor's bind call.
     */
    @BindView(R.id.tv_order_list_status_header)
    public AppCompatTextView tvOrderListStatusHeader;
    @BindView(R.id.tv_order_date)
    public AppCompatTextView tvOrderDate;
    @BindView(R.id.tv_order_id)
    public AppCompatTextView tvOrderId;
    @BindView(R.id.tv_order_item_count)
    public AppCompatTextView tvOrderItemCount;
    @BindView(R.id.tv_order_item_desc)
    public AppCompatTextView tvOrderItemDesc;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.tv_order_status)
    public TextView tvOrderStatus;
    /**
     * Whole-row container. Its click opens the order details, and updateOrderIdLayout rewrites its
     * constraints.
     */
    @BindView(R.id.cl_order_container)
    public ConstraintLayout clOrderContainer;
    @BindView(R.id.iv_order_type)
    public AppCompatImageView ivOrderType;
    /**
     * This and the date below are visible only when showFutureSchedule gets type 2.
     */
    @BindView(R.id.tv_future_time)
    public AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    public AppCompatTextView tvFutureDate;
    @BindView(R.id.tv_track_order)
    public TextView tvTrackOrder;

    /**
     * Each handler casts the listener to TrackOrderAdapter, so it must be one. The casts run at
     * tap time, not here.
     */
    public TrackOrderListViewHolder(View itemView, final OrderCallback listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        // The same for every row this holder shows: no status header, no status text, track label
        // visible.
        tvOrderListStatusHeader.setVisibility(View.GONE);
        tvTrackOrder.setVisibility(View.VISIBLE);
        tvOrderStatus.setVisibility(View.GONE);

        // getAdapterPosition is read at tap time, so the adapter gets the row's current position,
        // which may be NO_POSITION (-1) while the row is being changed.
        clOrderContainer.setOnClickListener(v -> ((TrackOrderAdapter) listener).openOrderDetail(getAdapterPosition()));

        tvOrderId.setOnLongClickListener(v -> {
            ((TrackOrderAdapter) listener).copyOrderId(getAdapterPosition());
            // Returning true marks the long press as handled, so no click is delivered for the
            // same touch.
            return true;
        });

        tvTrackOrder.setOnClickListener(v -> ((TrackOrderAdapter) listener).openOrderTracking(getAdapterPosition()));
    }

    public void bindOrder(OrderInfo dto, List<OrderInfo.OrderStatus> statusList) {
        OrderInfo.OrderStatus status;
        // Only the first entry of statusList is used. A null or empty list leaves the status text
        // from the previous row.
        if (statusList != null) {
            if (!statusList.isEmpty()) {
                status = statusList.get(0);
                if (status != null) {
                    tvOrderStatus.setText(status.getSt());
                    if (status == OrderInfo.OrderStatus.DELIVERED) {
                        tvOrderStatus.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.colorDeliverStatusText));
                    } else {
                        tvOrderStatus.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.colorPrimary));
                    }
                }
            }
        }
        // A null dto status leaves the id's text and visibility as the previous row left them.
        if (dto.getStatus() != null) {
            tvOrderId.setVisibility(View.VISIBLE);
            // A pending order shows a confirmation label instead of a number.
            if (dto.getStatus() == OrderInfo.OrderStatus.PENDING) {
                tvOrderId.setText(tvOrderId.getContext().getString(R.string.pending_confirmation));
            } else {
                if (TextUtils.isEmpty(dto.getuOrderRef())) {
                    // Hidden here; it is shown again above when a later row is bound.
                    tvOrderId.setVisibility(View.GONE);
                } else {
                    tvOrderId.setText(StringUtils2.formatOrderNumber(tvOrderDate.getContext().getString(R.string.order_no), dto));
                }
            }
        }
        tvOrderDate.setText(DateConverter.format(dto.getCreatedAt(), "dd MMM yyyy"));
        // Only a count above one takes the plural label: 1 gives "1 item", 3 gives "3 items", and
        // 0 takes the singular label. Locale.ENGLISH keeps the digits Western even when the app
        // runs in Arabic.
        tvOrderItemCount.setText(String.format(Locale.ENGLISH, "%d %s", dto.getItems().size(), dto.getItems().size() > 1 ? tvOrderItemCount.getContext().getString(R.string.items) : tvOrderItemCount.getContext().getString(R.string.item)));

        // For example, quantity 2 of Burger and 1 of Fries give " 2 Burger, 1 Fries".
        tvOrderItemDesc.setText(getItemStr(dto.getItems()));

        // The price is the last entry of the amount list, so that list must not be empty. It is
        // formatted and placed, with the stored currency, into the price string resource.
        tvOrderPrice.setText(
                String.format(
                        ResourceProvider.Companion.get(App.appContext).getString(R.string.txt_product_price),
                        StringUtils2.formatPrice(dto.getAmount().get(dto.getAmount().size() - 1).getAmount()),
                        AppComponent.get().prefManager.getCurrency()));

        // This runs after any colour chosen from statusList above, so for a dto with a status,
        // this colour is the one that remains.
        if (dto.getStatus() != null) {
            if (dto.getStatus() == OrderInfo.OrderStatus.DELIVERED) {
                tvOrderStatus.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.colorDeliverStatusText));
            } else {
                tvOrderStatus.setTextColor(ResourceProvider.Companion.get(App.appContext).getColor(R.color.colorPrimary));
            }
        }

        // A switch on a String throws NullPointerException for a null order type. Any value not
        // listed leaves the icon and schedule views as the previous row set them.
        switch (dto.getOrderType()) {
            case "DELIVERY":
                ivOrderType.setImageResource(R.drawable.ic_my_order);
                showFutureSchedule(ResourceProvider.Companion.get(App.appContext).getString(R.string.delivery), dto.getAdvanceTime(), dto.getTypeWrtTimeline());
                break;
            case "PICKUP":
                // A pickup whose address sub type is CARHOP in any letter case gets the carhop
                // icon and label. A missing address or an empty sub type falls through to self
                // pickup.
                if (dto.getAddress() != null && !StringUtils2.isEmpty(dto.getAddress().addressSubType) && dto.getAddress().addressSubType.equalsIgnoreCase("CARHOP")) {
                    ivOrderType.setImageResource(R.drawable.group_2);
                    showFutureSchedule(ResourceProvider.Companion.get(App.appContext).getString(R.string.carhop), dto.getAdvanceTime(), dto.getTypeWrtTimeline());
                } else {
                    ivOrderType.setImageResource(R.drawable.pickup_icon);
                    showFutureSchedule(ResourceProvider.Companion.get(App.appContext).getString(R.string.self_pickup), dto.getAdvanceTime(), dto.getTypeWrtTimeline());
                }
                break;
            case "DINEIN":
                ivOrderType.setImageResource(R.drawable.dine_in_icon);
                showFutureSchedule(ResourceProvider.Companion.get(App.appContext).getString(R.string.dine_in), dto.getAdvanceTime(), dto.getTypeWrtTimeline());
                break;
            case "DRIVETHRU":
                ivOrderType.setImageResource(R.drawable.drive_thru_icon);
                showFutureSchedule(ResourceProvider.Companion.get(App.appContext).getString(R.string.drive_through), dto.getAdvanceTime(), dto.getTypeWrtTimeline());
                break;
        }

        // Adjust the order id layout once the view has been laid out
        tvOrderId.invalidate();
        // post queues the call on the UI thread behind the pending layout pass, so screen
        // positions reflect the texts set above rather than those of the previous row.
        tvOrderId.post(this::updateOrderIdLayout);
    }

    // Constrains the order id to end before the order date when the two would overlap
    public void updateOrderIdLayout() {

        // Check whether the order id reaches into the order date
        boolean inOneLine = false;
        AppCompatTextView id = tvOrderId;
        AppCompatTextView date = tvOrderDate;

        if (id != null && date != null) {
            int[] idLocation = new int[2];
            int[] dateLocation = new int[2];

            // measure(0, 0) passes UNSPECIFIED for both sides, so the measured width is the text's
            // full natural width even when the laid-out view is narrower. That lets the check see
            // an overlap the current constraints would hide.
            id.measure(0, 0);
            date.measure(0, 0);

            // Only index 0, the x coordinate, is used.
            id.getLocationOnScreen(idLocation);
            date.getLocationOnScreen(dateLocation);

            int idRight = 0;
            int dateLeft = 0;

            if (PrefManager.getInstance().isArabic()) {
                idRight = id.getMeasuredWidth() + idLocation[0];
                if (dateLocation[0] == idLocation[0]) {
                    dateLeft = id.getMeasuredWidth() + idLocation[0] + dateLocation[0];
                } else {
                    dateLeft = dateLocation[0];
                }
            } else {
                // Example: an id at x 40 with natural width 300 has its right edge at 340. A date
                // at x 320 gives 340 >= 320, so the id gets constrained.
                idRight = id.getMeasuredWidth() + idLocation[0];
                dateLeft = dateLocation[0];
            }

            // A zero edge falls back to the view's laid-out edge within its parent. If an edge is
            // still zero, the test below is false.
            if (idRight == 0) idRight = id.getRight();
            if (dateLeft == 0) dateLeft = date.getLeft();
            // Right-to-left reverses the comparison.
            if (PrefManager.getInstance().isArabic()) {
                inOneLine = idRight <= dateLeft && idRight != 0 && dateLeft != 0;
            } else {
                inOneLine = idRight >= dateLeft && idRight != 0 && dateLeft != 0;
            }
        }

        // Update the constraints of the ConstraintLayout to set the width of "id"
        ConstraintSetEditor set = new ConstraintSetEditor();
        set.clone(clOrderContainer);

        ConstraintLayout.LayoutParams idLayoutParams = (ConstraintLayout.LayoutParams) id.getLayoutParams();

        // Sides: 6 = start, 7 = end
        if (inOneLine) {
            // 0 is ConstraintSet.PARENT_ID. The id starts at the parent's start and ends 5dp
            // before the date's start, and width 0 is MATCH_CONSTRAINT, so the text fills only
            // that gap.
            set.connect(id.getId(), 6, 0, 6, 0);
            set.connect(id.getId(), 7, date.getId(), 6, ResourceProvider.Companion.get(App.appContext).getDimensionPixelSize(R.dimen._5dp));
            idLayoutParams.width = 0;
        } else {
            // With no overlap, the id returns to its natural width and its end constraint is
            // dropped. This undoes a squeeze left by an earlier row on a reused holder.
            idLayoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            set.clear(id.getId(), 7);
        }
        id.setLayoutParams(idLayoutParams);
        set.applyTo(clOrderContainer);
    }

    /**
     * Returns an empty builder for null or empty items. Each entry is a space, the quantity, a
     * space and the name, with a comma after every entry but the last.
     */
    private StringBuilder getItemStr(List<ProductDbDto> items) {
        StringBuilder s = new StringBuilder();
        if (items != null && items.size() > 0) {
            for (ProductDbDto item : items) {
                s.append(String.format(Locale.ENGLISH, " %d %s", item.getQty(), item.getName()));
                if (items.indexOf(item) != items.size() - 1) {
                    s.append(",");
                }
            }
        }
        return s;
    }

    /**
     * Only futureType 2 shows the label and date, and any other value hides both. The label is
     * sourceType followed by the date-and-time string and a colon. advanceTime is shown in the
     * stored time zone as day, short month, then 12-hour time with AM/PM.
     */
    public final void showFutureSchedule(String sourceType, long advanceTime, int futureType) {

        if (futureType == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", sourceType, ResourceProvider.Companion.get(App.appContext).getString(R.string.date_and_time)));
            tvFutureDate.setText(CountryUtils.formatDate(advanceTime, "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }

    }

    /**
     * A type with no methods. The holder reaches the handlers by casting it to TrackOrderAdapter.
     */
    public interface OrderCallback {

    }

}
