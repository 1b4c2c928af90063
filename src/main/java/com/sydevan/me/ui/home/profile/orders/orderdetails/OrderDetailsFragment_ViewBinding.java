/*
 * Connects OrderDetailsFragment to its inflated layout by finding each required view by id and
 * storing it in the fragment's fields. It also wires the back button to the host's BackListener.
 * unbind releases those references and the click listener, and may run only once.
 */
package com.sydevan.me.ui.home.profile.orders.orderdetails;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class OrderDetailsFragment_ViewBinding implements Unbinder {
    public OrderDetailsFragment target;

    public View backView;

    /**
     * Each lookup fails with the quoted field description if the layout lacks that id or it has a
     * different type.
     */
    public OrderDetailsFragment_ViewBinding(final OrderDetailsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", androidx.appcompat.widget.AppCompatImageView.class);
        // Kept so unbind can detach the click listener later.
        backView = view;
        // The debouncing listener drops a click that arrives right after another, so one tap
        // cannot trigger back twice.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Reads the listener at click time; it is the host activity stored in the
                // fragment's onAttach.
                target.listener.onBackClicked();
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", androidx.appcompat.widget.AppCompatTextView.class);
        Toolbar toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", androidx.appcompat.widget.AppCompatTextView.class);
        target.llOrderIdContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_id_container, "field 'llOrderIdContainer'", androidx.constraintlayout.widget.ConstraintLayout.class);
        ConstraintLayout clOrderPriceContainer = Utils.findRequiredViewAsType(source, R.id.cl_order_price_container, "field 'clOrderPriceContainer'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.ivTagImage = Utils.findRequiredViewAsType(source, R.id.iv_tag_image, "field 'ivTagImage'", androidx.appcompat.widget.AppCompatImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", androidx.appcompat.widget.AppCompatImageView.class);
        target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", androidx.appcompat.widget.AppCompatTextView.class);
        target.tvTotalItems = Utils.findRequiredViewAsType(source, R.id.tv_total_items, "field 'tvTotalItems'", androidx.appcompat.widget.AppCompatTextView.class);
        target.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", androidx.appcompat.widget.AppCompatTextView.class);
        ConstraintLayout clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", androidx.constraintlayout.widget.ConstraintLayout.class);
        target.rvOrderDetail = Utils.findRequiredViewAsType(source, R.id.rv_order_detail, "field 'rvOrderDetail'", RecyclerView.class);
        target.llOrderPriceContainer = Utils.findRequiredViewAsType(source, R.id.ll_order_price_cont, "field 'llOrderPriceContainer'", LinearLayout.class);
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", androidx.appcompat.widget.AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailsFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the destroyed view hierarchy be collected while the fragment
        // instance lives on.
        target.tvToolbarTitle = null;
        target.tvOrderDate = null;
        target.llOrderIdContainer = null;
        target.ivTagImage = null;
        target.ivMore = null;
        target.tvTagName = null;
        target.tvTotalItems = null;
        target.tvCompleteAddress = null;
        target.rvOrderDetail = null;
        target.llOrderPriceContainer = null;
        target.tvOrderId = null;

        // Removes the listener, which holds a reference to the fragment, before dropping the view.
        backView.setOnClickListener(null);
        backView = null;
    }
}
