/*
 * Binds each view of OrderListItemViewHolder from the row layout and clears them again on unbind.
 * Every lookup is required, so a layout without one of these ids, or with one of another view
 * type, throws with the quoted field name. No click listeners are attached here, because the
 * holder's constructor sets them itself.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class OrderListItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind finds null and throws.
     */
    public OrderListItemViewHolder target;

    @UiThread
    public OrderListItemViewHolder_ViewBinding(OrderListItemViewHolder target, View source) {
        this.target = target;

        target.tvOrderListStatusHeader = Utils.findRequiredViewAsType(source, R.id.tv_order_list_status_header, "field 'tvOrderListStatusHeader'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        // Checked for presence only; the bottom line view is not kept on the holder.
        Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        target.tvReorder = Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
        target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
        target.tvFutureTime = Utils.findRequiredViewAsType(source, R.id.tv_future_time, "field 'tvFutureTime'", AppCompatTextView.class);
        target.tvFutureDate = Utils.findRequiredViewAsType(source, R.id.tv_future_date, "field 'tvFutureDate'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderListItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the row's views be released even while the holder
        // object is still referenced.
        target.tvOrderListStatusHeader = null;
        target.tvOrderDate = null;
        target.tvOrderId = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.tvOrderPrice = null;
        target.tvOrderStatus = null;
        target.clOrderContainer = null;
        target.tvReorder = null;
        target.ivOrderType = null;
        target.tvFutureTime = null;
        target.tvFutureDate = null;
    }
}
