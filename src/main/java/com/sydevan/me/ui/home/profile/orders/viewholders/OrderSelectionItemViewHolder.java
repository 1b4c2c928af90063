/*
 * Holds one row of a selectable order list with a radio button. A tap anywhere on the row clicks
 * the radio button while the holder is bound to a position. onSelectionChanged reports the row
 * position and the order id, or null when unchecked, to OrderSelectionListener. joinProductNames
 * builds a product summary string. adjustSelectionLayout compares the id block with the radio
 * button's position and, when they would meet, constrains the block to end before the button.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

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

import app.core.common.shared.support.misc.ConstraintSetEditor;
import app.core.common.shared.support.misc.ResourceProvider;

public class OrderSelectionItemViewHolder extends RecyclerView.ViewHolder {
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
    @BindView(R.id.date)
    public ConstraintLayout consRootOrderId;
    @BindView(R.id.rb_selection)
    public RadioButton rbSelection;

    /**
     * Set once in the constructor and receives every selection change.
     */
    public OrderSelectionListener listener;

    public OrderSelectionItemViewHolder(View itemView, OrderSelectionListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.listener = listener;
        clOrderContainer.setOnClickListener(view -> {
            // NO_POSITION means the holder is no longer tied to a row, so the tap is ignored
            // rather than toggling a stale item.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                rbSelection.performClick();
        });
    }

    /**
     * Joins each product as quantity, space and name, separated by commas without spaces;
     * quantities 2 and 1 of A and B give "2 A,1 B". An empty list gives an empty builder.
     * Locale.ENGLISH keeps the quantity in Western digits whatever the device locale.
     */
    public static StringBuilder joinProductNames(List<ProductDbDto> products) {
        StringBuilder builder = new StringBuilder();
        for (ProductDbDto product : products) {
            builder.append(String.format(Locale.ENGLISH, "%d %s", product.getQty(), product.getName()));
            if (products.indexOf(product) != products.size() - 1) {
                builder.append(",");
            }
        }
        return builder;
    }

    /**
     * Checking sends this row's order id and unchecking sends null, so the listener can tell a
     * selection from a deselection.
     */
    public void onSelectionChanged(OrderInfo orderInfo, CompoundButton compoundButton, boolean checked) {
        String id = checked ? orderInfo.getOrderId() : null;
        listener.onItemSelected(getAdapterPosition(), id);
    }

    /**
     * Runs the same overlap test as the order-history row, here between the id block and the radio
     * button. In left-to-right layout the block expands when its left x plus its measured width
     * reaches the button's left x. In Arabic the comparison flips to <=, and equal x values make
     * the button position twice that x plus the block width.
     */
    public void adjustSelectionLayout() {
        boolean shouldExpandOrderId = false;
        //get views
        ConstraintLayout orderIdRoot = this.consRootOrderId;
        RadioButton tvOrderId = this.rbSelection;

        if (orderIdRoot != null && tvOrderId != null) {

            //detect width of the text
            int[] locOrderId = new int[2];//(left, top)
            int[] locOrderDate = new int[2];//(left, top)
            orderIdRoot.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            tvOrderId.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int orderIdLeftX = 0, orderDateLeftX = 0;
            orderIdRoot.getLocationOnScreen(locOrderId);
            tvOrderId.getLocationOnScreen(locOrderDate);
            if (PrefManager.getInstance().isArabic()) {
                orderIdLeftX = locOrderId[0] + orderIdRoot.getMeasuredWidth();
                if (locOrderDate[0] == locOrderId[0]) {
                    orderDateLeftX = locOrderId[0] + orderIdRoot.getMeasuredWidth() + locOrderDate[0];
                } else {
                    orderDateLeftX = locOrderDate[0];
                }
            } else {
                orderIdLeftX = locOrderId[0] + orderIdRoot.getMeasuredWidth();
                orderDateLeftX = locOrderDate[0];
            }

            // A zero result falls back to the view's right or left edge from its last layout pass.
            if (orderIdLeftX == 0) {
                orderIdLeftX = orderIdRoot.getRight();
            }

            if (orderDateLeftX == 0) {
                orderDateLeftX = tvOrderId.getLeft();
            }

            if (PrefManager.getInstance().isArabic()) {
                if (orderIdLeftX <= orderDateLeftX && orderIdLeftX != 0 && orderDateLeftX != 0) {
                    shouldExpandOrderId = true;
                }
            } else {
                if (orderIdLeftX >= orderDateLeftX && orderIdLeftX != 0 && orderDateLeftX != 0) {
                    shouldExpandOrderId = true;
                }
            }
        }

        ConstraintLayout itemView = this.clOrderContainer;
        //update view's width
        ConstraintSetEditor constraint = new ConstraintSetEditor();
        constraint.clone(itemView);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) orderIdRoot.getLayoutParams();
        // Zero width with start and end constraints stretches the block up to the button minus the
        // margin. In the other branch the block wraps its content and its end constraint is
        // cleared.
        if (shouldExpandOrderId) {
            // reset constraints: start to parent start, end to the radio button's start
            constraint.connect(orderIdRoot.getId(), 6, 0, 6, 0);
            constraint.connect(orderIdRoot.getId(), 7, tvOrderId.getId(), 6, ResourceProvider.Companion.from(App.appContext).getDimen(R.dimen._5dp));
            lp.width = 0;
        } else {
            lp.width = ConstraintLayout.LayoutParams.WRAP_CONTENT; //Use wrap content
            // remove ends constraint
            constraint.clear(orderIdRoot.getId(), 7);
        }
        orderIdRoot.setLayoutParams(lp);
        constraint.applyTo(itemView);
    }

    
    /**
     * newSelection is the selected order id, or null when the row was unchecked. The position
     * comes from getAdapterPosition at the time of the change.
     */
    public interface OrderSelectionListener {
        public void onItemSelected(int position, String newSelection);
    }
}
