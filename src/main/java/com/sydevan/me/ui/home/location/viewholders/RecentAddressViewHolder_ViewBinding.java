/*
 * Fills the five view fields of RecentAddressViewHolder from the row layout and releases
 * references on unbind. The target field marks whether the bindings are still live.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class RecentAddressViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  public RecentAddressViewHolder target;

  public RecentAddressViewHolder_ViewBinding(RecentAddressViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or belongs to another view type, and puts the quoted
    // field name in the message. A layout mismatch therefore fails at bind time rather than on
    // first use.
    target.ivTagImage = Utils.findRequiredViewAsType(source, R.id.iv_tag_image, "field 'ivTagImage'", AppCompatImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
    target.tvTagName = Utils.findRequiredViewAsType(source, R.id.tv_tag_name, "field 'tvTagName'", AppCompatTextView.class);
    target.tvCompleteAddress = Utils.findRequiredViewAsType(source, R.id.tv_complete_address, "field 'tvCompleteAddress'", AppCompatTextView.class);
    target.clAddressContainer = Utils.findRequiredViewAsType(source, R.id.cl_address_container, "field 'clAddressContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RecentAddressViewHolder target = this.target;
    // Calling unbind twice throws, because target is cleared before any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMore = null;
    target.tvTagName = null;
    target.tvCompleteAddress = null;
    target.clAddressContainer = null;
  }
}
