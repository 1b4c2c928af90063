/*
 * Fills the view fields of TrackOrderListViewHolder. ButterKnife.bind in the holder's constructor
 * creates this object, which looks up each id in the row view and assigns the result to the
 * matching public field. Every lookup is required, so a missing id or a view of another type
 * throws while the row is created. unbind reverses this by clearing the fields and dropping the
 * holder.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class TrackOrderListViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled. unbind sets it to null, which marks the binding as cleared.
     */
    public TrackOrderListViewHolder target;

    public TrackOrderListViewHolder_ViewBinding(TrackOrderListViewHolder target, View source) {
        this.target = target;

        // The quoted field name is used only in the message of the exception thrown when the
        // lookup fails.
        target.tvOrderListStatusHeader = Utils.findRequiredViewAsType(source, R.id.tv_order_list_status_header, "field 'tvOrderListStatusHeader'", AppCompatTextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
        target.tvOrderItemCount = Utils.findRequiredViewAsType(source, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
        target.tvOrderItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
        // The result is not kept, but the required lookup still makes the layout contain this id.
        Utils.findRequiredView(source, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        target.clOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
        // As above: the result is dropped, but the layout must still contain this id with this
        // type.
        Utils.findRequiredViewAsType(source, R.id.tv_reorder, "field 'tvReorder'", AppCompatTextView.class);
        target.ivOrderType = Utils.findRequiredViewAsType(source, R.id.iv_order_type, "field 'ivOrderType'", AppCompatImageView.class);
        target.tvFutureTime = Utils.findRequiredViewAsType(source, R.id.tv_future_time, "field 'tvFutureTime'", AppCompatTextView.class);
        target.tvFutureDate = Utils.findRequiredViewAsType(source, R.id.tv_future_date, "field 'tvFutureDate'", AppCompatTextView.class);
        target.tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", TextView.class);
    }

    @Override
    public void unbind() {
        TrackOrderListViewHolder target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the holder's references to the row's views. vOrderBottomLine
        // and tvReorder were never assigned, so they are not listed here.
        target.tvOrderListStatusHeader = null;
        target.tvOrderDate = null;
        target.tvOrderId = null;
        target.tvOrderItemCount = null;
        target.tvOrderItemDesc = null;
        target.tvOrderPrice = null;
        target.tvOrderStatus = null;
        target.clOrderContainer = null;
        target.ivOrderType = null;
        target.tvFutureTime = null;
        target.tvFutureDate = null;
        target.tvTrackOrder = null;
    }
}
