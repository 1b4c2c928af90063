/*
 * Binds the initial banner holder's one image field by id and nulls it on unbind. A missing view
 * or a view of the wrong type makes the constructor throw.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kfc.jordan.R;

public class InitialBannerViewHolder_ViewBinding implements Unbinder {
  public InitialBannerViewHolder target;

  public InitialBannerViewHolder_ViewBinding(InitialBannerViewHolder target, View source) {
    this.target = target;

    target.ivContactLesslargebanner = Utils.findRequiredViewAsType(source, R.id.iv_contactless_large_banner, "field 'ivContactLesslargebanner'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    InitialBannerViewHolder target = this.target;
    // Repeated unbinding is rejected here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivContactLesslargebanner = null;
  }
}
