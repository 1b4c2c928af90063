/*
 * Looks up SearchItemFragment's views in the source layout, stores them in the fragment's fields,
 * and sends clicks on four of them to the fragment's onViewClicked. The constructor does every
 * lookup at once and keeps the four clickable views. unbind later uses them to detach the
 * listeners and then nulls every field the constructor set. Binding and unbinding pair once, and a
 * second unbind throws.
 */
package com.sydevan.me.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

/**
 * Binds SearchItemFragment's views; the clear, back, cart and explore views send their clicks to
 * onViewClicked.
 */
public class SearchItemFragment_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  public SearchItemFragment target;
  /**
   * The clickable views are kept only so unbind can remove their listeners; tv_explore has no
   * fragment field, so viewTvExplore is its only reference.
   */
  public View viewCart;
  public View viewIvClearSearch;
  public View viewIvBack;
  public View viewTvExplore;

  public SearchItemFragment_ViewBinding(final SearchItemFragment target, View source) {
    this.target = target;

    // One listener serves all four views; because it is debouncing, it ignores repeat clicks that
    // come in quick succession, so a double tap does not act twice.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    };
    View view;
    // findRequiredView throws if the id is missing from the layout, and castView throws if the
    // view has another type; the quoted text names the field in that error.
    view = Utils.findRequiredView(source, R.id.cart, "field 'cvCart' and method 'onViewClicked'");
    target.cvCart = Utils.castView(view, R.id.cart, "field 'cvCart'", ConstraintLayout.class);
    viewCart = view;
    view.setOnClickListener(click);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvTotalPrice'", AppCompatTextView.class);
    target.tvItemsLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemsLabel'", AppCompatTextView.class);
    target.rlData = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlData'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_search, "field 'ivClearSearch' and method 'onViewClicked'");
    target.ivClearSearch = Utils.castView(view, R.id.iv_clear_search, "field 'ivClearSearch'", ImageView.class);
    viewIvClearSearch = view;
    view.setOnClickListener(click);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", AppCompatImageView.class);
    viewIvBack = view;
    view.setOnClickListener(click);
    target.rvMenuItem = Utils.findRequiredViewAsType(source, R.id.rv_menu_item, "field 'rvMenuItem'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", AppCompatEditText.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.clErrorContainer = Utils.findRequiredViewAsType(source, R.id.cl_error_container, "field 'clErrorContainer'", ConstraintLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", AppCompatTextView.class);
    // tv_explore only gets the click listener; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.tv_explore, "method 'onViewClicked'");
    viewTvExplore = view;
    view.setOnClickListener(click);
  }

  @Override
  public void unbind() {
    SearchItemFragment target = this.target;
    // This check comes before anything is cleared, so a second call fails at once without touching
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, and the fields below are cleared through the local copy.
    this.target = null;

    target.cvCart = null;
    target.tvItems = null;
    target.tvTotalPrice = null;
    target.tvItemsLabel = null;
    target.rlData = null;
    target.ivClearSearch = null;
    target.ivProductImage = null;
    target.ivBack = null;
    target.rvMenuItem = null;
    target.etSearch = null;
    target.container = null;
    target.clErrorContainer = null;
    target.tvSaved = null;

    // The listeners are removed so these views no longer reach the fragment through the shared
    // click listener.
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewIvClearSearch.setOnClickListener(null);
    viewIvClearSearch = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvExplore.setOnClickListener(null);
    viewTvExplore = null;
  }
}
