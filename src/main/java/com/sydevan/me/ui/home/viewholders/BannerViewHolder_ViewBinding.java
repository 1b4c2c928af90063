/*
 * Binds BannerViewHolder's image, title and end-label fields from its item layout and nulls them
 * again on unbind. unbind may run only once, because the target is cleared on the first call.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class BannerViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  public BannerViewHolder target;

  public BannerViewHolder_ViewBinding(BannerViewHolder target, View source) {
    this.target = target;

    target.ivItemImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivItemImage'", AppCompatImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    BannerViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemImage = null;
    target.tvTitle = null;
    target.tvEnd = null;
  }
}
