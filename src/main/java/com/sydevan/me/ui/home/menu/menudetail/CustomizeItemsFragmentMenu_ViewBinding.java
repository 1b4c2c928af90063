/*
 * Connects the fragment's views and click handlers from its inflated layout, and disconnects them
 * on unbind. Each looked-up view is required, so a layout missing one makes the constructor throw.
 * All three buttons route to onViewClicked through ButterKnife's DebouncingOnClickListener, which
 * drops a tap arriving too soon after another. unbind clears the fragment's view fields and the
 * listeners, throws if called twice, and then lets the superclass release its own bindings.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.MenuBaseFragment_ViewBinding;
import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

public class CustomizeItemsFragmentMenu_ViewBinding extends MenuBaseFragment_ViewBinding {
  public CustomizeItemsFragmentMenu target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  public View addToCartView;

  public View resetView;

  public View viewCartView;

  @UiThread
  public CustomizeItemsFragmentMenu_ViewBinding(CustomizeItemsFragmentMenu target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_customization, "field 'tabLayout'", TabLayout.class);
    target.rvMenuDetail = Utils.findRequiredViewAsType(source, R.id.rv_menu_detail, "field 'rvMenuDetail'", RecyclerView.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "method 'onViewClicked'");
    addToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onViewClicked'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_view_cart, "method 'onViewClicked'");
    viewCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomizeItemsFragmentMenu target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.rvMenuDetail = null;
    target.tvSaved = null;

    addToCartView.setOnClickListener(null);
    addToCartView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    viewCartView.setOnClickListener(null);
    viewCartView = null;

    super.unbind();
  }
}
