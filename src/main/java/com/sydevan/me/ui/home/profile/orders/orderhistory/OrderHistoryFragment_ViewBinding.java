/*
 * Binds OrderHistoryFragment's views from its inflated layout, routes clicks on the back icon and
 * the login text to onViewClicked, and undoes those assignments on unbind. Each lookup uses
 * ButterKnife's required-view helpers, which throw with the quoted field description if an id is
 * missing or the view has the wrong type. The two clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class OrderHistoryFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a second unbind sees null and throws.
     */
    public OrderHistoryFragment target;

    public View ivBackView;

    public View tvLoginView;

    @UiThread
    public OrderHistoryFragment_ViewBinding(final OrderHistoryFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
        ivBackView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on back or
        // login reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
        // Looked up only to check that the view exists with the right type; the result is not
        // stored.
        Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
        Utils.findRequiredViewAsType(source, R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
        Utils.findRequiredViewAsType(source, R.id.iv_error_image, "field 'ivErrorImage'", AppCompatImageView.class);
        target.clEmptyOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_order_container, "field 'clEmptyOrderContainer'", ConstraintLayout.class);
        target.tvEmptyErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_desc, "field 'tvEmptyErrorDesc'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.rvOrderList = null;
        target.clEmptyOrderContainer = null;
        target.tvEmptyErrorDesc = null;
        target.tvLogin = null;

        // Listeners are removed before the references are dropped, so the views stop holding
        // callbacks into the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
    }
}
