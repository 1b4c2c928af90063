/*
 * Butter Knife style view binding for OrderSelectionItemViewHolder: the constructor looks up each
 * child view of the order row by id and stores it in the holder's public fields, and unbind
 * releases them. Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which
 * throw IllegalStateException naming the field when the id is missing or the view has another
 * type. A layout mismatch therefore shows up on the first bind rather than as a null later. unbind
 * works once per binding.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class OrderSelectionItemViewHolder_ViewBinding implements Unbinder {
  public OrderSelectionItemViewHolder viewHolder;

  public OrderSelectionItemViewHolder_ViewBinding(OrderSelectionItemViewHolder _viewHolder,
      View viewHolderView) {
    this.viewHolder = _viewHolder;
    _viewHolder.tvOrderDate = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    _viewHolder.tvOrderId = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    _viewHolder.tvOrderItemCount = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_order_item_count, "field 'tvOrderItemCount'", AppCompatTextView.class);
    _viewHolder.tvOrderItemDesc = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_order_item_desc, "field 'tvOrderItemDesc'", AppCompatTextView.class);
    // The result is discarded, so this only checks that the bottom line view exists; removing it
    // from the layout still makes the bind fail.
    Utils.findRequiredView(viewHolderView, R.id.v_order_bottom_line, "field 'vOrderBottomLine'");
    _viewHolder.tvOrderPrice = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    _viewHolder.tvOrderStatus = Utils.findRequiredViewAsType(viewHolderView, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    _viewHolder.clOrderContainer = Utils.findRequiredViewAsType(viewHolderView, R.id.cl_order_container, "field 'clOrderContainer'", ConstraintLayout.class);
    _viewHolder.rbSelection = Utils.findRequiredViewAsType(viewHolderView, R.id.rb_selection, "field 'rbSelection'", RadioButton.class);
    _viewHolder.consRootOrderId = Utils.findRequiredViewAsType(viewHolderView, R.id.date, "field 'consRootOrderId'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local and the field is cleared before its views are nulled. A
    // second call then hits the null check and throws instead of clearing twice.
    OrderSelectionItemViewHolder _viewHolder = viewHolder;
    if (_viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    viewHolder = null;

    _viewHolder.tvOrderDate = null;
    _viewHolder.tvOrderId = null;
    _viewHolder.tvOrderItemCount = null;
    _viewHolder.tvOrderItemDesc = null;
    _viewHolder.tvOrderPrice = null;
    _viewHolder.tvOrderStatus = null;
    _viewHolder.clOrderContainer = null;
    _viewHolder.rbSelection = null;
    _viewHolder.consRootOrderId = null;
  }
}
