/*
 * Binds CommonMenuCartViewHolder's own view fields on top of those bound by
 * CartMenuItemViewHolder_ViewBinding, and clears them on unbind. The parent constructor runs
 * first. Each field here is then looked up by id and expected class, and the lookup fails if a
 * view is missing or of another class. unbind clears these fields and then delegates to the
 * parent.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.google.android.flexbox.FlexboxLayout;
import com.kfc.jordan.R;

public class CommonMenuCartViewHolder_ViewBinding extends CartMenuItemViewHolder_ViewBinding {
  /**
   * Set after the parent constructor so this binding can clear its own fields; null after unbind.
   */
  public CommonMenuCartViewHolder target;

  public CommonMenuCartViewHolder_ViewBinding(CommonMenuCartViewHolder target, View source) {
    // The parent must bind first, so any view it requires must also exist in this row layout, or
    // construction fails before the lines below run.
    super(target, source);

    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    // tv_text and v_line are checked for presence only; the holder keeps no reference to them.
    Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'tvAddOns'", AppCompatTextView.class);
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", CustomButton.class);
    // The spicy container must be a FlexboxLayout in the layout; a view of another class fails the
    // lookup here.
    target.llSpicyContainer = Utils.findRequiredViewAsType(source, R.id.ll_spicy_container, "field 'llSpicyContainer'", FlexboxLayout.class);
    Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
    target.tvDiscountRibbon = Utils.findRequiredViewAsType(source, R.id.tv_discount_ribbon, "field 'tvDiscountRibbon'", AppCompatTextView.class);
    target.clCartContainer = Utils.findRequiredViewAsType(source, R.id.cl_cart_container, "field 'clCartContainer'", ConstraintLayout.class);
    target.llDetailsLabel = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetailsLabel'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonMenuCartViewHolder target = this.target;
    // Guards against unbinding twice through this class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This class's fields are nulled first, and super.unbind then releases whatever the parent
    // bound.
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvAddOns = null;
    target.tvDetailsLabel = null;
    target.ivDetails = null;
    target.tvSelectedBev = null;
    target.llSpicyContainer = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvAddToCart = null;
    target.tvDiscountRibbon = null;
    target.clCartContainer = null;
    target.llDetailsLabel = null;

    // The parent's cleanup runs last, after this binding has already set its own target to null.
    super.unbind();
  }
}
