/*
 * Connects MenuBaseFragment's view fields to views found by id in the inflated layout, and clears
 * them again on unbind. Every lookup requires its view to exist with the given type, and unbind
 * may run only once.
 */
package com.sydevan.me.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.kfc.jordan.R;

public class MenuBaseFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which marks the binding as cleared.
   */
  public MenuBaseFragment target;

  public MenuBaseFragment_ViewBinding(MenuBaseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted field name goes into that message.
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", AppCompatTextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    View view;
    // These results go into a local variable and are not stored on the target, but the calls still
    // require tv_reset, toolbar_layout, app_bar and cart to exist with these types.
    view = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", AppCompatTextView.class);
    target.expandedImage = Utils.findRequiredViewAsType(source, R.id.expandedImage, "field 'expandedImage'", AppCompatImageView.class);
    view = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    view = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    // Reassigns the container that onCreateView already found under the same id in the same root.
    target.scvCustomizeContainer = Utils.findRequiredViewAsType(source, R.id.ll_location_container, "field 'scvCustomizeContainer'", LinearLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvItems = Utils.findRequiredViewAsType(source, R.id.tv_items, "field 'tvItems'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    view = Utils.findRequiredViewAsType(source, R.id.cart, "field 'clCart'", ConstraintLayout.class);
    target.tvItemLabel = Utils.findRequiredViewAsType(source, R.id.tv_items_label, "field 'tvItemLabel'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    MenuBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call hits the check above and throws.
    this.target = null;

    // Only the nine stored fields are nulled; using them after onDestroyView hits null references.
    target.tvAddToCart = null;
    target.tvBack = null;
    target.tvTitle = null;
    target.expandedImage = null;
    target.scvCustomizeContainer = null;
    target.ivProductImage = null;
    target.tvItems = null;
    target.tvPrice = null;
    target.tvItemLabel = null;
  }
}
