/*
 * Connects the menu screen's inflated views to MenuFragment's fields and routes clicks from four
 * views to its onViewClicked handler. The constructor looks each view up by id in the root view,
 * stores the typed ones on the fragment and installs debounced click listeners. It keeps the four
 * clickable views in its own fields so that unbind can detach their listeners. unbind then clears
 * every reference, and it can run only once.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.kfc.jordan.R;

public class MenuFragment_ViewBinding implements Unbinder {

  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  public MenuFragment target;

  /**
   * Kept only so unbind can remove the click listener from each view; the listeners capture the
   * fragment.
   */
  public View viewMegaMenu;
  public View viewBack;
  public View viewCart;
  public View viewSearch;

  /**
   * Each findRequired call throws if the id is missing from source or the view has the wrong type,
   * so the layout must contain every id listed here.
   */
  public MenuFragment_ViewBinding(final MenuFragment target, View source) {
    this.target = target;

    View view;
    target.vpMenu = Utils.findRequiredViewAsType(source, R.id.vp_menu, "field 'vpMenu'", ViewPager2.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_mega_menu, "field 'ivMegaMenu' and method 'onViewClicked'");
    // The cast result is discarded: it only checks that the view is an AppCompatTextView, and the
    // view is kept in viewMegaMenu rather than on the fragment.
    Utils.castView(view, R.id.tv_mega_menu, "field 'ivMegaMenu'", AppCompatTextView.class);
    viewMegaMenu = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // reset has run, so a double tap calls onViewClicked once; all four views share that handler,
    // which must tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cvCart = Utils.findRequiredViewAsType(source, R.id.cart, "field 'cvCart'", ConstraintLayout.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvTotalPrice'", AppCompatTextView.class);
    // Looked up only to require that the view exists and has this type; the result is not stored.
    Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCrt'", AppCompatTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    target.rvMenu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rvMenu'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_view_cart, "method 'onViewClicked'");
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // A second unbind fails here instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpMenu = null;
    target.tabLayout = null;
    target.cvCart = null;
    target.tvItems = null;
    target.tvTotalPrice = null;
    target.ivProductImage = null;
    target.container = null;
    target.tvSaved = null;
    target.tvItemsLabel = null;
    target.rvMenu = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view field is cleared.
    viewMegaMenu.setOnClickListener(null);
    viewMegaMenu = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
