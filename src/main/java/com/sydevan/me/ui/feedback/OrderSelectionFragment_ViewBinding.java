/*
 * Binds OrderSelectionFragment's views from an inflated layout and routes clicks on the back icon
 * and the login text to its onViewClicked. unbind reverses this and may be called only once.
 */
package com.sydevan.me.ui.feedback;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class OrderSelectionFragment_ViewBinding implements Unbinder {
  public OrderSelectionFragment target;

  public View ivBackView;

  public View tvLoginView;

  public OrderSelectionFragment_ViewBinding(final OrderSelectionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    ivBackView = view;
    // ButterKnife's debouncing listener ignores a second click that arrives straight after the
    // first, so a double tap cannot fire the host callback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType also fails when the view exists but is not of the given class.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", AppCompatTextView.class);
    Toolbar toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rv_order_list, "field 'rvOrderList'", RecyclerView.class);
    AppCompatTextView tvEmptyHeader = Utils.findRequiredViewAsType(source, R.id.tv_empty_header, "field 'tvEmptyHeader'", AppCompatTextView.class);
    AppCompatImageView ivErrorImage = Utils.findRequiredViewAsType(source, R.id.iv_error_image, "field 'ivErrorImage'", AppCompatImageView.class);
    target.clEmptyOrderContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_order_container, "field 'clEmptyOrderContainer'", ConstraintLayout.class);
    target.tvEmptyErrorDesc = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_desc, "field 'tvEmptyErrorDesc'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", AppCompatTextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderSelectionFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.rvOrderList = null;
    target.clEmptyOrderContainer = null;
    target.tvEmptyErrorDesc = null;
    target.tvLogin = null;

    // The click listeners are removed because each one holds the fragment, so the views stop
    // referencing it.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
