/*
 * Binds the fields of a TrackOrderViewHolder to views looked up by id under the given source view,
 * and clears those fields again on unbind. Each lookup goes through ButterKnife's findRequired
 * methods, which fail when an id is missing from the layout or the view has the wrong class. Views
 * kept only in locals or discarded are checked the same way but never reach the holder.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class TrackOrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, so null here means the bindings were already
   * released.
   */
  public TrackOrderViewHolder target;

  public TrackOrderViewHolder_ViewBinding(TrackOrderViewHolder target, View source) {
    this.target = target;

    // Views the holder does not keep are still required to be present in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.ivBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'ivBackImage'", ImageView.class);
    target.ivFrontImage = Utils.findRequiredViewAsType(source, R.id.iv_front_image, "field 'ivFrontImage'", ImageView.class);
    FrameLayout flImagesContainer = Utils.findRequiredViewAsType(source, R.id.fl_images_container, "field 'flImagesContainer'", FrameLayout.class);
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", AppCompatTextView.class);
    target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", AppCompatTextView.class);
    AppCompatTextView tvTrackOrder = Utils.findRequiredViewAsType(source, R.id.tv_track_order, "field 'tvTrackOrder'", AppCompatTextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", AppCompatTextView.class);
    Utils.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", AppCompatTextView.class);
    AppCompatTextView tvDiscountPrice = Utils.findRequiredViewAsType(source, R.id.tv_discount_price, "field 'tvDiscountPrice'", AppCompatTextView.class);
    ConstraintLayout clTrackOrder = Utils.findRequiredViewAsType(source, R.id.cl_track_order, "field 'clTrackOrder'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TrackOrderViewHolder target = this.target;
    // A second unbind call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    // Only the seven holder fields assigned in the constructor need clearing, since the local
    // lookups were never stored.
    target.tvTitle = null;
    target.ivBackImage = null;
    target.ivFrontImage = null;
    target.tvOrderId = null;
    target.tvOrderDate = null;
    target.tvDetail = null;
    target.tvOrderPrice = null;
  }
}
