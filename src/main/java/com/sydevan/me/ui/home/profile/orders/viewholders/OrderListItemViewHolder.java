/*
 * Holds one row of the order history list and adjusts its layout. The constructor binds the views
 * and forwards taps on the row and on the reorder text, with the adapter position, to the
 * listener, which it casts to OrderHistoryAdapter. The bind helpers set the scheduled-date line
 * and the status colour and visibility. adjustOrderIdWidth measures the order-id and date texts;
 * when they would meet, it constrains the id to end before the date, otherwise the id wraps its
 * content.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.jordan.R;

import app.code.main.shared.common.util.CountryUtils;
import app.core.common.shared.support.misc.ColorUtils;
import app.core.common.shared.support.misc.ConstraintSetEditor;
import app.core.common.shared.support.misc.OrderHistoryAdapter;
import app.core.common.shared.support.misc.ResourceProvider;

public class OrderListItemViewHolder extends RecyclerView.ViewHolder {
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
    @BindView(R.id.cl_order_container)
    public ConstraintLayout clOrderContainer;
    @BindView(R.id.tv_reorder)
    public AppCompatTextView tvReorder;
    @BindView(R.id.iv_order_type)
    public AppCompatImageView ivOrderType;
    @BindView(R.id.tv_future_time)
    public AppCompatTextView tvFutureTime;
    @BindView(R.id.tv_future_date)
    public AppCompatTextView tvFutureDate;

    public OrderListItemViewHolder(View view, OrderItemListener listener) {
        super(view);
        ButterKnife.bind(this, view);

        clOrderContainer.setOnClickListener(v -> {
            // The position is read at click time rather than captured at construction, so a
            // recycled holder reports the row it currently shows.
            int postion = getAdapterPosition();
            ((OrderHistoryAdapter) listener).onOrderClick(postion);
        });
        tvReorder.setOnClickListener(v -> {
            int postion = getAdapterPosition();
            ((OrderHistoryAdapter) listener).onReorderClick(postion);
        });
    }

    /**
     * Only status 2 shows the scheduled time pair; any other status hides both views, so a
     * recycled row does not keep an earlier order's date. The label is the order type, a space,
     * the localized date-and-time text and a colon. The date follows the pattern "dd MMM | hh:mm
     * a" in the stored time zone, for example "05 Mar | 07:30 PM".
     */
    public final void bindFutureDate(String orderType, long futureDate, int status) {
        if (status == 2) {
            tvFutureTime.setVisibility(View.VISIBLE);
            tvFutureDate.setVisibility(View.VISIBLE);
            tvFutureTime.setText(String.format("%s %s: ", orderType, ResourceProvider.Companion.from(App.appContext).getString(R.string.date_and_time)));
            tvFutureDate.setText(CountryUtils.formatDate(futureDate, "dd MMM | hh:mm a", PrefManager.getInstance().getTimeZone()));
        } else {
            tvFutureTime.setVisibility(View.GONE);
            tvFutureDate.setVisibility(View.GONE);
        }
    }

    /**
     * The visibility arguments go straight to setVisibility, so callers pass View.VISIBLE,
     * INVISIBLE or GONE.
     */
    public final void bindOrderStatus(int colorResId, int orderStatusVisibility, int reOrderVisibility) {
        tvOrderStatus.setTextColor(ColorUtils.getColor(ResourceProvider.Companion.from(App.appContext).context, colorResId));
        tvOrderStatus.setVisibility(orderStatusVisibility);
        tvReorder.setVisibility(reOrderVisibility);
    }

    /**
     * Measures both texts at their natural size, then compares screen x positions to decide
     * whether the id reaches the date. In left-to-right layout, an id at x 40 with width 300 ends
     * at 340; with the date at 320, 340 >= 320, so the id is constrained to end before the date.
     */
    public void adjustOrderIdWidth() {
        boolean shouldExpandOrderId = false;
        //get views
        AppCompatTextView tvOrderId = this.tvOrderId;
        AppCompatTextView tvOrderDate = this.tvOrderDate;

        if (tvOrderId != null && tvOrderDate != null) {

            //detect width of the text
            int[] locOrderId = new int[2];//(left, top)
            int[] locOrderDate = new int[2];//(left, top)
            tvOrderId.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            tvOrderDate.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int orderIdLeftX = 0, orderDateLeftX = 0;
            tvOrderId.getLocationOnScreen(locOrderId);
            tvOrderDate.getLocationOnScreen(locOrderDate);
            // In Arabic, when both views report the same x, the date position becomes that x twice
            // plus the id's width; otherwise the date's own x is used.
            if (PrefManager.getInstance().isArabic()) {
                orderIdLeftX = locOrderId[0] + tvOrderId.getMeasuredWidth();
                if (locOrderDate[0] == locOrderId[0]) {
                    orderDateLeftX = locOrderId[0] + tvOrderId.getMeasuredWidth() + locOrderDate[0];
                } else {
                    orderDateLeftX = locOrderDate[0];
                }
            } else {
                orderIdLeftX = locOrderId[0] + tvOrderId.getMeasuredWidth();
                orderDateLeftX = locOrderDate[0];
            }

            // A zero result falls back to the view's right or left edge from its last layout pass.
            if (orderIdLeftX == 0) {
                orderIdLeftX = tvOrderId.getRight();
            }

            if (orderDateLeftX == 0) {
                orderDateLeftX = tvOrderDate.getLeft();
            }

            if (PrefManager.getInstance().isArabic()) {
                // The Arabic test uses <= instead of >=. A zero on either side means there is no
                // usable position, so the id keeps wrap-content.
                if (orderIdLeftX <= orderDateLeftX && orderIdLeftX != 0 && orderDateLeftX != 0) {
                    shouldExpandOrderId = true;
                }
            } else {
                if (orderIdLeftX >= orderDateLeftX && orderIdLeftX != 0 && orderDateLeftX != 0) {
                    shouldExpandOrderId = true;
                }
            }
        }

        // Both branches rebuild the container's constraints, so a later call on a rebound row can
        // undo an earlier expansion.
        ConstraintLayout itemView = this.clOrderContainer;
        //update view's width
        ConstraintSetEditor constraint = new ConstraintSetEditor();
        constraint.clone(itemView);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvOrderId.getLayoutParams();
        if (shouldExpandOrderId) {
            // reset constraints: start to parent start, end to the date's start
            constraint.connect(tvOrderId.getId(), 6, 0, 6, 0);
            constraint.connect(tvOrderId.getId(), 7, tvOrderDate.getId(), 6, ResourceProvider.Companion.from(App.appContext).getDimen(R.dimen._5dp));
            // Zero width with both sides constrained is match-constraint, so the id fills the gap
            // up to the date minus the margin.
            lp.width = 0;
        } else {
            lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT; //Use wrap content
            // remove ends constraint
            constraint.clear(tvOrderId.getId(), 7);
        }
        tvOrderId.setLayoutParams(lp);
        constraint.applyTo(itemView);
    }

    
    /**
     * Has no methods; the constructor reaches the click handlers by casting the listener to
     * OrderHistoryAdapter.
     */
    public interface OrderItemListener {
    }
}
