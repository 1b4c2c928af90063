/*
 * Binds the seven view fields of a BestSellerAdapter.ViewHolder to views looked up by id in an
 * inflated item view, and clears them on unbind. The constructor fills every field, and unbind
 * nulls them again. Unbinding is allowed once per binding.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class BestSellerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; set to null by the first unbind, which is how a second call is detected.
   */
  public BestSellerAdapter.ViewHolder target;

  public BestSellerAdapter$ViewHolder_ViewBinding(BestSellerAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // is not of the given class; the quoted field name goes into that error message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tvDes'", AppCompatTextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", AppCompatTextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", AppCompatTextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_orignal_price, "field 'tvOriginalPrice'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BestSellerAdapter.ViewHolder target = this.target;
    // Clearing target below makes any repeated unbind fail here instead of silently nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.tvPrice = null;
    target.tvOrder = null;
    target.container = null;
    target.tvOriginalPrice = null;
  }
}
