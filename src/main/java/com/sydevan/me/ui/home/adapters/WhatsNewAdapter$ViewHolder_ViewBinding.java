/*
 * Wires a WhatsNewAdapter.ViewHolder to its item layout. The constructor looks up each required
 * view under the given root by id, checks its class and stores it in the holder's field, and
 * unbind clears those fields. A lookup fails with an error naming the field if the id is missing
 * or the view has another class.
 */
package com.sydevan.me.ui.home.adapters;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.exoplayer2.ui.PlayerView;
import com.kfc.jordan.R;

public class WhatsNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WhatsNewAdapter.ViewHolder target;

  public WhatsNewAdapter$ViewHolder_ViewBinding(WhatsNewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", AppCompatImageView.class);
    target.pvVideo = Utils.findRequiredViewAsType(source, R.id.pv_video, "field 'pvVideo'", PlayerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", AppCompatImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    WhatsNewAdapter.ViewHolder target = this.target;
    // A second unbind call reaches this throw, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.pvVideo = null;
    target.tvTitle = null;
    target.container = null;
  }
}
