/*
 * Connects CommonEditCartViewHolder's view fields and its onClick handler to the views of an
 * inflated row, and releases them again in unbind. The constructor looks up every view by id and
 * fails at once when a required one is missing. unbind reverses those assignments and detaches the
 * two click listeners.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.custonviews.CustomButton;
import com.kfc.jordan.R;

public class CommonEditCartViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  public CommonEditCartViewHolder target;

  /**
   * Kept so that unbind can remove the click listeners from the edit and delete views.
   */
  public View ivEditView;

  public View ivDeleteView;

  public CommonEditCartViewHolder_ViewBinding(final CommonEditCartViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the row layout; the description string
    // names the field and the method, so the error message points at this binding.
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", AppCompatImageView.class);
    ivEditView = view;
    // The debouncing listener suppresses repeated taps arriving in quick succession, then forwards
    // the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
    // The delete view is type-checked but not stored in the holder; only ivDeleteView keeps it,
    // for its listener.
    Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // ll_delete_edit and v_line are looked up only to confirm they exist in the layout; no
    // reference to them is kept.
    Utils.findRequiredViewAsType(source, R.id.ll_delete_edit, "field 'llDeleteEdit'", ConstraintLayout.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", AppCompatTextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.iv_product_image, "field 'ivProductImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", AppCompatTextView.class);
    target.tvAddOns = Utils.findRequiredViewAsType(source, R.id.tv_add_ons, "field 'tvAddOns'", AppCompatTextView.class);
    target.tvSelectedBev = Utils.findRequiredViewAsType(source, R.id.tv_selected_bev, "field 'tvSelectedBev'", CustomButton.class);
    Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.tvLatestPrice = Utils.findRequiredViewAsType(source, R.id.tv_latest_price, "field 'tvLatestPrice'", AppCompatTextView.class);
    target.tvOrignalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOrignalPrice'", AppCompatTextView.class);
    target.tvDetailsLabel = Utils.findRequiredViewAsType(source, R.id.tv_details_label, "field 'tvDetailsLabel'", AppCompatTextView.class);
    target.ivDetails = Utils.findRequiredViewAsType(source, R.id.iv_details, "field 'ivDetails'", AppCompatImageView.class);
    target.tvAddToCart = Utils.findRequiredViewAsType(source, R.id.tv_add_to_cart, "field 'tvAddToCart'", CartStepperView.class);
    target.llDetailsLabel = Utils.findRequiredViewAsType(source, R.id.ll_details, "field 'llDetailsLabel'", LinearLayout.class);
    target.clCartContainer = Utils.findRequiredViewAsType(source, R.id.cl_cart_container, "field 'clCartContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CommonEditCartViewHolder target = this.target;
    // A second unbind call throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only fields assigned in the constructor are cleared; the holder's listener field is
    // untouched.
    target.ivEdit = null;
    target.tvText = null;
    target.ivProductImage = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvAddOns = null;
    target.tvSelectedBev = null;
    target.tvLatestPrice = null;
    target.tvOrignalPrice = null;
    target.tvDetailsLabel = null;
    target.ivDetails = null;
    target.tvAddToCart = null;
    target.llDetailsLabel = null;
    target.clCartContainer = null;

    // Removing the listeners stops later taps from reaching the holder after unbinding.
    ivEditView.setOnClickListener(null);
    ivEditView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
