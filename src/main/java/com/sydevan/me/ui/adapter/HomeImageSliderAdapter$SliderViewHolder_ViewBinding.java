/*
 * Binds the four view fields of a HomeImageSliderAdapter.SliderViewHolder to views found by id
 * under a root view, and clears them again through the Unbinder contract.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.jordan.R;

public class HomeImageSliderAdapter$SliderViewHolder_ViewBinding implements Unbinder {
  public HomeImageSliderAdapter.SliderViewHolder target;

  public HomeImageSliderAdapter$SliderViewHolder_ViewBinding(
      HomeImageSliderAdapter.SliderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so a layout
    // without any of these four ids fails here, while the holder is being built.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
    target.ivVideoIcon = Utils.findRequiredViewAsType(source, R.id.iv_video_icon, "field 'ivVideoIcon'", AppCompatImageView.class);
    target.clImageContainer = Utils.findRequiredViewAsType(source, R.id.cl_image_container, "field 'clImageContainer'", ConstraintLayout.class);
    target.pvVideo = Utils.findRequiredViewAsType(source, R.id.pv_video, "field 'pvVideo'", PlayerView.class);
  }

  @Override
  public void unbind() {
    HomeImageSliderAdapter.SliderViewHolder target = this.target;
    // A second unbind call throws, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.ivVideoIcon = null;
    target.clImageContainer = null;
    target.pvVideo = null;
  }
}
