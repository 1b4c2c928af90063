/*
 * Connects CommonMenuFreeCartViewHolder to its layout. The constructor finds each view by id under
 * the given root, checks its type and stores it in the matching holder field; unbind sets those
 * fields back to null. A required view that is absent or of the wrong type makes construction fail
 * instead of leaving a null field. The target reference also records the bound state, so unbind
 * works only once per binding.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class CommonMenuFreeCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already cleared.
   */
  public CommonMenuFreeCartViewHolder target;

  public CommonMenuFreeCartViewHolder_ViewBinding(CommonMenuFreeCartViewHolder target, View source) {
    this.target = target;

    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'ivEdit'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    target.llDeleteEdit = Utils.findRequiredViewAsType(source, R.id.ll_delete_edit, "field 'llDeleteEdit'", ConstraintLayout.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    // The line view is looked up only to require that it exists. The result is not stored, so
    // unbind has nothing to clear for it.
    Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvStrikePrice = Utils.findRequiredViewAsType(source, R.id.tv_strike_price, "field 'tvStrikePrice'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // Target is copied into a local before the field is cleared, so the views can still be nulled
    // after the binding is marked cleared. A second call throws IllegalStateException.
    CommonMenuFreeCartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEdit = null;
    target.ivDelete = null;
    target.llDeleteEdit = null;
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvDetailsLabel = null;
    target.ivDetails = null;
    target.tvOrignalPrice = null;
    target.tvStrikePrice = null;
  }
}
