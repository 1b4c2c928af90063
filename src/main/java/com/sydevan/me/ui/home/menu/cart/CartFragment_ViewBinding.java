/*
 * Connects the cart screen's layout to CartFragment. The constructor looks up each required view,
 * stores it in the fragment's field and routes every click to the fragment's single onViewClicked,
 * which tells the views apart by id. Views that only take a click, such as back and explore menu,
 * are kept only here, in the view fields. unbind undoes this in one pass: it nulls the fragment's
 * fields, removes every click listener and then refuses a second call. It must run when the
 * fragment's view is destroyed, after this binding was built for that view.
 */
package com.sydevan.me.ui.home.menu.cart;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.kfc.jordan.R;

/**
 * Binds the cart screen's views (layout fragment_cart) and its click handlers to the fragment, and
 * releases them again in unbind.
 */
public class CartFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment whose fields are filled. unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  public CartFragment target;

  /**
   * These are the views whose click listener unbind must remove. Back and explore menu have no
   * field on the fragment, so these are the only references to them.
   */
  public View viewTvEdit;

  public View viewClViewCart;

  public View viewTvAddToCart;

  public View viewIvBack;

  public View viewTvExploreMenu;

  /**
   * Each lookup throws when its id is missing from the layout or has another type. A layout change
   * that drops or retypes one of these views therefore fails here, when the view is created, and
   * not at first use.
   */
  @UiThread
  public CartFragment_ViewBinding(final CartFragment target, View source) {
    this.target = target;

    View view;
    target.rvCart = Utils.findRequiredViewAsType(source, R.id.rv_cart, "field 'rvCart'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", AppCompatTextView.class);
    viewTvEdit = view;
    // Every listener calls the same onViewClicked with the tapped view, so that method's id checks
    // decide what happens. The debouncing listener lets a quick double tap run the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.clCart = Utils.findRequiredViewAsType(source, R.id.cl_cart, "field 'clCart'", ConstraintLayout.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.cl_view_cart, "field 'clViewCart' and method 'onViewClicked'");
    target.clViewCart = Utils.castView(view, R.id.cl_view_cart, "field 'clViewCart'", ConstraintLayout.class);
    viewClViewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_to_cart, "field 'tvAddToCart' and method 'onViewClicked'");
    target.tvAddToCart = Utils.castView(view, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
    viewTvAddToCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    target.tvNoOfCartItems = Utils.findRequiredViewAsType(source, R.id.tv_no_of_cart_items, "field 'tvNoOfCartItems'", AppCompatTextView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    target.clEmptyErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_empty_error_container, "field 'clEmptyErrorContainer'", ConstraintLayout.class);
    target.rlCartContainer = Utils.findRequiredViewAsType(source, R.id.rl_cart_container, "field 'rlCartContainer'", RelativeLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    target.tvMov = Utils.findRequiredViewAsType(source, R.id.tv_mov, "field 'tvMov'", AppCompatTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    // Only a click handler is bound here, because the fragment has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_explore_menu, "method 'onViewClicked'");
    viewTvExploreMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied locally and the field cleared first, so a repeated unbind throws
    // instead of touching views that are already released.
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field means the fragment stops holding the old view tree once that tree
    // is gone.
    target.rvCart = null;
    target.tvEdit = null;
    target.clCart = null;
    target.tvItems = null;
    target.tvPrice = null;
    target.clViewCart = null;
    target.tvAddToCart = null;
    target.tvItemsLabel = null;
    target.tvNoOfCartItems = null;
    target.shimmerFrameLayout = null;
    target.clEmptyErrorContainer = null;
    target.rlCartContainer = null;
    target.tvSaved = null;
    target.tvMov = null;
    target.ivProductImage = null;

    // The listeners hold the fragment through target, so they are removed before the view
    // references are dropped.
    viewTvEdit.setOnClickListener(null);
    viewTvEdit = null;
    viewClViewCart.setOnClickListener(null);
    viewClViewCart = null;
    viewTvAddToCart.setOnClickListener(null);
    viewTvAddToCart = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvExploreMenu.setOnClickListener(null);
    viewTvExploreMenu = null;
  }
}
